package app.dao;

import asd.payment.alerts.upi.apps.data.model.db.WakeLock;

import java.util.List;

/**
 * Wake lock table access. Every call returns its result directly.
 */
public interface WakeLockDao {
    List<WakeLock> getAll();

    long insert(WakeLock wakeLock);

    void delete(WakeLock wakeLock);
}
