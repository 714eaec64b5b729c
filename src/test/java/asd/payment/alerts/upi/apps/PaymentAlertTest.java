package asd.payment.alerts.upi.apps;

import static asd.payment.alerts.upi.apps.TestSupport.app;
import static asd.payment.alerts.upi.apps.TestSupport.offMain;
import static asd.payment.alerts.upi.apps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import app.repository.DataRepository;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.ui.common.overlaypopup.OverlayPopupActivity;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.utils.services.MyNotificationListenerService;
import com.sun.net.httpserver.HttpServer;
import extractor.TransactionExtractor;
import googleai.GoogleAIStubServer;
import model.NotificationEventData;
import model.PaymentTransaction;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentAlertTest.ShadowStackInstrumentation.class)
public class PaymentAlertTest {
    /** Robolectric records no start through TaskStackBuilder, which the service uses; this records it. */
    @Implements(Instrumentation.class)
    public static class ShadowStackInstrumentation extends ShadowInstrumentation {
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target, Intent[] intents, Bundle options, int userId) {
            execStartActivities(who, thread, token, target, intents, options);
            return 0;
        }
    }

    private HttpServer googleAI;
    private MyNotificationListenerService service;
    private DataRepository repository;
    private int id;

    @Before
    public void connect() throws Exception {
        TestSupport.installApp("com.example.pay", "Example Pay");
        TestSupport.readyForHome("com.example.pay", "com.gone");
        TestSupport.alertsAllDay();
        googleAI = GoogleAIStubServer.start(0);
        PreferenceData.GOOGLE_AI_BASE_URL.setValue(app(), "http://127.0.0.1:" + googleAI.getAddress().getPort() + "/");
        service = Robolectric.buildService(MyNotificationListenerService.class).create().get();
        service.onListenerConnected();
        repository = ((MyApplication) app()).appComponent.getDataRepository();
    }

    @After
    public void stop() {
        googleAI.stop(0);
    }

    private StatusBarNotification post(String packageName, String title, String text) {
        android.app.Notification notification = new android.app.Notification();
        notification.extras.putString("android.title", title);
        notification.extras.putString("android.text", text);
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, ++id, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        service.onNotificationPosted(sbn);
        return sbn;
    }

    @SuppressWarnings("unchecked")
    private List<Notification> stored(int count) throws Exception {
        waitFor(() -> {
            try {
                return offMain(repository::getNotifications).size() >= count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return offMain(repository::getNotifications);
    }

    @Test
    public void paymentIsSpokenInAPopupAndRecorded() throws Exception {
        post("com.example.pay", "Payment received", "Rs 250 credited to your account");
        Notification row = stored(1).get(0);
        assertEquals("Received Rs250 on Example Pay", row.getTransactionSummary());
        assertEquals(Notification.TYPE_CREDIT, row.getType());
        assertEquals(250, row.getAmount());
        assertFalse(row.isHideFromUser());

        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent popup = shadowOf(app()).getNextStartedActivity();
        NotificationEventData data = (NotificationEventData) popup.getSerializableExtra("asd.EXTRA_EXTRA_NOTIFICATION_DATA_DATA");
        OverlayPopupActivity activity = Robolectric.buildActivity(OverlayPopupActivity.class, popup).setup().get();
        assertEquals("Example Pay", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Rs 250 credited to your account", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals(data.getTextToSpeak(), tts.getLastSpokenText());
        tts.getUtteranceProgressListener().onDone("payment");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonPaymentsAreRecordedHiddenAndMissingAppsUseTheShortMessage() throws Exception {
        post("com.example.pay", "Security", "Your OTP is 123456");
        post("com.gone", "Debit alert", "INR 1,200.50 debited from A/c");
        List<Notification> rows = stored(2);
        Notification otp = rows.get(0).getTitle().equals("Security") ? rows.get(0) : rows.get(1);
        Notification debit = otp == rows.get(0) ? rows.get(1) : rows.get(0);
        assertTrue(otp.isHideFromUser());
        assertEquals("Did not speak anything. Invalid transaction from TransactionExtractor", otp.getTransactionSummary());
        assertEquals("Paid INR1200", debit.getTransactionSummary());
        assertEquals(Notification.TYPE_DEBIT, debit.getType());
    }

    @Test
    public void paymentTheAiFindsNoAmountInIsRecordedHiddenAndNotSpoken() throws Exception {
        HttpServer ai = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ai.createContext("/", exchange -> {
            byte[] body = "{\"candidates\":[{\"content\":{\"parts\":[{\"text\":\"{\\\"amount\\\": 0}\"}]}}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ai.start();
        PreferenceData.GOOGLE_AI_BASE_URL.setValue(app(), "http://127.0.0.1:" + ai.getAddress().getPort() + "/");
        post("com.example.pay", "Payment received", "Rs 250 credited to your account");
        Notification row = stored(1).get(0);
        ai.stop(0);
        assertTrue(row.isHideFromUser());
        assertEquals("Did not speak anything. Invalid transaction from AI Response", row.getTransactionSummary());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void otherAppsRepostsQuietHoursAndVoiceOffAreIgnored() throws Exception {
        post("com.other", "Payment received", "Rs 1 credited");
        StatusBarNotification sbn = post("com.example.pay", "Payment received", "Rs 2 credited");
        service.onNotificationPosted(sbn);
        PreferenceData.PAYMENT_VOICE_ALERTS.setValue(app(), false);
        post("com.example.pay", "Payment received", "Rs 3 credited");
        PreferenceData.PAYMENT_VOICE_ALERTS.setValue(app(), true);
        // Start after stop: the window is empty, so no time is within it.
        PreferenceData.START_ALERTS_AT.setValue(app(), PreferenceData.STOP_ALERTS_AT.getValue(app(), 0L));
        PreferenceData.STOP_ALERTS_AT.setValue(app(), (Long) PreferenceData.STOP_ALERTS_AT.getValue(app(), 0L) - 86_000_000L);
        assertFalse(MyNotificationListenerService.isEnabled(repository));
        post("com.example.pay", "Payment received", "Rs 4 credited");
        Thread.sleep(300);
        List<Notification> rows = stored(1);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getAmount());
    }

    @Test
    public void extractorReadsAmountCurrencyAndDirection() {
        PaymentTransaction paid = TransactionExtractor.extract(app(), "You paid ₹1,499 to Shop");
        assertEquals(Integer.valueOf(1499), paid.getAmount());
        assertEquals("₹", paid.getCurrency());
        assertEquals("debit", paid.getType());
        assertTrue(TransactionExtractor.isValidTransaction(app(), paid, "you paid ₹1,499 to shop"));

        PaymentTransaction offer = TransactionExtractor.extract(app(), "Get Rs. 50 cashback today");
        assertEquals(Integer.valueOf(50), offer.getAmount());
        assertFalse(TransactionExtractor.isValidTransaction(app(), offer, "get rs. 50 cashback today"));

        PaymentTransaction afterWord = TransactionExtractor.extract(app(), "Offers, and Rs 75 credited");
        assertEquals(Integer.valueOf(75), afterWord.getAmount());
        assertEquals("credit", afterWord.getType());

        PaymentTransaction none = TransactionExtractor.extract(app(), "Money received");
        assertNull(none.getAmount());
        assertFalse(TransactionExtractor.isValidTransaction(app(), none, "money received"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
