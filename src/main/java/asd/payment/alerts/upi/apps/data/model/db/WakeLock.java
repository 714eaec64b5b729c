package asd.payment.alerts.upi.apps.data.model.db;

import java.util.Date;

/**
 * A row of the wake_lock table: an alarm of a given type, due at time, repeating every
 * repeatFrequency milliseconds (0 for a one-off).
 */
public class WakeLock {
    private int id;
    private String name;
    private String type;
    private String data;
    private Date time;
    private long repeatFrequency;

    public WakeLock() {
    }

    public WakeLock(int id, String name, String type, String data, Date time, long repeatFrequency) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.data = data;
        this.time = time;
        this.repeatFrequency = repeatFrequency;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public long getRepeatFrequency() {
        return repeatFrequency;
    }

    public void setRepeatFrequency(long repeatFrequency) {
        this.repeatFrequency = repeatFrequency;
    }

    @Override
    public String toString() {
        return "WakeLock{id=" + id + ", name='" + name + "', type='" + type + "', time=" + time + ", repeatFrequency=" + repeatFrequency + "}";
    }
}
