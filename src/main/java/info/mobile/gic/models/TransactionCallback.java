/*
 * Receives the transaction list once FetchTransactionAsyncData finishes.
 */
package info.mobile.gic.models;

import java.util.List;

public interface TransactionCallback {

    public void done(List<TransactionData> returnedTransaction);
}
