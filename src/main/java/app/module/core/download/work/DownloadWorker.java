/*
 * Downloads a URL into a file as a WorkManager job, resuming from the length of any partial file
 * already on disk. startWork wraps download in a future; download reads the task settings from the
 * input data and passes a callback tied to the future's completer to startDownload, which opens
 * the file, queues an OkHttp call and streams the body into it. Start, progress, completion and
 * failure are posted as TaskInfo events on the default EventBus and, when notices are on, sent to
 * DownloadNotifier. The call, output file, resume offset and last percentage are fields shared by
 * startDownload, its OkHttp callback and onStopped.
 */
package app.module.core.download.work;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

import app.lib.common.text.codec.StringDecoder;
import app.lib.common.text.codec.TextDecoder;
import app.download.work.TaskInfo;
import app.module.core.download.util.FileUtils;
import app.module.core.download.util.LogUtils;
import app.module.core.download.util.PrefUtils;
import app.notify.download.status.channel.DownloadNotifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import support.concurrent.future.FutureAdapter;

public class DownloadWorker extends ListenableWorker {

    public OkHttpClient client;
    /**
     * Set by startDownload; onStopped cancels it, which drives OkHttp into the onFailure path and
     * so fails the worker's future.
     */
    public Call call;

    /**
     * Highest percentage reported so far; it starts at 0 and only rises, so each percentage is
     * reported at most once per worker.
     */
    public int lastProgress;
    /**
     * Opened in startDownload when a partial file exists, otherwise in onResponse; the callback
     * paths close it when they finish.
     */
    public RandomAccessFile output;
    /**
     * Bytes already on disk, and the position where new bytes are written.
     */
    public long resumeOffset;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when the callback built in download calls set or fail, which
        // happens on an OkHttp thread once the transfer ends.
        return FutureAdapter.getFuture(this::download);
    }

    @Override
    public void onStopped() {
        super.onStopped();

        LogUtils.log(
                StringDecoder.decode(new byte[]{}, 246),
                TextDecoder.decode(new byte[]{}, 222));

        // Null when the worker is stopped before startDownload has created the call.
        if (call != null) {
            call.cancel();
        }
    }

    private Object download(final FutureAdapter.Completer completer) {

        // startDownload calls onResponse only after the whole body is written, so success means
        // the file is complete; every failure path fails the future with its IOException.
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };

        Data data = getInputData();

        // Missing keys fall back to the defaults given here: notices off, nid and style 1, taskId
        // -1, auto-open on; the string values are null when absent.
        String url = data.getString(StringDecoder.decode(new byte[]{}, 71));
        String parent = data.getString(StringDecoder.decode(new byte[]{}, 1));
        boolean showNotice = data.getBoolean(StringDecoder.decode(new byte[]{}, 44), false);
        int nid = data.getInt(StringDecoder.decode(new byte[]{}, 199), 1);
        int notifyStyle = data.getInt(TextDecoder.decode(new byte[]{}, 245), 1);
        long taskId = data.getLong(TextDecoder.decode(new byte[]{}, 103), -1);
        boolean autoOpen = data.getBoolean(StringDecoder.decode(new byte[]{}, 35), true);
        String title = data.getString(TextDecoder.decode(new byte[]{}, 132));
        String fileName = data.getString(StringDecoder.decode(new byte[]{}, 122));

        startDownload(url, parent, taskId, title, fileName, showNotice, autoOpen, nid, notifyStyle, callback);
        return callback;
    }

    public void startDownload(final String url, final String parentPath, final long taskId, final String title, final String fileName, final boolean showNotice, final boolean autoOpen, final int nid, final int notifyStyle, final Callback callback) {
        // The target is the parent path joined with a decoded suffix; filePath below is built only
        // for logging.
        final File file = new File(parentPath + StringDecoder.decode(new byte[]{}, 105));
        String filePath = TextDecoder.decode(new byte[]{}, 71) + file.getPath();
        LogUtils.log(TextDecoder.decode(new byte[]{}, 235), filePath);

        // Resume from the length of an already existing partial file.
        if (file.exists() && !file.isDirectory()) {
            try {
                // A failure to open or measure the file is passed to the callback and the method
                // returns before any request is made, so the future fails without network use.
                this.output = new RandomAccessFile(file, TextDecoder.decode(new byte[]{}, 50));
                this.resumeOffset = output.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        } else {
            this.resumeOffset = 0;
        }

        String offsetMsg = TextDecoder.decode(new byte[]{}, 197) + resumeOffset;
        LogUtils.logInfo(TextDecoder.decode(new byte[]{}, 41), offsetMsg);

        client = new OkHttpClient();

        Request.Builder request = new Request.Builder();
        request.url(url);

        // The header value carries resumeOffset so the server can send only the remaining bytes;
        // the 206 check in onResponse relies on that.
        String msg = StringDecoder.decode(new byte[]{}, 163) + resumeOffset + StringDecoder.decode(new byte[]{}, 97);
        request.header(TextDecoder.decode(new byte[]{}, 246), msg);
        Request r = request.build();
        call = client.newCall(r);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postEvent(new TaskInfo(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException closeError) {
                    // Failures while closing are ignored.
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();

                String codeMsg = TextDecoder.decode(new byte[]{}, 195) + code;
                LogUtils.log(TextDecoder.decode(new byte[]{}, 21), codeMsg);

                // Only a partial content response continues the resumed download.
                if (code != 206) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyMsg = StringDecoder.decode(new byte[]{}, 253) + body.toString();
                        LogUtils.log(TextDecoder.decode(new byte[]{}, 62), bodyMsg);
                    }
                    response.close();
                    // Any other status, a full 200 reply included, fails the task with the reason
                    // phrase and leaves the file as it was.
                    IOException exc = new IOException(response.message());
                    postEvent(new TaskInfo(taskId, 3, (int) taskId, exc.getMessage()));
                    callback.onFailure(call, exc);
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;

                try {
                    long contentLength = response.body().contentLength();
                    String completeConLength = TextDecoder.decode(new byte[]{}, 234);
                    LogUtils.log(completeConLength, StringDecoder.decode(new byte[]{}, 13) + contentLength);
                    showNotification(showNotice, title, fileName, nid, notifyStyle, url);
                    postEvent(new TaskInfo(taskId, 0, 0, (int) (1.0F * contentLength / (float) contentLength * 100.0F)));
                    is = response.body().byteStream();
                    // Still null here only when no partial file existed when startDownload ran.
                    if (output == null) {
                        output = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 252));
                    }

                    long downloadLen = resumeOffset;
                    // contentLength counts only the bytes still to come, so the offset is added to
                    // get the full size: an offset of 1000 with contentLength 3000 gives totalLen
                    // 4000.
                    long totalLen = contentLength + downloadLen;
                    // Writing starts right after the bytes already present, so the partial file is
                    // extended, not overwritten.
                    output.seek(downloadLen);

                    while (true) {
                        len = is.read(buf);

                        if (len != -1) {
                            output.write(buf, 0, len);

                            downloadLen += len;
                            // Continuing the example, after 1000 new bytes downloadLen is 2000 and
                            // progress is 2000 / 4000 * 100 = 50.
                            int progress = (int) (1.0F * (float) downloadLen / (float) totalLen * 100.0F);
                            // Report only when the percentage grows.
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                long filePointer = output.getFilePointer();

                                String firstTag = TextDecoder.decode(new byte[]{}, 172);
                                LogUtils.log(firstTag, StringDecoder.decode(new byte[]{}, 254) + progress);

                                String secondTag = StringDecoder.decode(new byte[]{}, 170);
                                LogUtils.log(secondTag, TextDecoder.decode(new byte[]{}, 83) + filePointer);

                                updateProgress(progress, url, showNotice);
                                postEvent(new TaskInfo(taskId, 1, progress, filePointer));
                            }
                        } else {
                            // A read of -1 marks the end of the body: the completion notice and
                            // event go out before the future is completed.
                            onDownloaded(file.getPath(), url, showNotice, autoOpen);
                            postEvent(new TaskInfo(taskId, 2, file.getPath()));
                            callback.onResponse(call, response);
                            break;
                        }
                    }
                } catch (IOException e) {
                    postEvent(new TaskInfo(taskId, 3, (int) taskId, e.getMessage()));
                    callback.onFailure(call, e);
                } finally {
                    // Runs after both the success and the error path, so the stream and the file
                    // are closed either way.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        // Failures while closing are ignored.
                    }
                }
            }
        });
    }

    /**
     * Status values as used in this worker: 0 before streaming, 1 for progress, 2 on completion
     * with the file path, 3 on failure with a message.
     */
    public void postEvent(TaskInfo event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Records the URL-to-path entry in preferences under a decoded name, so the mapping is saved
     * whether or not a notice is shown or the file is opened.
     */
    public final void onDownloaded(String filePath, String key, boolean notify, boolean open) {
        File file = new File(filePath);

        if (notify) {
            DownloadNotifier.getInstance(getApplicationContext()).updateDone(file, key);
        }

        PrefUtils.putEntry(StringDecoder.decode(new byte[]{}, 91), key, filePath);

        if (open) {
            FileUtils.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Does nothing when notices are off; the progress event is still posted by the caller.
     */
    public final void updateProgress(int progress, String key, boolean notify) {
        if (notify) {
            DownloadNotifier.getInstance(getApplicationContext()).updateProgress(progress, key);
        }
    }

    /**
     * Called once per successful response, before the first bytes are read.
     */
    public final void showNotification(boolean notify, String title, String fileName, int nid, int notifyStyle, String url) {
        if (notify) {
            DownloadNotifier.getInstance(getApplicationContext()).show(title, fileName, url, nid, notifyStyle);
        }
    }
}
