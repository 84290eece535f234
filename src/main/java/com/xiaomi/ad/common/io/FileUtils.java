/*
 * Small file helpers that report failure by return value instead of by exception. writeFile writes
 * a whole byte array and deletes the file if writing fails. writeText appends a decoded suffix to
 * the text before writing it, readFile reads a file into a String, and exists checks a non-empty
 * path.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import shell.base.common.text.codec.StringDecoder;
import shell.base.common.text.codec.TextDecoder;

public final class FileUtils {
    public static final String TAG = StringDecoder.decode(new byte[0], 7);

    public static boolean writeFile(byte[] data, File file) {
        // Null data returns false without creating or touching the file.
        if (data == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder.decode(new byte[0], 47), e);
            // On any error the file, possibly half-written, is removed so no truncated copy stays;
            // the stream is still closed in finally.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
        }
    }

    public static boolean exists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    public static boolean writeText(String text, File file) {
        if (text == null) {
            return false;
        }
        // getBytes here and new String in readFile both use the platform default charset.
        return writeFile((text + TextDecoder.decode(new byte[0], 73)).getBytes(), file);
    }

    public static String readFile(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        String text = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() for a single read; an IOException leaves text
            // null, and that null is returned.
            byte[] data = new byte[fileInputStream.available()];
            fileInputStream.read(data);
            text = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fileInputStream);
        }
        return text;
    }
}
