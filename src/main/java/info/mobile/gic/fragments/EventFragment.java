/*
 * Shows a countdown to the next event and a tappable list of events, built from the events
 * GICSetup holds in storage. onCreateView loads the stored list and current event, fills the list,
 * and calls assignDetails when the list is non-empty. assignDetails picks the start time nearest
 * to now, then either advances past stale entries or hands the gap to countDownStart. When that
 * countdown ends it looks at end times and hands over to countDownEnd, which counts down until the
 * running event ends. The list, the current event and the running timer are fields shared by all
 * these steps and by a background fetch that reloads them from storage.
 */
package info.mobile.gic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import info.mobile.gic.R;
import info.mobile.gic.activity.EventList;
import info.mobile.gic.models.EventCallback;
import info.mobile.gic.models.EventData;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.ServerRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EventFragment extends Fragment {

    ListView list;

    TextView timeDays, timeHours, timeMins, timeSec, notice;

    /**
     * Events read from GICSetup. assignDetails may shrink this list and save it back, and the
     * start countdown reads end times from it when it finishes. The fetch callback can replace it
     * with a different list object.
     */
    List<EventData> eventDataList = new ArrayList<>();

    /**
     * Event whose start, address and end fill the notice and the calendar intent. It falls back to
     * the first list entry when storage holds none.
     */
    EventData eventData;

    Button btnAlarm;

    GICSetup gicSetup;

    /**
     * Most recently started timer, kept so onDestroyView can cancel it.
     */
    CountDownTimer countDown;

    public EventFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(
                R.layout.fragment_event, container, false);

        // loadEvents and loadEvent fill GICSetup's eventDatas and eventData fields, which are read
        // just below.
        gicSetup = new GICSetup();
        gicSetup.loadEvents(getContext());
        gicSetup.loadEvent(getContext());

        eventDataList = gicSetup.eventDatas;
        eventData = gicSetup.eventData;

        notice = rootView.findViewById(R.id.notice);
        timeDays = rootView.findViewById(R.id.counter_days);
        timeHours = rootView.findViewById(R.id.counter_hours);
        timeMins = rootView.findViewById(R.id.counter_mins);
        timeSec = rootView.findViewById(R.id.counter_secs);
        btnAlarm = rootView.findViewById(R.id.buttonAlarm);


        // A null list leaves the ListView without an adapter, while an empty list gives an empty
        // ListView.
        if(eventDataList != null){

            EventList eventList = new EventList(getActivity(), eventDataList);
            list = rootView.findViewById(R.id.listViewEvent);
            list.setAdapter(eventList);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position indexes eventDataList, the list the adapter was built from, so the
                    // tapped row's description is shown.
                    Toast.makeText(getContext(), eventDataList.get(position).getDescription(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The stored event is preferred, with the first list entry as a fallback. Both need a
        // non-empty list; without one, the counters and notice keep their layout text.
        if(eventData != null && eventDataList != null && eventDataList.size() > 0){
            assignDetails();

        }else{
            if(eventDataList != null && eventDataList.size() > 0){
                eventData = eventDataList.get(0);
                assignDetails();
            }
        }

        // The returned list itself is not used: on a non-null result, both fields are reloaded
        // from GICSetup storage. The adapter keeps the list object it was built with, and a
        // running countdown is not restarted, so new data reaches the screen only on the next
        // onCreateView.
        ServerRequest fetch = new ServerRequest();
        fetch.fetchEventDataInBackground(new EventCallback() {
            @Override
            public void done(List<EventData> eventDatas) {
                if(eventDatas != null) {
                    gicSetup.loadEvents(getContext());
                    gicSetup.loadEvent(getContext());
                    eventDataList = gicSetup.eventDatas;
                    eventData = gicSetup.eventData;
                }
            }
        }, getContext());

        return rootView;
    }

    /**
     * Fills the notice and starts the matching countdown for eventData. It needs eventData
     * non-null and eventDataList non-empty, because Collections.min throws on an empty collection.
     */
    public void assignDetails(){

        notice.setText("Next event begins " + eventData.getStart_date() + " " + eventData.getStart_time() + " at\n" + eventData.getAddress());

        Date dateStart = new Date(Long.parseLong(eventData.getStart_in()) * DateUtils.SECOND_IN_MILLIS);

        final Date curDate = new Date();

        final long now = System.currentTimeMillis();

        List<Date> dates = new ArrayList<>();

        for (int i =0; i <eventDataList.size(); i++) {

            // start_in holds whole seconds since the epoch, so it is scaled to milliseconds:
            // "3600" becomes 3,600,000 ms. A non-numeric value throws NumberFormatException.
            Date date = new Date(Long.parseLong(eventDataList.get(i).getStart_in()) * DateUtils.SECOND_IN_MILLIS);

            dates.add(date);
        }

            // Start date nearest to the current time
            Date closest = Collections.min(dates, new Comparator<Date>() {
                // Ranks dates by distance on either side of now, so a start that has already
                // passed can win. With now at 1,000 s, starts at 900 s and 1,200 s are 100 s and
                // 200 s away, so 900 s is chosen.
                public int compare(Date d1, Date d2) {
                    long diff1 = Math.abs(d1.getTime() - now);
                    long diff2 = Math.abs(d2.getTime() - now);
                    return Long.valueOf(diff1).compareTo(diff2);
                }
            });

        // The nearest start has already passed. With more entries left, the head of the list is
        // dropped, the shorter list is saved, the new head is stored as the current event, and the
        // method runs again. Each pass removes one entry, so the recursion stops at a future
        // nearest start or at a single entry.
        if(curDate.after(closest)){
            if(eventDataList.size() > 1) {
                eventDataList.remove(0);
                gicSetup.eventDatas = eventDataList;
                gicSetup.saveEvents(getContext());
                eventData = eventDataList.get(0);
                gicSetup.addEvent(eventData, getContext());
                assignDetails();
            }else{
                // Only one entry is left and its start has passed, so the counters are zeroed, the
                // notice says there is no event, and no timer is started.
                timeDays.setText("00");
                timeHours.setText("00");
                timeMins.setText("00");
                timeSec.setText("00");
                notice.setText("We currently do not have any available event.");
            }
        }else {
            // Positive here because closest is not before curDate; this many milliseconds are
            // counted down.
            long diff = closest.getTime() - curDate.getTime();
            countDownStart(diff);
        }

        // The listener is set again on every call, including the recursive ones. It reads
        // eventData when tapped, so it uses whatever event the field holds at that moment.
        btnAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calIntent;

                // ACTION_EDIT with the calendar event MIME type opens a new-event editor filled
                // from these extras. beginTime and endTime are epoch milliseconds, like the
                // countdown's dates.
                calIntent = new Intent(Intent.ACTION_EDIT);
                calIntent.setType("vnd.android.cursor.item/event");
                calIntent.putExtra("beginTime", (Long.parseLong(eventData.getStart_in()) * DateUtils.SECOND_IN_MILLIS));
                calIntent.putExtra("endTime", (Long.parseLong(eventData.getEnd_in()) * DateUtils.SECOND_IN_MILLIS));
                calIntent.putExtra("allDay", true);
                calIntent.putExtra("title", eventData.getTitle());
                calIntent.putExtra("description", eventData.getDescription());
                calIntent.putExtra("eventLocation", eventData.getAddress());

                startActivity(calIntent);

            }
        });
    }

    /**
     * Counts diff milliseconds down to the nearest start, refreshing the counters once per second.
     * When it ends, it moves on to the end-time phase.
     */
    public void countDownStart(long diff) {

        countDown = new CountDownTimer(diff, DateUtils.SECOND_IN_MILLIS) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining milliseconds into whole units, largest first. 90,061,000 ms
                // is 1 day (86,400,000); the remaining 3,661,000 gives 1 hour, then 61,000 gives 1
                // minute and 1,000 gives 1 second, all shown as "01". %02d only pads, so 100 or
                // more days show three digits.
                long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                millisUntilFinished -= days * DateUtils.DAY_IN_MILLIS;

                long hours = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                millisUntilFinished -= hours * DateUtils.HOUR_IN_MILLIS;

                long mins = millisUntilFinished / DateUtils.MINUTE_IN_MILLIS;
                millisUntilFinished -= mins * DateUtils.MINUTE_IN_MILLIS;

                long sec = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;

                timeDays.setText(String.format("%02d", days));
                timeHours.setText(String.format("%02d", hours));
                timeMins.setText(String.format("%02d", mins));
                timeSec.setText(String.format("%02d", sec));

            }

            @Override
            public void onFinish() {

                final long now = System.currentTimeMillis();

                List<Date> dates = new ArrayList<>();

                for (int i =0; i <eventDataList.size(); i++) {

                    // Uses end_in, also epoch seconds, and reads eventDataList as it is when the
                    // timer ends, which may be the list the fetch put in place.
                    Date date = new Date(Long.parseLong(eventDataList.get(i).getEnd_in()) * DateUtils.SECOND_IN_MILLIS);

                    dates.add(date);
                }

                // End date nearest to the current time. The fetch may have emptied the list; then
                // the epoch stands in, which has passed, so the no-event state is shown.
                Date closest = dates.isEmpty() ? new Date(0) : Collections.min(dates, new Comparator<Date>() {
                    public int compare(Date d1, Date d2) {
                        long diff1 = Math.abs(d1.getTime() - now);
                        long diff2 = Math.abs(d2.getTime() - now);
                        return Long.valueOf(diff1).compareTo(diff2);
                    }
                });

                Date curDate = new Date();

                // The nearest end has passed, or no events were left, so nothing is running.
                if(curDate.after(closest)){

                    timeDays.setText("00");
                    timeHours.setText("00");
                    timeMins.setText("00");
                    timeSec.setText("00");
                    notice.setText("We currently do not have any available event.");

                }else {
                    // The start has passed but the nearest end has not, so the event counts as
                    // running until it ends.
                    long diff = closest.getTime() - curDate.getTime();
                    countDownEnd(diff);
                }
            }
        }.start();
    }

    /**
     * Second phase: shows eventData's end date and counts diff milliseconds down to the end,
     * splitting the time as countDownStart does. When it finishes it falls back to the no-event
     * state and starts no further timer.
     */
    public void countDownEnd(long diff) {

        notice.setText("An event is currently running and ends at " + eventData.getEnd_date() + " " + eventData.getEnd_time());
        countDown = new CountDownTimer(diff, DateUtils.SECOND_IN_MILLIS) {

            @Override
            public void onTick(long millisUntilFinished) {

                long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                millisUntilFinished -= days * DateUtils.DAY_IN_MILLIS;

                long hours = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                millisUntilFinished -= hours * DateUtils.HOUR_IN_MILLIS;

                long mins = millisUntilFinished / DateUtils.MINUTE_IN_MILLIS;
                millisUntilFinished -= mins * DateUtils.MINUTE_IN_MILLIS;

                long sec = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;

                timeDays.setText(String.format("%02d", days));
                timeHours.setText(String.format("%02d", hours));
                timeMins.setText(String.format("%02d", mins));
                timeSec.setText(String.format("%02d", sec));

            }

            @Override
            public void onFinish() {

                    timeDays.setText("00");
                    timeHours.setText("00");
                    timeMins.setText("00");
                    timeSec.setText("00");
                    notice.setText("We currently do not have any available event.");
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // The countdown runs on the views of this fragment; a new one starts with the next view.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroyView();
    }

}
