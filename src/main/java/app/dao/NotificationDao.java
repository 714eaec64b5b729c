package app.dao;

import androidx.lifecycle.LiveData;

import asd.payment.alerts.upi.apps.data.model.db.Notification;

import java.util.List;

/**
 * observeAll follows table changes; getAll returns a one-time snapshot.
 */
public interface NotificationDao {
    LiveData<List<Notification>> observeAll();

    List<Notification> getAll();

    long insert(Notification notification);
}
