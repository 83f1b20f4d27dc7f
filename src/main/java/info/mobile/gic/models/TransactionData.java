/*
 * Eight strings fixed at construction, each with a getter; TransactionList reads payment,
 * currency, amount and status.
 */
package info.mobile.gic.models;

/**
 * One payment made by the user; date is in epoch seconds as text.
 */
public class TransactionData {
    private String reference;
    private String payment;
    private String status;
    private String currency;
    /**
     * Text, not a number, so no rounding or formatting is applied; it shows exactly as given.
     */
    private String amount;
    private String names;
    private String email_address;
    /**
     * Convert with Long.parseLong and multiply by 1000 before building a Date, e.g. "60" gives new
     * Date(60000L), one minute past the epoch.
     */
    private String date;

    public TransactionData(String reference, String payment, String status, String currency, String amount,
                           String names, String email_address, String date) {
        this.reference = reference;
        this.payment = payment;
        this.status = status;
        this.currency = currency;
        this.amount = amount;
        this.names = names;
        this.email_address = email_address;
        this.date = date;
    }

    public String getReference() {
        return reference;
    }

    public String getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getNames() {
        return names;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getDate() {
        return date;
    }
}
