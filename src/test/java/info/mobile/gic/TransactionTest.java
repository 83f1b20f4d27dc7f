/*
 * Tests the Transactions tab against two served transactions with different email addresses. The
 * list must show only the transactions of the email stored on the device, and a tap opens
 * PaymentActivity with their details. An email with no records must leave the notice in place.
 * transactionsTab() stores the email before the activity starts, then opens tab 8.
 */
package info.mobile.gic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.activity.PaymentActivity;
import info.mobile.gic.models.OtherLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    /**
     * Only GIC-1 belongs to the first test's email, since the server keeps the records whose
     * email_address equals the email query parameter exactly.
     */
    private static final String RECORDS = """
            {"transactions": [
              {"reference": "GIC-1", "payment": "Tithe", "status": "success", "currency": "GHS", "amount": "150.00",
               "names": "Ama Mensah", "email_address": "ama+gic@example.com", "date": "1922011200"},
              {"reference": "GIC-2", "payment": "Offering", "status": "pending", "currency": "GHS", "amount": "20.00",
               "names": "Kofi Boateng", "email_address": "kofi@example.com", "date": "1922100000"}]}""";

    /**
     * Marking the email as stored before the start keeps the activity from asking for one, as
     * StartTest shows it does otherwise. Position 8 is Transactions in the tab order that
     * StartTest checks.
     */
    private static MainActivity transactionsTab(String email) {
        OtherLocalStore store = new OtherLocalStore(RuntimeEnvironment.getApplication());
        store.setEmail(email);
        store.setEmailStored(true);
        return Stub.tab(8);
    }

    @Test
    public void listsTheStoredEmailsTransactionsAndOpensOne() throws Exception {
        try (ContentServer server = Stub.start(RECORDS)) {
            // The plus sign tests the query encoding: the server's URL decoding turns a bare +
            // into a space. The single match below therefore needs the app to send the +
            // percent-encoded.
            MainActivity main = transactionsTab("ama+gic@example.com");
            ListView list = main.findViewById(R.id.listTrans);
            assertEquals(1, list.getAdapter().getCount());
            // With records found, the no-transactions notice must be empty.
            assertEquals("", ((TextView) main.findViewById(R.id.textNo)).getText().toString());
            // Builds row 0 straight from the adapter; its amount field joins the currency and the
            // amount with a space.
            TextView amount = list.getAdapter().getView(0, null, list).findViewById(R.id.amount);
            assertEquals("GHS 150.00", amount.getText().toString());

            // A click at position 0 must start PaymentActivity. Its intent is built into a real
            // activity so the shown fields can be read.
            list.performItemClick(null, 0, 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            PaymentActivity details = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
            String[] shown = new String[6];
            int[] ids = {R.id.payment, R.id.date, R.id.status, R.id.amount, R.id.details, R.id.reference};
            for (int i = 0; i < ids.length; i++) {
                shown[i] = ((TextView) details.findViewById(ids[i])).getText().toString();
            }
            // The fields are expected in the order of ids, with the status upper-cased from
            // success and the details joining name and email with a space.
            assertEquals("Tithe|Nov 27 2030|SUCCESS|GHS 150.00|Ama Mensah ama+gic@example.com|GIC-1", String.join("|", shown));

            // The home (up) item must finish the details screen.
            shadowOf(details).clickMenuItem(android.R.id.home);
            assertEquals(true, details.isFinishing());
        }
    }

    @Test
    public void withoutTransactionsTheNoticeStays() throws Exception {
        try (ContentServer server = Stub.start(RECORDS)) {
            MainActivity main = transactionsTab("nobody@example.com");
            // This email matches no record, so the server answers an empty list and the notice
            // keeps the no_transactions text.
            assertEquals(main.getString(R.string.no_transactions), ((TextView) main.findViewById(R.id.textNo)).getText().toString());
            assertEquals(0, ((ListView) main.findViewById(R.id.listTrans)).getAdapter().getCount());
        }
    }
}
