/*
 * Shows one transaction read-only. Six string extras from the starting intent are copied into
 * matching TextViews under a toolbar titled Transaction, and the toolbar's up arrow closes the
 * screen.
 */
package info.mobile.gic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import info.mobile.gic.R;

/**
 * Shows the details of one transaction, as TransactionFragment put them in the intent.
 */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transaction");
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check before turning on the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // An extra that is missing comes back as null from getStringExtra, and the matching field
        // then shows empty.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.payment)).setText(intent.getStringExtra("payment"));
        ((TextView) findViewById(R.id.date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.status)).setText(intent.getStringExtra("status"));
        ((TextView) findViewById(R.id.amount)).setText(intent.getStringExtra("amount"));
        ((TextView) findViewById(R.id.details)).setText(intent.getStringExtra("details"));
        ((TextView) findViewById(R.id.reference)).setText(intent.getStringExtra("reference"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond when clicked
        if(item.getItemId() == android.R.id.home){
            // Finishing returns to whatever screen started this one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
