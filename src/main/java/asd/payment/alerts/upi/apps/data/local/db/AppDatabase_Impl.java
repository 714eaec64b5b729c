package asd.payment.alerts.upi.apps.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.NotificationDao;
import app.dao.NotificationDaoImpl;
import app.dao.WakeLockDao;
import app.dao.WakeLockDaoImpl;

import java.util.HashMap;

/**
 * What room-compiler would generate for AppDatabase: the schema of both tables, with the columns
 * the DAO implementations read and write, and the DAO instances.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String IDENTITY_HASH = "3f1c2b7d9a8e4c6b5a0d1e2f3a4b5c6d";
    private volatile NotificationDao notificationDao;
    private volatile WakeLockDao wakeLockDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `title` TEXT, `text` TEXT, `channel_id` TEXT, `time` TEXT, `type` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `hide_from_user` INTEGER NOT NULL, `hide_from_dashboard` INTEGER NOT NULL, `raw_notification_data` TEXT, `transaction_summary` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `wake_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT, `data` TEXT, `time` TEXT, `repeat_frequency` INTEGER NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `notification`");
                db.execSQL("DROP TABLE IF EXISTS `wake_lock`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "notification", "wake_lock");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `notification`");
            db.execSQL("DELETE FROM `wake_lock`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public NotificationDao notificationDao() {
        if (notificationDao == null) {
            synchronized (this) {
                if (notificationDao == null) notificationDao = new NotificationDaoImpl(this);
            }
        }
        return notificationDao;
    }

    @Override
    public WakeLockDao wakeLockDao() {
        if (wakeLockDao == null) {
            synchronized (this) {
                if (wakeLockDao == null) wakeLockDao = new WakeLockDaoImpl(this);
            }
        }
        return wakeLockDao;
    }
}
