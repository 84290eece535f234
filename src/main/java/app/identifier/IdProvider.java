/*
 * Builds a content URI from the id type, queries it, and returns column 0 of the first row, or
 * null when the cursor is null or empty or the query throws.
 */
package app.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/** Reads a device id (0 = OAID, 1 = VAID, 2 = AAID of a package) from the phone's id provider, at the URIs IdManager observes. */
public class IdProvider {
    private final Context context;

    public IdProvider(Context context) {
        this.context = context;
    }

    public String getId(int type, String packageName) {
        // Type 0 uses a fixed URI with no package; type 1 and every other value append
        // packageName, and any value other than 0 or 1 takes the third URI.
        Uri uri = type == 0 ? Uri.parse(StringDecoder.decode(new byte[]{}, 1))
                : Uri.parse((type == 1 ? StringDecoder2.decode(new byte[]{}, 63) : StringDecoder2.decode(new byte[]{}, 84)) + packageName);
        // Try-with-resources closes the cursor on every path and allows a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w("IdProvider", "id provider not available", e);
        }
        return null;
    }
}
