/*
 * Collects the full text of every asset listed under one folder, decoded as UTF-8, into a list in
 * the order AssetManager lists the names.
 */
package app.stats.core.util.stats;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the tracker configs: every file in the assets folder of the given name, as text. */
public class TrackerConfigLoader {
    public static List<String> loadTrackerXml(Context context, String folder) throws IOException {
        List<String> configs = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        // A null listing gives an empty list rather than an error.
        if (names != null) {
            for (String name : names) {
                try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads in 4096-byte chunks until read reports no more bytes; an IOException
                    // from any single file aborts the whole load, and no partial list is returned.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    configs.add(out.toString(StandardCharsets.UTF_8.name()));
                }
            }
        }
        return configs;
    }
}
