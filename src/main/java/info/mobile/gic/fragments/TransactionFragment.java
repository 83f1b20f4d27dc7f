/*
 * Shows the locally stored transactions in a list and opens a payment detail screen for the one
 * tapped. onCreateView starts a background fetch, then fills the list at once from local storage
 * through showTransactions. When the fetch calls back, showTransactions runs again on the same
 * view, rebuilding the adapter and click handler. The click handler reads the transactionDatas
 * field, which each showTransactions call replaces.
 */
package info.mobile.gic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.activity.PaymentActivity;
import info.mobile.gic.activity.TransactionList;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.ServerRequest;
import info.mobile.gic.models.TransactionCallback;
import info.mobile.gic.models.TransactionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionFragment extends Fragment {
    ListView list;
    List<TransactionData> transactionDatas = new ArrayList<>();
    TextView textNo;

    public TransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view=inflater.inflate(R.layout.fragment_transaction, container, false);

        // The fetch stores the transactions of the stored email; the list is then shown again.
        new ServerRequest().fetchTransactionDataInBackground(new TransactionCallback() {
            @Override
            public void done(List<TransactionData> returnedTransaction) {
                // The returned list is not used. The check skips the refresh once the fragment has
                // no activity, since showTransactions needs its context.
                if (getActivity() != null) {
                    showTransactions(view);
                }
            }
        }, getContext());
        // This first fill shows what was stored before the fetch finishes.
        return showTransactions(view);
    }

    /**
     * Shows what is stored, and returns the view it filled.
     */
    View showTransactions(View view) {
        //load data from local storage
        GICSetup setup = new GICSetup();
        // loadTransaction replaces the setup's list, so transactionDatas takes whatever the store
        // returns, which may be null.
        setup.loadTransaction(getContext());

        //assign data to global variable
        transactionDatas = setup.transactionDatas;

        textNo = view.findViewById(R.id.textNo);
        if (transactionDatas != null) {
            TransactionList adapter = new TransactionList(getActivity(), transactionDatas);
            list = view.findViewById(R.id.listTrans);
            list.setAdapter(adapter);

            // textNo is cleared only when there is at least one item; an empty list leaves its
            // layout text in place.
            if (transactionDatas.size()>=1){
                textNo.setText("");
            }

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String epochSeconds = transactionDatas.get(position).getDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
                    // The stored date is a count of seconds, so it is scaled to milliseconds:
                    // "1500000000" becomes 1500000000000 ms, then it is formatted as month, day
                    // and year in the default time zone. A non-numeric value makes Long.parseLong
                    // throw.
                    Date date = new Date(Long.parseLong(epochSeconds) * DateUtils.SECOND_IN_MILLIS);
                    String formattedDate = sdf.format(date);

                    Intent intent = new Intent(getContext(), PaymentActivity.class);
                    intent.putExtra("payment",transactionDatas.get(position).getPayment());
                    intent.putExtra("date",formattedDate);
                    intent.putExtra("status",transactionDatas.get(position).getStatus().toUpperCase());
                    // Currency and amount are joined by a space, so currency "USD" and amount "20"
                    // give "USD 20".
                    intent.putExtra("amount",transactionDatas.get(position).getCurrency()+" "+transactionDatas.get(position).getAmount());
                    intent.putExtra("details",transactionDatas.get(position).getNames()+" "+transactionDatas.get(position).getEmail_address());
                    intent.putExtra("reference",transactionDatas.get(position).getReference());
                    startActivity(intent);

                }
            });
        }
        return view;
    }

}
