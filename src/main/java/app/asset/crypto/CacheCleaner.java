/*
 * Deletes app storage directories: each clear method resolves one directory, from the Context or a
 * path built around the package name with decoded strings, and passes it to deleteDir, which
 * removes files depth first before their parent. clearAll runs every fixed step, then any extra
 * paths.
 */
package app.asset.crypto;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.StringCipher;
import app.strings.StringVault;

public class CacheCleaner {
    /**
     * With no extra dirs, only the five fixed locations are cleared.
     */
    public static void clearAll(Context context, String ...dirs) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearPackageDir(context);
        clearDataDir(context);
        clearFilesDir(context);
        for (String dir : dirs) {
            clearDir(dir);
        }
    }

    public static void clearDataDir(Context context) {
        File file = new File(StringCipher.decode(new byte[]{}, 160) + context.getPackageName()
                + StringCipher.decode(new byte[]{}, 98));
        deleteDir(file);
    }
    public static void clearExternalCache(Context context) {
        // The external cache is cleared only when the storage state equals the decoded value.
        if(Environment.getExternalStorageState().equals(StringVault.decode(new byte[]{}, 231))) {
            File file = context.getExternalCacheDir();
            deleteDir(file);
        }
    }
    public static void clearFilesDir(Context context) {
        File file = context.getFilesDir();
        deleteDir(file);
    }
    public static void clearCacheDir(Context context) {
        File file = context.getCacheDir();
        deleteDir(file);
    }
    public static void clearPackageDir(Context context) {
        File file = new File(StringVault.decode(new byte[]{}, 142) + context.getPackageName()
                + StringVault.decode(new byte[]{}, 79));
        deleteDir(file);
    }
    public static void clearDir(String dir) {
        File file = new File(dir);
        deleteDir(file);
    }
    // Deletes the directory's contents recursively, then the directory itself
    public static void deleteDir(File file) {
        // A null, missing or non-directory file is left untouched, so clearDir on a plain file
        // path deletes nothing.
        if (null != file && file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();
            // An unreadable listing returns early and keeps the directory.
            if (children == null) {
                return;
            }
            for (File child : children) {
                Log.i(StringCipher.decode(new byte[]{}, 209), StringCipher.decode(new byte[]{}, 162) + child.getPath());
                try {
                    if (child.isDirectory()) {
                        deleteDir(child);
                        continue;
                    }
                    boolean deleted = child.delete();
                    Log.i(StringCipher.decode(new byte[]{}, 103), StringCipher.decode(new byte[]{}, 114) + deleted);
                } catch (Exception e) {
                    Log.i(StringVault.decode(new byte[]{}, 110), StringVault.decode(new byte[]{}, 151) + e.toString());
                }
            }
            // This fails silently if any child remains, since File.delete only removes empty
            // directories.
            file.delete();
        }
    }
}
