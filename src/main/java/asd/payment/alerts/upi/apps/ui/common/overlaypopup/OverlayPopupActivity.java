package asd.payment.alerts.upi.apps.ui.common.overlaypopup;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import asd.payment.alerts.upi.apps.R;
import model.NotificationEventData;

/**
 * Shows a payment over other apps and speaks its text, then closes; a tap closes it sooner.
 */
public class OverlayPopupActivity extends AppCompatActivity {
    public static final String EXTRA_NOTIFICATION_DATA = "asd.EXTRA_EXTRA_NOTIFICATION_DATA_DATA";
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_popup);
        NotificationEventData data = (NotificationEventData) getIntent().getSerializableExtra(EXTRA_NOTIFICATION_DATA);
        if (data == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.app_name)).setText(data.getAppName());
        ((TextView) findViewById(R.id.title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.text)).setText(data.getText());
        findViewById(android.R.id.content).setOnClickListener(v -> finish());
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        runOnUiThread(OverlayPopupActivity.this::finish);
                    }

                    @Override
                    public void onError(String utteranceId) {
                        runOnUiThread(OverlayPopupActivity.this::finish);
                    }
                });
                textToSpeech.speak(data.getTextToSpeak(), TextToSpeech.QUEUE_FLUSH, null, "payment");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null) textToSpeech.shutdown();
        super.onDestroy();
    }
}
