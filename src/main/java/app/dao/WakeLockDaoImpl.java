package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DateConverter;

import asd.payment.alerts.upi.apps.data.model.db.WakeLock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the wake_lock table. The bind indices follow the INSERT column list.
 */
@SuppressWarnings("unchecked")
public final class WakeLockDaoImpl implements WakeLockDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<WakeLock> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<WakeLock> deletionAdapter;

    public WakeLockDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WakeLock>(database) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL. OR REPLACE overwrites a row that clashes on a
                // unique key such as an existing id, so repeated saves of id 1 keep a single row.
                return "INSERT OR REPLACE INTO `wake_lock` (`id`,`name`,`type`,`data`,`time`,`repeat_frequency`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WakeLock value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getData() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getData());
                }
                // Time goes through DateConverter as a string, and a null result binds NULL.
                final String _tmp = DateConverter.fromDate(value.getTime());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // A repeat_frequency of 0 is what insertWakeLock treats as one-off.
                statement.bindLong(6, value.getRepeatFrequency());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WakeLock>(database) {
            @Override
            public String createQuery() {
                // Only id is matched, so a wake lock read back from getAll removes its own row.
                return "DELETE FROM `wake_lock` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WakeLock value) {
                statement.bindLong(1, value.getId());
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<WakeLock> getAll() {
        // Snapshot read that builds a fresh list on each call, empty when the table has no rows.
        final String _sql = "SELECT * FROM wake_lock";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfRepeatFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_frequency");
            final List<WakeLock> _result = new ArrayList<WakeLock>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WakeLock _item;
                _item = new WakeLock();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.setName(null);
                } else {
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.setType(null);
                } else {
                    _item.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.setData(null);
                } else {
                    _item.setData(_cursor.getString(_cursorIndexOfData));
                }
                final String _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
                _item.setTime(DateConverter.toDate(_tmp));
                _item.setRepeatFrequency(_cursor.getLong(_cursorIndexOfRepeatFrequency));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both are released in finally, so a failing row read leaks neither.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(WakeLock wakeLock) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final long _result = insertionAdapter.insertAndReturnId(wakeLock);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Always runs, including after a failed insert.
            database.endTransaction();
        }
    }

    @Override
    public void delete(WakeLock wakeLock) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            deletionAdapter.handle(wakeLock);
            database.setTransactionSuccessful();
        } finally {
            // Always runs, including after a failed delete.
            database.endTransaction();
        }
    }
}
