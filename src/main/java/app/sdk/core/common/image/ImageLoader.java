/*
 * Downloads images over HTTP, keeps a disk copy of each in an app-private directory, and serves
 * later requests for the same URL from that copy. loadImage picks one of three paths: decoding a
 * cached file on a background task, joining a download already in flight by adding the callback to
 * pendingCallbacks, or starting an OkHttp request. The response handler reads the image bounds.
 * Large images are downsampled and recompressed through compressAndSave, and small ones are
 * written as they are through saveToFile; both record the file path in pathCache. notifySuccess
 * and notifyError then deliver results on the main thread to every callback registered for the URL
 * and drop its pending entry.
 */
package app.sdk.core.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.codec.text.common.strings.StringDecoder;
import app.codec.text.common.strings.TextDecoder;
import app.cache.ServiceLocator.BaseAgent;
import app.sdk.core.common.thread.BackgroundTask;
import app.sdk.core.common.thread.TaskExecutor;
import app.sdk.core.common.util.HashUtil;
import app.sdk.core.common.util.LogUtil;
import app.sdk.core.common.util.MainHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Its methods read and write the three public fields below, so every caller holding the same
 * object shares the path cache and the pending map.
 */
public class ImageLoader extends BaseAgent {
    /**
     * Client that loadImage uses to enqueue asynchronous GET requests; assigned in the
     * constructor.
     */
    public OkHttpClient httpClient;
    /**
     * Maps an original request URL to the absolute path of its saved file, holding up to 500
     * entries; LruCache drops the least recently used entry when a new one would exceed that,
     * while the file itself stays on disk.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);
    /**
     * Callbacks waiting on a download, keyed by the original, unencoded URL; an entry exists from
     * the moment loadImage starts a request until a notify runnable calls removePending.
     */
    public ConcurrentHashMap<String, Set<ImageCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageLoader() {
        httpClient = new OkHttpClient();
        pathCache = new LruCache<>(500);
    }

    /**
     * Returns the object that BaseAgent holds for this class.
     */
    public static ImageLoader instance() {
        return BaseAgent.getInstance(ImageLoader.class);
    }

    /**
     * Tests whether a URL's last path segment contains a match of a regular expression, and
     * loadImage URL-encodes the segment only when this returns true; find() accepts a match
     * anywhere in the name, and the pattern is decoded and compiled on every call.
     */
    public boolean needsEncoding(String name) {
        String pattern = StringDecoder.decode(new byte[0], 180);
        if (Pattern.compile(pattern).matcher(name).find()) {
            return true;
        }
        return false;
    }

    /**
     * Delivers a bitmap to every callback waiting on url, and does nothing when no pending entry
     * exists for it.
     */
    public final void notifySuccess(final String url, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            // Delivery runs on the main thread through MainHandler, so callbacks may touch views,
            // even though this method is called from the OkHttp callback thread.
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            try {
                                // Each callback gets its own copy; the original is recycled below
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                // copy() returns null when the copy cannot be made; only that
                                // callback then gets onError, and the loop goes on with the
                                // others.
                                if (copy != null) {
                                    callback.onSuccess(url, copy);
                                    continue;
                                }
                                callback.onError(url, TextDecoder.decode(new byte[0], 28));
                            } catch (Exception e) {
                                callback.onError(url, StringDecoder.decode(new byte[0], 76));
                            }
                        }
                        // The set is emptied and the source bitmap recycled only after every
                        // callback has been handed its own copy.
                        callbacks.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // The entry is removed even when its set was empty, so the next loadImage for
                    // this URL starts a fresh download unless a decodable file was cached.
                    removePending(url);
                }
            });
        }
    }

    /**
     * Same main-thread delivery as notifySuccess, passing one message to each waiting callback
     * with no bitmap involved.
     */
    public final void notifyError(final String url, final String message) {
        if (pendingCallbacks.containsKey(url)) {
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            callback.onError(url, message);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Called at the end of both notify runnables; after it, loadImage no longer treats the URL as
     * in flight.
     */
    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * Turns a byte count into readable text with 1024-based bands: under 1024 it prints bytes,
     * under 1024² kilobytes, under 1024³ megabytes, otherwise gigabytes, each number followed by a
     * unit suffix; for example 2048 lands in the second band and 2048 / 1024 = 2.0 is formatted
     * with the decimal pattern.
     */
    public static String formatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat(TextDecoder.decode(new byte[0], 100));
        String defaultText = StringDecoder.decode(new byte[0], 36);
        // Zero returns a fixed text on its own instead of a formatted 0; negative sizes fall into
        // the bytes band.
        if (size == 0) {
            return defaultText;
        }
        if (size < 1024) {
            return decimalFormat.format((double) size) + StringDecoder.decode(new byte[0], 153);
        } else if (size < 1048576) {
            return decimalFormat.format(((double) size) / 1024.0d) + StringDecoder.decode(new byte[0], 36);
        } else if (size < 1073741824) {
            return decimalFormat.format(((double) size) / 1048576.0d) + StringDecoder.decode(new byte[0], 138);
        } else {
            return decimalFormat.format(((double) size) / 1.073741824E9d) + StringDecoder.decode(new byte[0], 242);
        }
    }

    /**
     * Writes bytes into an app-private directory under a file named by HashUtil.hash of the URL,
     * so the same URL always maps to the same file and overwrites it; pathCache is updated only
     * after write, flush and close succeed, and on IOException the error is logged and the map is
     * left unchanged.
     */
    public final void saveToFile(Context context, String url, byte[] bytes) {
        File dir = context.getDir(TextDecoder.decode(new byte[0], 70), Context.MODE_PRIVATE);
        // prepareDir runs before every write, so the directory either exists or has been emptied
        // as described there.
        prepareDir(dir);
        FileOutputStream fileOutputStream = null;
        try {
            String fileName = HashUtil.hash(url);
            File file = new File(dir.getAbsolutePath(), fileName);
            LogUtil.log(TextDecoder.decode(new byte[0], 103), StringDecoder.decode(new byte[0], 144) + file.getAbsolutePath());
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            LogUtil.log(TextDecoder.decode(new byte[0], 213), TextDecoder.decode(new byte[0], 55) + formatSize(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();
            pathCache.put(url, file.getAbsolutePath());
        } catch (IOException e) {
            String message = StringDecoder.decode(new byte[0], 125) + e.getMessage();
            LogUtil.log(StringDecoder.decode(new byte[0], 185), message);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the directory when absent; when the directory exists and pathCache is empty, this
     * runs while saving the first image, so any deletion happens before that image's file is
     * written.
     */
    public final void prepareDir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (pathCache.size() == 0) {
            // Nothing is cached in memory, so files left over in the directory are dropped
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    child.delete();
                }
            }
        }
    }

    /**
     * Resolves url to a bitmap for callback: a decodable cached file is used first, an in-flight
     * request for the same URL is joined next, and otherwise a new request is sent; results mostly
     * arrive on the main thread, though some loadFromCache errors are reported from other threads.
     */
    public void loadImage(final Context context, final String url, final ImageCallback callback) {
        String requestUrl = url;
        // isCached decodes the whole file only to test it, so a cached file that no longer decodes
        // is treated as missing and downloaded again.
        if (isCached(url)) {
            String message = TextDecoder.decode(new byte[0], 249) + url;
            LogUtil.log(StringDecoder.decode(new byte[0], 138), message);
            loadFromCache(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            String message = TextDecoder.decode(new byte[0], 220) + url;
            LogUtil.log(TextDecoder.decode(new byte[0], 30), message);
            // When a set is present, the callback joins it and is served by the notify runnable of
            // the download already running.
            Set<ImageCallback> callbacks = pendingCallbacks.get(url);
            Set<ImageCallback> target = callbacks == null ? new HashSet<>() : callbacks;
            target.add(callback);
        } else {
            try {
                // Finds the start of the final segment as one past the last occurrence of a
                // delimiter; when it is absent lastIndexOf returns -1, the sum is 0, and the URL
                // is used unchanged, otherwise only that segment is re-encoded and everything
                // before it is kept as given.
                int lastIndexOf = url.lastIndexOf(TextDecoder.decode(new byte[0], 220)) + 1;
                if (lastIndexOf > 0) {
                    String name = url.substring(lastIndexOf);
                    String encodedName = needsEncoding(name)
                            ? URLEncoder.encode(name, TextDecoder.decode(new byte[0], 30)) : name;
                    requestUrl = url.substring(0, lastIndexOf) + encodedName;
                }
                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(requestUrl);
                Request request = builder.build();
                LogUtil.log(TextDecoder.decode(new byte[0], 164), StringDecoder.decode(new byte[0], 83) + url);
                LogUtil.log(TextDecoder.decode(new byte[0], 143), StringDecoder.decode(new byte[0], 228) + requestUrl);
                // The pending entry is keyed by the original url rather than requestUrl, matching
                // the key that later loadImage calls and both notify methods use, and it is
                // registered before enqueue so a fast response finds it.
                Set<ImageCallback> callbacks = new HashSet<>();
                callbacks.add(callback);
                pendingCallbacks.put(url, callbacks);
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures go to every waiting callback with the exception message
                        // appended.
                        notifyError(url, StringDecoder.decode(new byte[0], 37) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory, and each decode below reads it
                            // through a fresh ByteArrayInputStream because a stream can be
                            // consumed only once.
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds makes decodeStream fill outWidth and outHeight
                            // without allocating pixels.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream boundsStream = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(boundsStream, null, options);
                            boundsStream.close();
                            // Counts how many 81920-byte blocks the data holds beyond the first:
                            // 200000 bytes gives 200000 / 81920 - 1 = 2 - 1 = 1, and anything
                            // under 81920 bytes gives -1.
                            int overSize = bytes.length / 81920 - 1;
                            // Targets at most 262144 pixels with no side limit; a 2000×1500 image
                            // gives ceil(sqrt(3000000 / 262144)) = ceil(3.38) = 4, already a power
                            // of two, so the sample size is 4.
                            int sampleSize = computeSampleSize(options, -1, 262144);
                            options.inSampleSize = sampleSize;
                            if (sampleSize > 1) {
                                // A sample size of n keeps about 1/n² of the pixels, so the
                                // estimate is scaled the same way: 1000000 bytes at n = 4 gives
                                // 1000000 / 16 / 81920 - 1 = 0 - 1 = -1.
                                overSize = bytes.length / (sampleSize * sampleSize) / 81920 - 1;
                            }
                            String tag = StringDecoder.decode(new byte[0], 4);
                            LogUtil.log(tag, TextDecoder.decode(new byte[0], 118) + formatSize(bytes.length));
                            if (overSize > 1) {
                                LogUtil.log(TextDecoder.decode(new byte[0], 156), TextDecoder.decode(new byte[0], 147) + options.inSampleSize);
                            }
                            options.inJustDecodeBounds = false;
                            // overSize >= 0 holds from 81920 bytes upward, so data of at least
                            // that size is recompressed even when no downsampling is needed.
                            if (sampleSize >= 2 || overSize >= 0) {
                                // Large image: decode downsampled, then compress and store it
                                ByteArrayInputStream sampledStream = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(sampledStream, null, options);
                                sampledStream.close();
                                if (bitmap != null) {
                                    LogUtil.log(TextDecoder.decode(new byte[0], 71), TextDecoder.decode(new byte[0], 54));
                                    // compressAndSave writes the recompressed data and fills
                                    // pathCache, while callbacks receive copies of this decoded
                                    // bitmap, which notifySuccess recycles afterwards.
                                    compressAndSave(context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        notifySuccess(url, bitmap);
                                        return;
                                    }
                                }
                            } else {
                                // Small image: store the downloaded bytes as they are
                                LogUtil.log(TextDecoder.decode(new byte[0], 3), TextDecoder.decode(new byte[0], 181));
                                // saveToFile puts the path into pathCache, so the lookups below
                                // read the path just written, or null if the write failed.
                                saveToFile(context, url, bytes);
                                LogUtil.log(StringDecoder.decode(new byte[0], 237),
                                        StringDecoder.decode(new byte[0], 173) + pathCache.get(url));
                                if (pathCache.get(url) != null) {
                                    File file = new File(pathCache.get(url));
                                    LogUtil.log(TextDecoder.decode(new byte[0], 226),
                                            file.exists()
                                            + StringDecoder.decode(new byte[0], 52)
                                            + pathCache.get(url)
                                            + TextDecoder.decode(new byte[0], 132) + file.getTotalSpace());
                                }
                                if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                    LogUtil.log(TextDecoder.decode(new byte[0], 185), StringDecoder.decode(new byte[0], 65));
                                    decodeBytes(bytes);
                                }
                                ByteArrayInputStream plainStream = new ByteArrayInputStream(bytes);
                                // Full-size decode of the in-memory bytes with default options,
                                // done whether or not the file was written.
                                Bitmap bitmap = BitmapFactory.decodeStream(plainStream);
                                plainStream.close();
                                if (bitmap != null) {
                                    notifySuccess(url, bitmap);
                                    return;
                                }
                                // Fall back to Glide when the bytes cannot be decoded directly
                                Future<Bitmap> future = Glide.with(context).asBitmap().load(url).submit();
                                Bitmap glideBitmap = null;
                                try {
                                    // get() blocks the OkHttp callback thread until Glide finishes
                                    // fetching url on its own, separately from this response; any
                                    // failure is swallowed and leaves glideBitmap null.
                                    glideBitmap = future.get();
                                } catch (Throwable futureError) {
                                    futureError.printStackTrace();
                                }
                                if (glideBitmap != null) {
                                    notifySuccess(url, glideBitmap);
                                    return;
                                }
                            }
                            // Reached when the sampled decode returned null, or when both direct
                            // decoding and Glide produced nothing.
                            notifyError(url, StringDecoder.decode(new byte[0], 142));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            notifyError(url, TextDecoder.decode(new byte[0], 118) + e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                notifyError(url, StringDecoder.decode(new byte[0], 254) + e.getMessage());
            }
        }
    }

    /**
     * A URL counts as cached only when pathCache holds a path and that file decodes to a bitmap;
     * the decoded bitmap is thrown away, so loadFromCache decodes the file a second time.
     */
    public final boolean isCached(String url) {
        return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    /**
     * Computes a raw downsampling factor from the bounds in options: lowerBound is the smallest
     * factor keeping width×height / factor² within maxNumOfPixels, upperBound the largest keeping
     * both sides at least minSideLength, -1 disables either limit, and when they conflict
     * lowerBound wins; 4000×3000 at 262144 pixels gives ceil(sqrt(45.78)) = ceil(6.77) = 7.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int lowerBound;
        int upperBound;
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt(width * height / ((double) maxNumOfPixels)));
        }
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            double side = (double) minSideLength;
            // Example: 1200×800 with minSideLength 100 gives min(12, 8) = 8.
            upperBound = (int) Math.min(Math.floor(width / side), Math.floor(height / side));
        }
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Turns the raw factor into a size BitmapFactory applies directly: up to 8 it rounds up to a
     * power of two (3 to 4, 7 to 8), and above 8 it rounds up to a multiple of 8 (9 to 16, 17 to
     * 24); a raw factor of 1 or less gives 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            // Round up to the next power of two
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Decodes the whole array at full size; the SoftReference is dereferenced at once, so the
     * returned bitmap is an ordinary strong reference, or null when the bytes do not decode.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream stream = new ByteArrayInputStream(bytes);
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeStream(stream, null, options)).get();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Compresses bitmap, saves the output under url through saveToFile, and returns the bitmap
     * that was compressed; opaque bitmaps go to JPEG with falling quality, bitmaps with alpha go
     * to PNG and are decoded again smaller when over 81920 bytes, and the result is saved even if
     * it stays above that size.
     */
    public final Bitmap compressAndSave(Context context, int quality, String url, Bitmap bitmap) {
        Bitmap result = bitmap;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (!bitmap.hasAlpha()) {
            LogUtil.log(StringDecoder.decode(new byte[0], 75), StringDecoder.decode(new byte[0], 96));
            Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;
            // Lowers the quality in steps of 5 while the data is larger than 80 KB
            for (; byteArrayOutputStream.toByteArray().length > 81920 && quality > 5 || quality == 90; quality -= 5) {
                byteArrayOutputStream.reset();
                bitmap.compress(jpegFormat, quality, byteArrayOutputStream);
            }
        } else {
            LogUtil.log(StringDecoder.decode(new byte[0], 74), StringDecoder.decode(new byte[0], 200));
            Bitmap.CompressFormat pngFormat = Bitmap.CompressFormat.PNG;
            // Android's PNG encoder is lossless and ignores the quality value, so size can only be
            // reduced by resampling.
            bitmap.compress(pngFormat, quality, byteArrayOutputStream);
            if (byteArrayOutputStream.toByteArray().length > 81920) {
                // Too large: decode again downsampled in RGB_565 and compress that
                LogUtil.log(TextDecoder.decode(new byte[0], 62),
                        StringDecoder.decode(new byte[0], 43) + formatSize(byteArrayOutputStream.toByteArray().length));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                // Targets at most 65536 pixels, a quarter of the download limit; a 1024×1024 image
                // gives ceil(sqrt(1048576 / 65536)) = 4.
                options.inSampleSize = computeSampleSize(options, -1, 65536);
                options.inJustDecodeBounds = false;
                // RGB_565 drops the alpha channel and uses 2 bytes per pixel instead of 4.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                result = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, options);
                byteArrayOutputStream.reset();
                // The smaller bitmap becomes result, so the caller gets back this one rather than
                // the bitmap passed in.
                result.compress(pngFormat, quality, byteArrayOutputStream);
            }
        }
        try {
            // Whatever the stream holds after the branch above is what gets saved.
            saveToFile(context, url, byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes the cached file for url on a TaskExecutor background task and posts the bitmap to
     * the main thread; a missing map entry reports an error at once on the calling thread, while a
     * missing file or a decode exception reports from the background thread.
     */
    public final void loadFromCache(final String url, final ImageCallback callback) {
        LruCache<String, String> cache = pathCache;
        if (cache != null && cache.get(url) != null) {
            TaskExecutor.getInstance().execute(new BackgroundTask() {
                @Override
                public void runTask() {
                    // The path can be present in the map while the file is gone, so existence is
                    // checked before decoding.
                    if (new File(pathCache.get(url)).exists()) {
                        String tag = StringDecoder.decode(new byte[0], 132);
                        try {
                            LogUtil.log(tag,
                                    StringDecoder.decode(new byte[0], 210)
                                    + pathCache.get(url));
                            final Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(url));
                            LogUtil.log(TextDecoder.decode(new byte[0], 110),
                                    TextDecoder.decode(new byte[0], 89) + (bitmap == null));
                            LogUtil.log(StringDecoder.decode(new byte[0], 120),
                                    TextDecoder.decode(new byte[0], 217) + bitmap.getByteCount()
                                    + TextDecoder.decode(new byte[0], 240)
                                    + formatSize(bitmap.getByteCount()));
                            if (bitmap != null) {
                                MainHandler.get().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.onSuccess(url, bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            // After a bitmap has been posted, return skips the error report below.
                            return;
                        } catch (Throwable e) {
                            callback.onError(url, StringDecoder.decode(new byte[0], 121));
                            e.printStackTrace();
                        }
                    } else {
                        callback.onError(url, StringDecoder.decode(new byte[0], 168));
                    }
                }
            });
        } else {
            callback.onError(url, TextDecoder.decode(new byte[0], 94));
        }
    }

    /**
     * Receives results from loadImage; onSuccess gets a bitmap this class does not recycle, a
     * per-callback RGB_565 copy for downloads or a freshly decoded bitmap for cached files.
     */
    public interface ImageCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String message);
    }
}
