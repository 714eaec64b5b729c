package asd.payment.alerts.upi.apps.data.model.db;

import java.util.Date;

/**
 * A row of the notification table: one payment notification and the verdict on it.
 */
public class Notification {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CREDIT = 1;
    public static final int TYPE_DEBIT = 2;

    private int id;
    private String packageName;
    private String title;
    private String text;
    private String channelId;
    private Date time;
    private int type;
    private long amount;
    private boolean hideFromUser;
    private boolean hideFromDashboard;
    private String rawNotificationData;
    private String transactionSummary;

    public Notification() {
    }

    public Notification(String packageName, String title, String text, String channelId, Date time, int type, long amount,
                        boolean hideFromUser, boolean hideFromDashboard, String rawNotificationData, String transactionSummary) {
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.channelId = channelId;
        this.time = time;
        this.type = type;
        this.amount = amount;
        this.hideFromUser = hideFromUser;
        this.hideFromDashboard = hideFromDashboard;
        this.rawNotificationData = rawNotificationData;
        this.transactionSummary = transactionSummary;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isHideFromUser() {
        return hideFromUser;
    }

    public void setHideFromUser(boolean hideFromUser) {
        this.hideFromUser = hideFromUser;
    }

    public boolean isHideFromDashboard() {
        return hideFromDashboard;
    }

    public void setHideFromDashboard(boolean hideFromDashboard) {
        this.hideFromDashboard = hideFromDashboard;
    }

    public String getRawNotificationData() {
        return rawNotificationData;
    }

    public void setRawNotificationData(String rawNotificationData) {
        this.rawNotificationData = rawNotificationData;
    }

    public String getTransactionSummary() {
        return transactionSummary;
    }

    public void setTransactionSummary(String transactionSummary) {
        this.transactionSummary = transactionSummary;
    }
}
