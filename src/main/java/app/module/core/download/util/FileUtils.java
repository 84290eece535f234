/*
 * Gives the system a content URI for the file through FileProvider, under the authority of the
 * package name plus ".fileprovider", and starts a view activity for it.
 */
package app.module.core.download.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    /** Opens (or installs) a downloaded file through the app's file provider. */
    public static void openFile(Context context, File file) {
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths, and that is not caught here.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        // NEW_TASK lets a non-Activity context start the activity; the read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("FileUtils", e.toString());
        }
    }
}
