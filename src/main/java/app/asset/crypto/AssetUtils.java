/*
 * Checks for and reads files packaged in the app's assets through the Context's AssetManager.
 * assetExists splits the path and scans the parent directory's listing for the name. readAsset
 * calls it first and opens the asset only when it is found, turning the bytes into text.
 */
package app.asset.crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.lib.util.agent.BaseAgent;
import app.strings.decode.core.impl.StringCodec;
import app.strings.decode.core.impl.StringDecoder;

public class AssetUtils extends BaseAgent {

    /**
     * 判断指定的Asset领域内是否存在指定路径的子文件(夹)
     *
     * @return 如果能找到对应路径的文件(夹)，则返回true
     */
    public static boolean assetExists(String fileName, Context context) {
        // Empty or null names are reported missing without touching the AssetManager.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        String path, name;
        AssetManager am = context.getAssets();
        try {
            // When the decoded string occurs past index 0, the text before its last occurrence is
            // the directory and the text after it is the name; otherwise the whole input is looked
            // up in the asset root.
            if (fileName.lastIndexOf(StringDecoder.decode(new byte[]{63}, 16)) > 0) {
                path = fileName.substring(0, fileName.lastIndexOf(StringDecoder.decode(new byte[]{-71}, 150)));
                name = fileName.substring(fileName.lastIndexOf(StringDecoder.decode(new byte[]{-28}, 203)) + 1, fileName.length());
            } else {
                path = "";
                name = fileName;
            }
            String[] names = am.list(path);
            if (names != null) {
                for (String n : names) {
                    // Matching is exact and case-sensitive against the entries of that one
                    // directory.
                    if (n.equals(name)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readAsset(String path,Context context) {
        String content = "";
        byte[] buffer;
        // A missing asset or a read failure leaves content as the empty string instead of
        // throwing.
        if (assetExists(path,context)) {
            try {
                InputStream is = context.getAssets().open(path);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    content = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    Charset charset = Charset.forName(StringCodec.decode(new byte[]{}, 80));
                    content = new String(buffer, charset);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
}
