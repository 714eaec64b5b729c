package extractor;

import android.content.Context;

import model.AiTransaction;
import model.PaymentTransaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a payment from notification text: the first amount written after Rs, INR or ₹ (not
 * the end of a word such as "offers"), and whether money came in or went out.
 */
public class TransactionExtractor {
    private static final Pattern AMOUNT = Pattern.compile("(?i)(?<![a-z])(rs\\.?|inr|₹)\\s*(\\d[\\d,]*)(\\.\\d+)?");
    private static final Pattern CREDIT = Pattern.compile("credit|received");
    private static final Pattern DEBIT = Pattern.compile("debit|paid|sent");

    private TransactionExtractor() {
    }

    public static PaymentTransaction extract(Context context, String text) {
        Matcher matcher = AMOUNT.matcher(text);
        Integer amount = null;
        String currency = "";
        if (matcher.find()) {
            amount = Integer.valueOf(matcher.group(2).replace(",", ""));
            currency = matcher.group(1).replace(".", "");
        }
        return new PaymentTransaction(amount, currency, typeOf(text.toLowerCase()));
    }

    /**
     * A payment has an amount above 0 and says whether it was credited or debited.
     */
    public static boolean isValidTransaction(Context context, PaymentTransaction transaction, String lowerCaseText) {
        return transaction != null && transaction.getAmount() != null && transaction.getAmount() > 0
                && !typeOf(lowerCaseText).isEmpty();
    }

    /**
     * No answer from the AI leaves the extractor's verdict standing; an answer needs an amount
     * above 0.
     */
    public static boolean isValidAiTransaction(AiTransaction aiTransaction) {
        return aiTransaction == null || aiTransaction.getAmount() != null && aiTransaction.getAmount() > 0;
    }

    private static String typeOf(String lowerCaseText) {
        if (CREDIT.matcher(lowerCaseText).find()) return "credit";
        if (DEBIT.matcher(lowerCaseText).find()) return "debit";
        return "";
    }
}
