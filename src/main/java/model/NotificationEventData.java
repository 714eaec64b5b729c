package model;

import java.io.Serializable;

/**
 * What the payment popup shows and speaks, handed to it in an intent extra.
 */
public class NotificationEventData implements Serializable {
    private final long time;
    private final String textToSpeak;
    private final String appName;
    private final String title;
    private final String text;
    private final String packageName;

    public NotificationEventData(long time, String textToSpeak, String appName, String title, String text, String packageName) {
        this.time = time;
        this.textToSpeak = textToSpeak;
        this.appName = appName;
        this.title = title;
        this.text = text;
        this.packageName = packageName;
    }

    public String getTextToSpeak() {
        return textToSpeak;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
