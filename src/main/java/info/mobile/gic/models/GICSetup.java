/*
 * Holds in-memory lists for gallery images, photos, devotionals, transactions, events and inbox
 * items, plus one single event, and moves each to and from its own preferences-backed store. For
 * each kind, add appends in memory only, load replaces the whole field with what the store
 * returns, and save writes the whole field back over what was stored. Call load before add and
 * save to keep earlier entries; saving without loading keeps only what was added to this instance.
 * The single event differs: addEvent sets it and saves at once.
 */
package info.mobile.gic.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GICSetup {

    public List<GalleryData> galleryDatas = new ArrayList<>();
    public List<PhotoData> photoDatas = new ArrayList<>();
    public List<DevotionalData> devotionalDatas = new ArrayList<>();
    public List<TransactionData> transactionDatas = new ArrayList<>();
    public List<EventData> eventDatas = new ArrayList<>();
    /**
     * Null until loadEvent or addEvent sets it.
     */
    public EventData eventData = null;
    public List<InboxData> inboxDatas = new ArrayList<>();

    //for the gallery data
    public void addImages(GalleryData images){
        galleryDatas.add(images);
    }

    //used to read from shared preferences
    public void loadImages(Context c){
        GalleryLocalStore galStore = new GalleryLocalStore(c);
        // With nothing stored, the gallery store returns null, so galleryDatas becomes null and a
        // later addImages throws NullPointerException.
        this.galleryDatas = galStore.getGalleryData();
    }

    public void saveGallery(Context c) {
        GalleryLocalStore galStore = new GalleryLocalStore(c);
        // The stored list is replaced, not merged, so entries stored earlier but not loaded here
        // are lost.
        galStore.storeGalleryData(this.galleryDatas);
    }


    //for the photo data
    public void addPhoto(PhotoData photoData){
        photoDatas.add(photoData);
    }

    //used to read from shared preferences
    public void loadPhoto(Context c){
        PhotoLocalStore photoLocalStore = new PhotoLocalStore(c);
        this.photoDatas = photoLocalStore.getPhotoData();
    }

    public void savePhoto(Context c) {
        PhotoLocalStore photoLocalStore = new PhotoLocalStore(c);
        photoLocalStore.storePhotoData(this.photoDatas);
    }


    //for the devotion data
    public void addDevotion(DevotionalData devotionalData){
        devotionalDatas.add(devotionalData);
    }

    //used to read from shared preferences
    public void loadDevotion(Context c){
        DevotionLocalStore devStore = new DevotionLocalStore(c);
        this.devotionalDatas = devStore.getDevotionalData();
    }

    public void saveDevotional(Context c) {
        DevotionLocalStore devoStore = new DevotionLocalStore(c);
        devoStore.storeDevotionalData(this.devotionalDatas);
    }

    //for transaction
    public void addTransaction(TransactionData transactionData){
        transactionDatas.add(transactionData);
    }

    //used to read from shared preferences
    public void loadTransaction(Context c){
        TransactionLocalStore transactionLocalStore = new TransactionLocalStore(c);
        // Replaces transactionDatas, the list TransactionFragment reads right after this call.
        this.transactionDatas = transactionLocalStore.getTransactionData();
    }

    public void saveTransaction(Context c) {
        TransactionLocalStore transactionLocalStore = new TransactionLocalStore(c);
        transactionLocalStore.storeTransactionData(this.transactionDatas);
    }

    //for events
    public void addEvents(EventData event){
        eventDatas.add(event);
    }

    //used to read from shared preferences
    public void loadEvents(Context c){
        EventLocalStore eventLocalStore = new EventLocalStore(c);
        this.eventDatas = eventLocalStore.getEventData();
    }

    public void saveEvents(Context c) {
        EventLocalStore eventLocalStore = new EventLocalStore(c);
        eventLocalStore.storeEventData(this.eventDatas);
    }


    //for the single event
    public void addEvent(EventData event, Context c){
        this.eventData = event;
        // Saved at once, so addEvent needs a context, unlike the other add methods.
        saveEvent(c);
    }

    //used to read from shared preferences
    public void loadEvent(Context c){
        EventLocalStore eventLocalStore = new EventLocalStore(c);
        this.eventData = eventLocalStore.getSingleEventData();
    }

    public void saveEvent(Context c) {
        EventLocalStore eventLocalStore = new EventLocalStore(c);
        // Uses the single-event overload of storeEventData, so only the singleEvent key is written
        // and the event list is left as it was.
        eventLocalStore.storeEventData(eventData);
    }


    //for inbox
    public void addInbox(InboxData inboxData){
        inboxDatas.add(inboxData);
    }

    //used to read from shared preferences
    public void loadInbox(Context c){
        InboxLocalStore inboxLocalStore = new InboxLocalStore(c);
        this.inboxDatas = inboxLocalStore.getInboxData();
    }

    public void saveInbox(Context c) {
        InboxLocalStore inboxLocalStore = new InboxLocalStore(c);
        inboxLocalStore.storeInboxData(this.inboxDatas);
    }

}
