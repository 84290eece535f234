// Stand-in for the phone's device-id provider (a device part): one OAID for the device, a VAID and an AAID per package.
package device.ids;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IdentifierProvider extends ContentProvider {
    private final Map<String, String> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    // content://<authority>/<type>[/<package>]: type 0 is device-wide, 1 and 2 need a package.
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty() || !path.get(0).matches("[012]") || (path.size() > 1) == "0".equals(path.get(0))) {
            return null;
        }
        String key = String.join("/", path);
        String id = ids.get(key);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.put(key, id);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{id});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
