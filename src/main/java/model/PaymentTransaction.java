package model;

/**
 * A payment read from a notification's text: whole amount (null when none was found), currency
 * as written, and type "credit", "debit" or "".
 */
public class PaymentTransaction {
    private final Integer amount;
    private final String currency;
    private final String type;

    public PaymentTransaction(Integer amount, String currency, String type) {
        this.amount = amount;
        this.currency = currency;
        this.type = type;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PaymentTransaction{amount=" + amount + ", currency='" + currency + "', type='" + type + "'}";
    }
}
