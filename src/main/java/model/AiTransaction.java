package model;

/**
 * The transaction as Google AI returns it in JSON; its field names are sent as the sample fields.
 */
public class AiTransaction {
    private Double amount;
    private String currency;
    private String type;

    public Double getAmount() {
        return amount;
    }
}
