package util;

import android.content.Context;

import androidx.core.util.Consumer;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the database files into the app's backup folder.
 */
public class BackupHelper {
    private BackupHelper() {
    }

    /**
     * Hands on the backup_done string when the copy succeeds, else the error's message.
     */
    public static void performBackup(Context context, Consumer<Object> onResult) {
        File database = context.getDatabasePath(AppDatabase.DB_NAME);
        File folder = new File(context.getFilesDir(), "backup");
        try {
            if (!database.exists()) throw new IOException("No database at " + database);
            if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
            for (String suffix : new String[]{"", "-wal", "-shm"}) {
                File file = new File(database.getPath() + suffix);
                if (file.exists()) {
                    Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            onResult.accept(context.getString(R.string.backup_done));
        } catch (IOException e) {
            onResult.accept(e.getMessage());
        }
    }
}
