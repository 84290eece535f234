package app.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/** Reads a device id (0 = OAID, 1 = VAID, 2 = AAID of a package) from the phone's id provider. */
public class IdProvider {
    public static final String AUTHORITY = "device.ids.provider";

    private final Context context;

    public IdProvider(Context context) {
        this.context = context;
    }

    public String getId(int type, String packageName) {
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(String.valueOf(type));
        if (packageName != null) {
            uri.appendPath(packageName);
        }
        try (Cursor cursor = context.getContentResolver().query(uri.build(), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w("IdProvider", "id provider not available", e);
        }
        return null;
    }
}
