/*
 * Watches posted notifications from the packages listed in
 * SELECTED_APPS_FOR_NOTIFICATION_MONITORING, and from this app itself, to announce payment
 * transactions. onNotificationPosted checks eligibility, the voice-alert preference and the alert
 * hours, remembers each accepted key, and passes the work to the io scheduler.
 * processNotification joins title and text, extracts a PaymentTransaction and asks the Google AI
 * endpoint through the repository. It then either builds the spoken message and opens
 * OverlayPopupActivity or marks the transaction invalid. Each verdict is stored as a Notification
 * row through the repository on the io scheduler.
 */
package asd.payment.alerts.upi.apps.utils.services;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import asd.payment.alerts.upi.apps.MyApplication;
import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.data.model.api.googleai.GoogleAIResponse;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.ui.common.overlaypopup.OverlayPopupActivity;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;

import data.DataComponent;

import device.NetworkHelper;

import di.DaggerServiceComponent;

import extractor.StatusBarNotificationUtils;
import extractor.TransactionExtractor;

import com.google.gson.GsonBuilder;

import model.AiTransaction;
import model.NotificationEventData;
import model.PaymentTransaction;

import modules.ServiceModule;

import app.repository.DataRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import util.AppInfoUtils;
import util.RepeatUtils;
import util.TimeUtils;

import timber.log.Timber;

public class MyNotificationListenerService extends NotificationListenerService {
    public static final String TAG = MyNotificationListenerService.class.getSimpleName();
    @Inject
    DataComponent dataComponent;
    /**
     * Keys of notifications already accepted; isAlertEligible rejects any key found here, so an
     * update reposted under the same key is not processed again.
     */
    private List<String> processedKeys = new ArrayList<>();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Injection waits for the connection callback; until it runs, dataComponent is null.
        injectService();
    }

    private void injectService() {
        DaggerServiceComponent.builder() // Get builder
                .applicationComponent(((MyApplication) getApplicationContext()).appComponent) // Set application component
                .serviceModule(new ServiceModule()) // Set service module
                .build() // Build final component
                .inject(this); // Inject this service to dependency graph
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (isAlertEligible(sbn) && isVoiceAlertEnabled()) {
            // The key is recorded before the asynchronous work starts, so a repost that arrives
            // while processing is still running is already rejected.
            processedKeys.add(sbn.getKey());

            dataComponent.getSchedulerProvider().io().scheduleDirect(() -> processNotificationAsync(sbn));
        } else {
            Timber.tag(TAG).w("Invalid notification or voice alerts not allowed");
        }
    }

    private void processNotificationAsync(StatusBarNotification sbn) {
        processNotification(sbn);
    }

    private void processNotification(StatusBarNotification sbn) {
        try {
            Timber.tag(TAG).d("========================= START of '" + sbn.getKey() + "' ==============================");

            // isAlertEligible already required both extras to be non-null; toString turns
            // CharSequence values, such as styled text, into plain strings.
            String text = sbn.getNotification().extras.get("android.text").toString();
            String title = sbn.getNotification().extras.get("android.title").toString();
            // Example: title "Payment received" and text "Rs 250 credited" give "Payment received
            // Rs 250 credited". That string is used for extraction, for validation in lower case,
            // and for the AI prompt.
            String question = String.format("%s %s", title, text);

            Timber.tag(TAG).d("text:" + text);
            Timber.tag(TAG).d("title:" + title);

            PaymentTransaction transaction = TransactionExtractor.extract(this, question);

            Timber.tag(TAG).d("transaction:" + transaction);

            // A transaction rejected here is still recorded, flagged invalid, with a reason in
            // place of spoken text.
            if (TransactionExtractor.isValidTransaction(this, transaction, question.toLowerCase())) {
                AiTransaction aiTransaction = askGoogleAI(question);

                if (TransactionExtractor.isValidAiTransaction(aiTransaction)) {
                    // The spoken text is built before recording so the same string is stored and
                    // shown in the overlay.
                    String textToSpeak = buildSpokenText(transaction, sbn);

                    Timber.tag(TAG).d("textToSpeak:" + textToSpeak);

                    recordTransaction(sbn, false, transaction, textToSpeak);
                    showPopupOverlay(textToSpeak, sbn, title, text);
                } else {
                    Timber.tag(TAG).w("Invalid transaction from AI Response");
                    recordTransaction(sbn, true, transaction, "Did not speak anything. Invalid transaction from AI Response");
                }

            } else {
                Timber.tag(TAG).w("Invalid transaction from TransactionExtractor");
                recordTransaction(sbn, true, transaction, "Did not speak anything. Invalid transaction from TransactionExtractor");
            }

        } catch (Exception e) {
            // Any exception, such as a null amount in buildSpokenText, ends processing here
            // without a record; the END marker below still runs.
            Timber.tag(TAG).e("Error in processNotification() : " + e.getMessage());
        }

        Timber.tag(TAG).d("========================= END of '" + sbn.getKey() + "' ==============================");
    }

    /**
     * Without network, it returns null. With network, it builds a prompt from the question and
     * AiTransaction's JSON field names and sends it through the repository. It then takes the text
     * of the first part of the first candidate and returns the JSON found in it, parsed. Any
     * failure, such as an empty candidates list, is caught here and gives null.
     */
    private AiTransaction askGoogleAI(String question) {
        try {
            if (NetworkHelper.isNetworkAvailable(getApplicationContext())) {


                final String questionStr = "Create a json file using below input text and sample json fields:" + "\n" + question + "\n" + String.format("Sample json fields : %s.", RepeatUtils.getJsonFieldNames(AiTransaction.class)) + "\n";

                Timber.tag(TAG).d("question:" + questionStr);

                GoogleAIResponse googleAIResponse = dataComponent.getRepository().askGoogleAI(questionStr).blockingGet();

                Timber.tag(TAG).d("googleAIResponse:" + googleAIResponse.toString());

                String answer = googleAIResponse.getCandidates().get(0).getContent().getParts().get(0).getText();

                Timber.tag(TAG).d("answer:" + answer);


                if (!TextUtils.isEmpty(answer)) {
                    return new GsonBuilder().setLenient().create().fromJson(RepeatUtils.extractJson(answer), AiTransaction.class);
                }
                return null;

            } else {
                return null;
            }


        } catch (Exception e) {
            Timber.tag(TAG).e("Error in getAIResponseFromAI() : " + e.getMessage());
        }

        return null;
    }

    private void showPopupOverlay(String textToSpeak, StatusBarNotification sbn, String title, String text) {
        Timber.tag(TAG).d("Starting PopupOverlayActivity Intent...");

        // App name resolved from the notification's package and stored with the event for the
        // popup.
        final String appName = AppInfoUtils.getAppName(MyNotificationListenerService.this, sbn.getPackageName());

        final NotificationEventData notificationEventData = new NotificationEventData(System.currentTimeMillis(), textToSpeak, appName, title, text, sbn.getPackageName());
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyNotificationListenerService.this);

        Intent popupIntent = new Intent(MyNotificationListenerService.this, OverlayPopupActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
        // not from an activity.
        popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The popup data travels under this exact extra key; the activity that reads it must use
        // the same string.
        popupIntent.putExtra("asd.EXTRA_EXTRA_NOTIFICATION_DATA_DATA", notificationEventData);

        stackBuilder.addNextIntent(popupIntent);
        stackBuilder.startActivities();


    }

    /**
     * Maps the transaction type to a Notification constant: empty or null gives TYPE_UNKNOWN,
     * "credit" gives TYPE_CREDIT, and any other value, not only "debit", gives TYPE_DEBIT. Channel
     * and extras are read here, and the insert runs on the io scheduler.
     */
    private void recordTransaction(StatusBarNotification sbn, boolean invalidTransaction, PaymentTransaction transaction, String textToSpeak) {
        final String channelId;
        // Notification channels exist only from API 26 (O); earlier versions store an empty
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = sbn.getNotification().getChannelId();
        } else {
            channelId = "";
        }
        final Bundle extras = sbn.getNotification().extras;

        final int type;

        if (TextUtils.isEmpty(transaction.getType())) type = Notification.TYPE_UNKNOWN;
        else if ("credit".equals(transaction.getType())) type = Notification.TYPE_CREDIT;
        else type = Notification.TYPE_DEBIT;

        dataComponent.getSchedulerProvider().io().scheduleDirect(() -> saveNotification(sbn, extras, channelId, type, transaction, invalidTransaction, textToSpeak));
    }

    private boolean isVoiceAlertEnabled() {
        // PAYMENT_VOICE_ALERTS defaults to true when unset; both it and the alert window must
        // hold.
        final boolean isCurrentTimeWithinRange = isWithinAlertHours(dataComponent.getRepository());
        return dataComponent.getRepository().getBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true) && isCurrentTimeWithinRange;
    }


    /** Whether voice alerts run now, that is, whether the current time is within the alert hours. */
    public static boolean isEnabled(DataRepository repository) {
        return isWithinAlertHours(repository);
    }

    /**
     * Checks the current time against the stored start and stop times, which default to fixed
     * epoch values, after TimeUtils.toCurrentDay converts each one. The range is inclusive at both
     * ends and does not wrap: when the converted start is after the converted stop, no moment
     * passes both comparisons and the result is false.
     */
    public static boolean isWithinAlertHours(DataRepository repository) {
        long startTimeInMillis = repository.getLong(PreferenceData.START_ALERTS_AT.toString(), 1699158600000L);
        long stopTimeInMillis = repository.getLong(PreferenceData.STOP_ALERTS_AT.toString(), 1699194600000L);

        long currentTimeInMillis = System.currentTimeMillis();

        // Convert startTime and stopTime to the current day
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startTimeInMillis);
        long startTimeOfDay = TimeUtils.toCurrentDay(startCal.getTimeInMillis());

        Calendar stopCal = Calendar.getInstance();
        stopCal.setTimeInMillis(stopTimeInMillis);
        long stopTimeOfDay = TimeUtils.toCurrentDay(stopCal.getTimeInMillis());


        return startTimeOfDay <= currentTimeInMillis && currentTimeInMillis <= stopTimeOfDay;
    }


    private boolean isAlertEligible(StatusBarNotification sbn) {

        // The selected packages are stored as one string and checked with String.contains, so a
        // package qualifies when its name appears anywhere in it. The default empty string matches
        // no other app, while this app's own package always qualifies.
        final String selectedAppsPackageNames = dataComponent.getRepository().getString(PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.toString(), "");


        // Short-circuit order matters: the null checks on the notification and its extras come
        // before the title and text are read.
        return (sbn != null) && !processedKeys.contains(sbn.getKey()) && !TextUtils.isEmpty(sbn.getPackageName()) && sbn.getNotification() != null && sbn.getNotification().extras != null && sbn.getNotification().extras.get("android.title") != null && sbn.getNotification().extras.get("android.text") != null && (selectedAppsPackageNames.contains(sbn.getPackageName()) || getPackageName().equals(sbn.getPackageName()));
    }

    private String buildSpokenText(PaymentTransaction transaction, StatusBarNotification sbn) {
        // A null amount fails unboxing here, and processNotification catches the exception; an
        // amount of 0 yields empty spoken text.
        final int transactionAmount = transaction.getAmount();
        if (transactionAmount != 0) {
            final PackageManager pm = getPackageManager();
            final String notificationPkgName = sbn.getPackageName();
            final String appName = AppInfoUtils.getAppName(MyNotificationListenerService.this, sbn.getPackageName());
            String textToSpeak;
            // Currency and amount are joined without a space; for example, "Rs" and 250 give
            // "Rs250".
            final String amountText = transaction.getCurrency() + transactionAmount;

            // The message names the app only when its package is installed; otherwise the fallback
            // wording without the app name is used.
            if (AppInfoUtils.isAppInstalled(pm, notificationPkgName)) {
                textToSpeak = buildMessageWithPackage(transaction, appName, amountText);
            } else {
                textToSpeak = buildFallbackMessage(transaction, amountText);
            }
            return textToSpeak;

        } else return "";
    }

    private String buildFallbackMessage(PaymentTransaction transaction, String amountText) {
        // Credit and debit get their own wording; any other or empty type uses the generic
        // message.
        if (!TextUtils.isEmpty(transaction.getType()) && "credit".equals(transaction.getType())) {
            return getString(R.string.payment_credit_alerts_message_with_package_not_available_openai, amountText);
        } else if (!TextUtils.isEmpty(transaction.getType()) && "debit".equals(transaction.getType())) {
            return getString(R.string.payment_debit_alerts_message_with_package_not_available_openai, amountText);
        } else {
            return getString(R.string.payment_alerts_message_with_package_not_available_openai, amountText);
        }
    }

    private String buildMessageWithPackage(PaymentTransaction transaction, String appName, String amountText) {
        if (!TextUtils.isEmpty(transaction.getType()) && "credit".equals(transaction.getType())) {
            return getString(R.string.payment_credit_alerts_message_with_package_openai, amountText, appName);
        } else if (!TextUtils.isEmpty(transaction.getType()) && "debit".equals(transaction.getType())) {
            return getString(R.string.payment_debit_alerts_message_with_package_openai, amountText, appName);
        } else {

            return getString(R.string.payment_alerts_message_with_package_openai, amountText, appName);
        }
    }

    /**
     * Runs on the io scheduler. A null amount is stored as 0, and the title and text come from the
     * extras captured in recordTransaction.
     */
    private void saveNotification(StatusBarNotification sbn, Bundle extras, String channelId, int type, PaymentTransaction transaction, boolean invalidTransaction, String textToSpeak) {
        dataComponent.getRepository().insertNotification(new Notification(sbn.getPackageName(), extras.get("android.title").toString(), extras.get("android.text").toString(), channelId, new Date(), type, transaction.getAmount() != null ? transaction.getAmount() : 0, invalidTransaction, false, StatusBarNotificationUtils.getIdentifier(sbn), textToSpeak));
    }
}
