/*
 * Turns a Request into worker input Data and runs a DownloadWorker on it at once, calling
 * startWork on a new instance rather than scheduling it through WorkManager. A process-wide
 * singleton holds the application context, so the target directory is always the app's internal
 * files directory plus a trailing separator, and the notification flag is always true.
 */
package app.data.core.util.app;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.File;

import app.lib.common.text.codec.StringDecoder;
import app.lib.common.text.codec.TextDecoder;
import app.module.core.download.work.DownloadWorker;

/** Download queue: starts the resumable download worker for each request, with its notification shown. */
public class DownloadQueue {
    private static DownloadQueue instance;
    private final Context context;

    private DownloadQueue(Context context) {
        // Keeping only the application context keeps a passed Activity from being held for the
        // singleton's whole lifetime.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads never build two instances; the context passed on later
     * calls is ignored.
     */
    public static synchronized DownloadQueue getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueue(context);
        }
        return instance;
    }

    public void enqueue(Request request) {
        // The input keys are the ones the worker reads.
        Data data = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 71), request.url)
                .putString(StringDecoder.decode(new byte[]{}, 1), context.getFilesDir().getPath() + File.separator)
                .putBoolean(StringDecoder.decode(new byte[]{}, 44), true)
                .putString(TextDecoder.decode(new byte[]{}, 132), request.title)
                .putString(StringDecoder.decode(new byte[]{}, 122), request.fileName)
                .build();
        // startWork runs on the calling thread, and whatever it returns is dropped here.
        new DownloadWorker(context, new WorkerParameters(data)).startWork();
    }

    public static class Request {
        /**
         * Only url is required and fixed; title and fileName stay null unless their setters run
         * before enqueue.
         */
        final String url;
        String title;
        String fileName;

        public Request(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
