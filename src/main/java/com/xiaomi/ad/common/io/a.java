package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import shell.base.common.text.codec.StringDecoder;
import shell.base.common.text.codec.TextDecoder;

public final class a {
    public static final String a = StringDecoder.decode(new byte[0], 7);

    public static boolean a(byte[] bArr, File file) {
        if (bArr == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(a, StringDecoder.decode(new byte[0], 47), e);
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            b.a(fileOutputStream);
        }
    }

    public static boolean a(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new File(str).exists();
        }
        return false;
    }

    public static boolean a(String str, File file) {
        if (str == null) {
            return false;
        }
        return a((str + TextDecoder.decode(new byte[0], 73)).getBytes(), file);
    }

    public static String a(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        String str = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            str = new String(bArr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cast picks the closing overload instead of the one that reads the stream.
            b.a((Closeable) fileInputStream);
        }
        return str;
    }
}
