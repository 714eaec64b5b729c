package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DateConverter;

import asd.payment.alerts.upi.apps.data.model.db.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the notification table. The bind indices must follow the column order in the INSERT
 * statement.
 */
@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Notification> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Notification> deletionAdapter;

    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Notification>(database) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL, so 0 marks an entity without an id yet. OR
                // REPLACE overwrites any row that clashes on a unique key, such as an existing id.
                return "INSERT OR REPLACE INTO `notification` (`id`,`package_name`,`title`,`text`,`channel_id`,`time`,`type`,`amount`,`hide_from_user`,`hide_from_dashboard`,`raw_notification_data`,`transaction_summary`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Notification value) {
                // Indices 1 to 12 match the column list above. Each nullable value is bound as
                // NULL explicitly.
                statement.bindLong(1, value.getId());
                if (value.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPackageName());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getText());
                }
                if (value.getChannelId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getChannelId());
                }
                // Time is stored in DateConverter's string form, and a null result is stored as
                // NULL.
                final String _tmp = DateConverter.fromDate(value.getTime());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                statement.bindLong(7, value.getType());
                statement.bindLong(8, value.getAmount());
                // Booleans are stored as 1 or 0 and read back as true for any nonzero value.
                statement.bindLong(9, value.isHideFromUser() ? 1L : 0L);
                statement.bindLong(10, value.isHideFromDashboard() ? 1L : 0L);
                if (value.getRawNotificationData() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getRawNotificationData());
                }
                if (value.getTransactionSummary() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getTransactionSummary());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Notification>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone; the entity's other fields are ignored.
                return "DELETE FROM `notification` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Notification value) {
                statement.bindLong(1, value.getId());
            }
        };
    }

    /**
     * This DAO declares no extra type converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<Notification>> observeAll() {
        final String _sql = "SELECT * FROM notification";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable opens and closes its own cursor each time it runs, while the statement is
        // shared across runs.
        return database.getInvalidationTracker().createLiveData(new String[]{
                "notification"}, false, new Callable<List<Notification>>() {
            @Override
            public List<Notification> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfHideFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_from_user");
                    final int _cursorIndexOfHideFromDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_from_dashboard");
                    final int _cursorIndexOfRawNotificationData = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_notification_data");
                    final int _cursorIndexOfTransactionSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_summary");
                    // The list is presized to the row count, so an empty table yields an empty
                    // list, never null.
                    final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Notification _item;
                        _item = new Notification();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _item.setPackageName(null);
                        } else {
                            _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item.setTitle(null);
                        } else {
                            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        }
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _item.setText(null);
                        } else {
                            _item.setText(_cursor.getString(_cursorIndexOfText));
                        }
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _item.setChannelId(null);
                        } else {
                            _item.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
                        }
                        // A NULL time is passed to DateConverter.toDate as null.
                        final String _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                        _item.setTime(DateConverter.toDate(_tmp));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfHideFromUser);
                        _item.setHideFromUser(_tmp_1 != 0);
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfHideFromDashboard);
                        _item.setHideFromDashboard(_tmp_2 != 0);
                        if (_cursor.isNull(_cursorIndexOfRawNotificationData)) {
                            _item.setRawNotificationData(null);
                        } else {
                            _item.setRawNotificationData(_cursor.getString(_cursorIndexOfRawNotificationData));
                        }
                        if (_cursor.isNull(_cursorIndexOfTransactionSummary)) {
                            _item.setTransactionSummary(null);
                        } else {
                            _item.setTransactionSummary(_cursor.getString(_cursorIndexOfTransactionSummary));
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is finalized, because every rerun
            // needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<Notification> getAll() {
        final String _sql = "SELECT * FROM notification";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved once, before the row loop.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfHideFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_from_user");
            final int _cursorIndexOfHideFromDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_from_dashboard");
            final int _cursorIndexOfRawNotificationData = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_notification_data");
            final int _cursorIndexOfTransactionSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_summary");
            final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Notification _item;
                _item = new Notification();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.setPackageName(null);
                } else {
                    _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.setTitle(null);
                } else {
                    _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.setText(null);
                } else {
                    _item.setText(_cursor.getString(_cursorIndexOfText));
                }
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _item.setChannelId(null);
                } else {
                    _item.setChannelId(_cursor.getString(_cursorIndexOfChannelId));
                }
                final String _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                _item.setTime(DateConverter.toDate(_tmp));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setAmount(_cursor.getLong(_cursorIndexOfAmount));
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfHideFromUser);
                _item.setHideFromUser(_tmp_1 != 0);
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfHideFromDashboard);
                _item.setHideFromDashboard(_tmp_2 != 0);
                if (_cursor.isNull(_cursorIndexOfRawNotificationData)) {
                    _item.setRawNotificationData(null);
                } else {
                    _item.setRawNotificationData(_cursor.getString(_cursorIndexOfRawNotificationData));
                }
                if (_cursor.isNull(_cursorIndexOfTransactionSummary)) {
                    _item.setTransactionSummary(null);
                } else {
                    _item.setTransactionSummary(_cursor.getString(_cursorIndexOfTransactionSummary));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and statement are released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(Notification notification) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final long _result = insertionAdapter.insertAndReturnId(notification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs in finally, so it also happens when the insert throws.
            database.endTransaction();
        }
    }
}
