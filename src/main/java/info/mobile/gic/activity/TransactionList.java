/*
 * Binds each TransactionData to a transactionlayout row: the payment text, the currency and amount
 * joined by one space, and the status. The list given to the constructor drives both the row count
 * through ArrayAdapter and the lookups in getView.
 */
package info.mobile.gic.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.models.TransactionData;

import java.util.List;

/**
 * Adapter listing transactions with what was paid for, the amount and the status, one row per
 * transaction.
 */
public class TransactionList extends ArrayAdapter<TransactionData> {

    private final Activity context;
    private final List<TransactionData> transactionDatas;

    public TransactionList(Activity context, List<TransactionData> transactionDatas) {
        super(context, R.layout.transactionlayout, transactionDatas);
        this.context = context;
        this.transactionDatas = transactionDatas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater li = context.getLayoutInflater();
        View rView = li.inflate(R.layout.transactionlayout, null, true);
        TextView txt = rView.findViewById(R.id.txt);
        TextView amount = rView.findViewById(R.id.amount);
        TextView status = rView.findViewById(R.id.status);

        // Looked up once so the three fields below read the same entry.
        TransactionData transactionData = transactionDatas.get(position);
        txt.setText(transactionData.getPayment());
        // Concatenation turns a null part into the text "null"; e.g. currency "USD" and amount
        // "50" show as "USD 50".
        amount.setText(transactionData.getCurrency() + " " + transactionData.getAmount());
        status.setText(transactionData.getStatus());

        return rView;
    }
}
