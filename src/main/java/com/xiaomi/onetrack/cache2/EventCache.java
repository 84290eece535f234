/*
 * Keeps events in files under the app's internal storage until they can be handed to an upload
 * callback. writeEvent appends one line per event: a JSON object of data and time, encrypted by
 * EventStore and Base64-encoded. loadCache reverses that for the file whose name comes from the
 * current time, and keeps at most the newest 100 records. uploadCache uses the volatile uploading
 * and hasCache flags and a marker file to decide whether to start CacheUploadTask on TaskExecutor.
 * That task calls loadCache, then clearCache(true), then setUploading(false). The file-touching
 * methods are static synchronized, so they serialize on the class lock.
 */
package com.xiaomi.onetrack.cache2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.CacheCallback;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.crypto.Base642;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import obfuscation.strings.decoder.runtime.support.StringDecoder;
import obfuscation.strings.decoder.runtime.support.StringDecoder2;

public class EventCache {
    private static final String RESERVED_TEXT = StringDecoder2.decode(new byte[]{}, 84);
    private static final String RESERVED_TEXT_ALT = StringDecoder2.decode(new byte[]{}, 82);
    public static final String SHARED_TEXT = StringDecoder.decode(new byte[]{}, 48);
    public static final String SHARED_TEXT_ALT = StringDecoder2.decode(new byte[]{}, 94);

    public static final long FLAG_NONE = 0;
    public static final long FLAG_ONE = 1;
    public static final long FLAG_TWO = 2;

    /**
     * The format takes the current time formatted by dateFormat, so writes and loads meet in the
     * same file only while that formatted value stays the same.
     */
    private static String fileNamePattern = StringDecoder2.decode(new byte[]{}, 128);
    /**
     * SimpleDateFormat is not thread-safe; every use here is inside a static synchronized method,
     * so all calls share the class lock.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 129));
    private static boolean enabled = false;
    /**
     * This starts true, so the first uploadCache after start tries a load even if nothing was
     * written in this process.
     */
    private static volatile boolean hasCache = true;
    /**
     * uploadCache sets this to true and the end of CacheUploadTask.run sets it back to false;
     * while it is true, no second upload is scheduled.
     */
    private static volatile boolean uploading = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * 缓存事件到文件里
     *
     * @param data 事件数据
     */
    public static void cacheEventAsync(String data, final String time) {
        // The write runs later on TaskExecutor, so the caller does not wait for file I/O.
        CacheEventTask eventTask = new CacheEventTask(data, time);
        TaskExecutor.execute(eventTask);
    }

    public static void cacheEvent(String data, final String time) {
        /* 写入到文件 */
        writeEvent(data, time);
    }

    /**
     * With isUpload true, every regular file in the cache directory is deleted. With false, the
     * file named for the current time is kept and older ones go. Subdirectories are never removed.
     */
    public static synchronized void clearCache(boolean isUpload) {
        try {
            File cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                hasCache = false;
                return;
            }
            // The name is built the same way as in writeEvent, so the kept file is the one
            // currently being appended to.
            String time = dateFormat.format(new Date());
            String fileName = String.format(fileNamePattern, time);
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (isUpload) {//上传后删除所有文件
                        files[i].delete();
                    } else {//非上传后，不删除当前文件
                        if (!files[i].getName().equalsIgnoreCase(fileName)) {
                            files[i].delete();
                        }
                    }
                }
            }
            // hasCache is cleared only when nothing remains; a kept current file leaves it
            // unchanged.
            if (cacheDir.listFiles().length == 0){
                hasCache = false;
            }
        } catch (Exception exception) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 58) + exception.toString());
            exception.printStackTrace();
        }
    }

    /**
     * 获取缓存目录
     *
     * @return 缓存目录
     */
    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 115);
    }

    /**
     * This creates the cache directory and file when missing, then appends exactly one line for
     * the event.
     */
    private static synchronized void writeEvent(String data, String time) {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNamePattern, date);
        File cacheFile = new File(getCacheDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferWriter = null;
        try {
            if (!cacheFile.exists()) {
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    // mkdirs also creates any missing parent directories before the file is
                    // created.
                    new File(cacheFile.getParentFile().getAbsolutePath()).mkdirs();
                    cacheFile.createNewFile();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 243), data);
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 125), time);

            // Base64 keeps the encrypted bytes on one line, so the readLine call in loadCache
            // gives back exactly one record.
            byte[] eventBytes = EventStore.encrypt(jsonObject.toString());
            // Append mode keeps the lines already in the file.
            fileWriter = new FileWriter(cacheFile, true);
            bufferWriter = new BufferedWriter(fileWriter);
            bufferWriter.write(Base642.encode(eventBytes));
            bufferWriter.newLine();
            //写入文件后 HasCache 置为true
            hasCache = true;
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 16) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the buffered line to the file.
            IoUtils.closeQuietly(bufferWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }


    /**
     * 设置是否正在上传
     */
    public static boolean setUploading(boolean flag) {
        uploading = flag;
        return flag;
    }

    /**
     * This returns true when a file with the decoded name is missing from the files directory;
     * uploadCache proceeds only in that case.
     */
    public static boolean isMarkerAbsent() {
        File marker = new File(AppContext.getContext().getFilesDir(), StringDecoder2.decode(new byte[]{}, 18));
        return !marker.exists();
    }

    public static boolean canUpload() {
        return !uploading && hasCache;
    }

    /**
     * The check and setUploading(true) happen under the class lock, so two concurrent calls cannot
     * both schedule a task. With a null callback or a present marker, nothing changes.
     */
    public static synchronized void uploadCache(CacheCallback callBack) {
        if (!canUpload()) return;
        if (callBack != null && isMarkerAbsent()) {
            setUploading(true);
            CacheUploadTask task = new CacheUploadTask(callBack);
            TaskExecutor.execute(task);
        }
    }

    /**
     * This reads only the file named for the current time; other files are never loaded, and
     * clearCache later deletes them. It returns null if that file is missing, otherwise a list
     * that may be empty.
     */
    public static synchronized List<JSONObject> loadCache() {
        String time = dateFormat.format(new Date());
        String fileName = String.format(fileNamePattern, time);
        File cacheFile = new File(getCacheDir(), fileName);
        if (!cacheFile.exists()) {
            return null;
        }
        List<JSONObject> list = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferReader = null;
        try {
            fileReader = new FileReader(cacheFile);
            bufferReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferReader.readLine()) != null) {
                try {
                    byte[] data64 = Base642.decode(line);
                    String decryptData = EventStore.decrypt(data64);
                    JSONObject jsonObject = new JSONObject(decryptData);
                    list.add(jsonObject);
                } catch (Exception e) {
                    // a line that cannot be read is skipped; the lines after it are still read
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 106) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferReader);
            IoUtils.closeQuietly(fileReader);
        }
        // This keeps the newest 100 records. For example, 130 records keep indices 30 to 129.
        // subList returns a view backed by the ArrayList.
        if (list.size() > 100) {
            list = list.subList(list.size() - 100, list.size());
        }
        // A non-empty load marks the cache as present; an empty one does not clear the flag.
        if (list.size() > 0) {
            hasCache = true;
        }
        return list;
    }

    /**
     * This creates one of two marker files in the files directory and deletes the other.
     * createNewFile returns false without error when the file already exists. An IOException is
     * only logged, so both or neither file may remain.
     */
    public static void setMarker(boolean useFirst) {
        File firstMarker = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 111));
        File secondMarker = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 211));
        //确保2个文件只有其中一个存在
        try {
            if (useFirst) {
                firstMarker.createNewFile();
                if (secondMarker.exists()) {
                    secondMarker.delete();
                }
            } else {
                secondMarker.createNewFile();
                if (firstMarker.exists()) {
                    firstMarker.delete();
                }
            }
        } catch (IOException exception) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 118) + useFirst + StringDecoder2.decode(new byte[]{}, 126), exception);
        }
    }
}
