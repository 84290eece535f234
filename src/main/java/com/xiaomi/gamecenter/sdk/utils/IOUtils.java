/*
 * Static helpers that turn bytes into hex text, read whole streams into byte arrays, close
 * resources without throwing, and extract zip archives into a directory. Every method except
 * resolveEntry first calls PatchProxy.proxy; when the returned result reports isSupported, that
 * result is returned and the method's own body is skipped. The three extractors share the same
 * steps for each entry: resolveEntry checks the target, ensureDir or ensureParentDir creates
 * directories, and the entry's bytes are then copied through a 1024-byte buffer. The extractors
 * report failure by returning false rather than by throwing.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

public class IOUtils {
    /**
     * Passed to every PatchProxy.proxy call together with a per-method number (1634 to 1643), the
     * argument types and the return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = null;

    /**
     * Returns the bytes as lowercase hex, two characters per byte, in array order. A null array
     * gives an empty string, and so does an empty array.
     */
    public static String toHex(byte[] data) {
        // a hot patch may supply the result instead of the code below
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        } else if (data == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Masking with 0xff drops sign extension. For example, byte -1 becomes 255 and
                // gives "ff" rather than an eight-digit negative value. Values below 16 give a
                // single digit, which the loop below pads.
                String hexString = Integer.toHexString(b & 0xff);
                // left-pad each byte to two characters
                while (hexString.length() < 2) {
                    hexString = StringDecoder.decode(new byte[]{}, 49) + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        }
    }

    /**
     * Does nothing for null. Any Exception thrown by close is printed and not rethrown, so callers
     * can use it in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (!PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, Void.TYPE).isSupported && closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to readBytes with a 1024-byte buffer. The stream is therefore consumed to its end
     * and closed, and a null stream gives null.
     */
    public static byte[] readFully(InputStream inputStream) throws IOException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);
        return patch.isSupported ? (byte[]) patch.result : readBytes(inputStream, 1024);
    }

    /**
     * Reads until read returns -1 and returns every byte in order. The streams are closed only on
     * that end-of-stream path, and an IOException from read reaches the caller.
     */
    public static byte[] readBytes(InputStream inputStream, int bufferSize) throws IOException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{inputStream, new Integer(bufferSize)}, null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (patch.isSupported) {
            return (byte[]) patch.result;
        } else if (inputStream == null) {
            return null;
        } else {
            // A size of zero or less is raised to 1. For example, bufferSize 0 reads one byte per
            // call instead of making a zero-length buffer.
            if (bufferSize < 1) {
                bufferSize = 1;
            }
            byte[] buffer = new byte[bufferSize];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.close();
                    inputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        }
    }

    /**
     * Unlike readBytes, it never throws: any exception is printed and gives null. A null stream
     * also gives null, because the NullPointerException from read is caught and closeQuietly skips
     * null. Both streams are closed on every path.
     */
    public static byte[] readToByteArray(InputStream inputStream) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if (patch.isSupported) {
            return (byte[]) patch.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 8192);
                // A read of zero ends the loop just as end of stream (-1) does.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Extracts every entry of a zip stream in stream order. It returns true only if all entries
     * were written. A failure part-way leaves the files already extracted in place.
     */
    public static boolean unzipStream(InputStream inputStream, String destDir) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{inputStream, destDir}, null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        ZipInputStream zipInputStream = null;
        try {
            // A destDir that is null or lacks the decoded suffix raises IllegalArgumentException.
            // The catch below turns this into false before any entry is read.
            if (destDir == null || !destDir.endsWith(StringDecoder2.decode(new byte[]{}, 231))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 105));
            }
            byte[] buffer = new byte[1024];
            zipInputStream = new ZipInputStream(inputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                Logger.e(StringDecoder.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 101) + nextEntry.getName());
                // Called before the directory/file branch, so an entry whose name resolves outside
                // destDir throws before anything is created for it. That ends the whole extraction
                // with false.
                File entryFile = resolveEntry(destDir, nextEntry.getName());
                if (nextEntry.isDirectory()) {
                    ensureDir(destDir, nextEntry.getName());
                } else {
                    // Creates the parent directories first, because FileOutputStream does not
                    // create missing directories.
                    ensureParentDir(destDir, nextEntry.getName());
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                        while (true) {
                            int read = zipInputStream.read(buffer, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        // Ends the current entry so the next getNextEntry starts at the following
                        // entry's header.
                        zipInputStream.closeEntry();
                    } finally {
                        // Closes the output file even when a read or write throws. The exception
                        // then continues to the outer catch.
                        fileOutputStream.close();
                    }
                }
            }
            zipInputStream.close();
            return true;
        } catch (Exception e) {
            // Any exception, including the destDir check, gives false. No stack trace is printed,
            // unlike unzip and unzipMatching.
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The caller's stream is closed on every path, so the caller cannot read it again
            // after this call.
            closeQuietly(inputStream);
        }
    }

    /**
     * Extracts every entry of a zip file, in the order given by ZipFile.entries. Exceptions are
     * printed and give false, and entries written before a failure remain on disk.
     */
    public static boolean unzip(File file, String destDir) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{file, destDir}, null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        ZipFile zipFile = null;
        try {
            if (destDir == null || !destDir.endsWith(StringDecoder2.decode(new byte[]{}, 154))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 154));
            }
            zipFile = new ZipFile(file);
            Enumeration entries = zipFile.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Logger.e(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 50) + zipEntry.getName());
                // As in unzipStream, an entry resolving outside destDir throws here and stops the
                // whole extraction.
                File entryFile = resolveEntry(destDir, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    ensureDir(destDir, zipEntry.getName());
                } else {
                    ensureParentDir(destDir, zipEntry.getName());
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    InputStream bufferedInputStream = null;
                    try {
                        // Each entry gets its own stream from the ZipFile. The finally block
                        // closes it and the output file before the next entry.
                        bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        while (true) {
                            int read = bufferedInputStream.read(buffer, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } finally {
                        closeQuietly(bufferedInputStream);
                        closeQuietly(fileOutputStream);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the archive whether extraction succeeded or failed. An error while closing is
            // only printed and does not change the returned value.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like unzip but extracts only entries whose name contains a match for regex. A null or
     * invalid regex makes Pattern.compile throw, so the call returns false before the file is
     * opened.
     */
    public static boolean unzipMatching(File file, String destDir, String regex) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{file, destDir, regex}, null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        ZipFile zipFile = null;
        try {
            if (destDir == null || !destDir.endsWith(StringDecoder2.decode(new byte[]{}, 202))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 137));
            }
            Pattern pattern = Pattern.compile(regex);
            zipFile = new ZipFile(file);
            Enumeration entries = zipFile.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Logger.e(StringDecoder.decode(new byte[]{}, 172), StringDecoder2.decode(new byte[]{}, 68) + zipEntry.getName());
                // only entries whose name matches the pattern are extracted
                Matcher matcher = pattern.matcher(zipEntry.getName());
                // find accepts a match anywhere in the name. For example, regex "lib" selects both
                // "lib/a.so" and "x/mylib.txt". Entries that do not match are skipped before
                // resolveEntry, so they cannot cause a failure.
                if (matcher != null && matcher.find()) {
                    File entryFile = resolveEntry(destDir, zipEntry.getName());
                    if (zipEntry.isDirectory()) {
                        ensureDir(destDir, zipEntry.getName());
                    } else {
                        ensureParentDir(destDir, zipEntry.getName());
                        FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                        InputStream bufferedInputStream = null;
                        try {
                            bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                            while (true) {
                                int read = bufferedInputStream.read(buffer, 0, 1024);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } finally {
                            closeQuietly(bufferedInputStream);
                            closeQuietly(fileOutputStream);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // resolves an entry's target file and requires it to lie within the destination directory
    private static File resolveEntry(String destDir, String entryName) throws IOException {
        // Canonical paths resolve "." and ".." segments and symbolic links. For example, destDir
        // "/d/x/" with entry "../y" resolves to "/d/y", which fails the prefix test. The canonical
        // base has no trailing separator, so one is appended; without it, "/d/xy" would pass as
        // lying under "/d/x". A path equal to the base is also accepted.
        String basePath = new File(destDir).getCanonicalPath();
        // Built by plain concatenation, so destDir's required suffix is what separates it from the
        // entry name. The returned File is this non-canonical path.
        File file = new File(destDir + entryName);
        String path = file.getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("entry outside destination directory: " + entryName);
        }
        return file;
    }

    /**
     * Creates the directory for a directory entry, together with any missing parents. Nothing is
     * done if a directory already exists at that path.
     */
    private static void ensureDir(String destDir, String entryName) {
        if (!PatchProxy.proxy(new Object[]{destDir, entryName}, null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            File file = new File(destDir + StringDecoder2.decode(new byte[]{}, 49) + entryName);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    // creates the directories leading up to an entry's file
    private static void ensureParentDir(String destDir, String entryName) {
        // A null entry name creates nothing.
        if (!PatchProxy.proxy(new Object[]{destDir, entryName}, null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, Void.TYPE).isSupported && entryName != null) {
            // Finds the last occurrence of a decoded delimiter in the entry name. If it is absent,
            // the entry has no parent part and nothing is created.
            int lastSeparator = entryName.lastIndexOf(StringDecoder2.decode(new byte[]{}, 101));
            if (lastSeparator >= 0) {
                // Keeps everything up to and including the delimiter. For example, a delimiter
                // found at index 3 makes parentPath the first four characters.
                String parentPath = entryName.substring(0, lastSeparator + 1);
                File file = new File(destDir + StringDecoder.decode(new byte[]{}, 28) + parentPath);
                // Creates the parent directories only when they are not already a directory.
                // Repeated entries under the same parent therefore skip mkdirs.
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
        }
    }
}
