/*
 * Drains queued event batches to a region-specific upload URL and reports whether the server
 * accepted them. uploadBatch repeatedly pulls a batch from EventStore and passes its JSON array to
 * uploadData, which serializes, gzips, AES-encrypts and posts it, then hands the reply to
 * handleResponse. Events are deleted from the store only after an accepted upload. A single
 * instance, built on first getInstance, owns a HandlerThread whose looper drives the
 * UploadScheduler that post forwards requests to.
 */
package com.xiaomi.onetrack.cache2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.cache.RemoteConfigManager;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Base642;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.RegionConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.runtime.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.StringDecoder2;

public class UploadManager {
    private static final String TAG_CACHE = null;
    private static final String TAG_DEBUG = null;
    private static final String TAG_ERROR = null;
    public static final String TAG_ENCRYPT = null;
    public static final String TAG_RESPONSE = null;
    public static final String TAG_UPLOAD = null;
    private UploadScheduler scheduler;

    private UploadManager() {
        initScheduler();
    }

    public static UploadManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * The thread must be started before getLooper is called, because getLooper returns null for a
     * thread that is not running and the scheduler would get no looper.
     */
    private void initScheduler() {
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 255));
        thread.start();
        this.scheduler = new UploadScheduler(thread.getLooper());
    }

    /**
     * The JVM initializes Holder only when it is first accessed, so the single UploadManager and
     * its thread are created once, on the first getInstance call, without explicit locking.
     */
    public static class Holder {
        private static final UploadManager INSTANCE = new UploadManager();

        private Holder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Synchronized so that concurrent callers reach the scheduler one at a time; priority and
     * isRepeat are passed on unchanged, and with no scheduler the request is only logged and
     * dropped.
     */
    public synchronized void post(int priority, boolean isRepeat) {
        if (this.scheduler != null) {
            this.scheduler.schedule(priority, isRepeat);
        } else {
            Logger.error(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 94));
        }
    }

    /**
     * Returns true only for a reply whose code is 0, after handing the whole JSON to
     * RemoteConfigManager. Code -3 triggers a config refetch and still counts as failure. A body
     * that is not JSON is caught and yields false. optInt gives 0 when the field is absent or not
     * numeric, so such a body takes the success branch.
     */
    private boolean handleResponse(String body) {
        boolean result = false;
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt(StringDecoder.decode(new byte[]{}, 85));
            if (code == 0) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 127));
                RemoteConfigManager.handleRecord(json);
                result = true;
            } else if (code == -3) {
                Logger.error(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 86));
                ConfigManager.getInstance().fetchConfigFromServer();
            } else {
                Logger.error(StringDecoder.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 164) + code);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 248), e);
        }
        return result;
    }

    // Uploads stored events batch by batch until none are left, an upload fails or the last batch is sent.
    public boolean uploadBatch(int maxLimit) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 222));
        while (true) {
            // A null batch means nothing is left, which counts as success.
            EventBatch batch = EventStore.getInstance().getEvents(maxLimit);
            if (batch == null) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 213) + maxLimit);
                return true;
            }
            ArrayList<Long> ids = batch.ids;
            boolean success = uploadData(batch.data);
            Logger.debug(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 154) + success);
            // On failure the batch stays in the store, so the next run resends it.
            if (!success) {
                return false;
            }
            // Deleting only after success keeps events that the server did not confirm. When no
            // rows are removed, the loop stops rather than fetching the same rows again.
            if (EventStore.getInstance().deleteEvents(ids) == 0) {
                Logger.error(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 123), new Throwable());
                return true;
            } else if (batch.isLast) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 206) + maxLimit);
                return true;
            }
        }
    }

    /**
     * Returns false on any exception. If gzip returns null, encrypt returns null too, and
     * body.length then throws inside the try, which also yields false.
     */
    private boolean uploadData(JSONArray array) {
        boolean result = false;
        try {
            String uploadUrl = RegionConfig.getInstance().getUploadUrl();
            String json = array.toString();
            Logger.debug(StringDecoder.decode(new byte[]{-19, -99, -15, -98, -1, -101, -2, -116, -55, -89, -64, -87, -57, -94}, 184), StringDecoder2.decode(new byte[]{}, 140) + json);
            byte[] rawBody = gzip(json);
            byte[] body = encrypt(rawBody);
            // This is a character count of the JSON and differs from its byte size for non-ASCII
            // text.
            int jsonLength = json.length();
            int bodyLength = body.length;
            Logger.debug(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 180) + jsonLength + StringDecoder2.decode(new byte[]{}, 77) + bodyLength);
            String response = HttpHelper.postBytes(uploadUrl, body);
            Logger.debug(StringDecoder.decode(new byte[]{-90, -42, -70, -43, -76, -48, -75, -57, -126, -20, -117, -30, -116, -23}, 243), StringDecoder2.decode(new byte[]{}, 182) + response);
            // A null or empty reply leaves the result false without parsing.
            if (!TextUtils.isEmpty(response)) {
                result = handleResponse(response);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 93), e);
        }
        return result;
    }

    private static byte[] gzip(String text) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzipOut = null;
        try {
            // The buffer is pre-sized to the raw byte length, which gzip output usually stays
            // below for repetitive JSON.
            bos = new ByteArrayOutputStream(text.getBytes(StringDecoder.decode(new byte[]{}, 242)).length);
            gzipOut = new GZIPOutputStream(bos);
            gzipOut.write(text.getBytes(StringDecoder.decode(new byte[]{}, 168)));
            // finish writes the remaining compressed data and trailer into bos; without it,
            // toByteArray would return a truncated stream.
            gzipOut.finish();
            return bos.toByteArray();
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 100) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(gzipOut);
        }
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 175));
            return null;
        }
        // The key is the first entry of the upload credentials, Base64-decoded to raw bytes before
        // AES is applied.
        return AesCrypto.encrypt(data, Base642.decode(ConfigManager.getInstance().getUploadCredentials()[0]));
    }
}
