package app.data.core.util.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The download queue the web page hands its downloads to; the download worker takes them from here. */
public class DownloadWorker {
    private static DownloadWorker instance;

    public final List<Request> queue = new ArrayList<>();

    public static class Request {
        public final String url;
        public String title;
        public String fileName;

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

    public static synchronized DownloadWorker getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadWorker();
        }
        return instance;
    }

    public synchronized void enqueue(Request request) {
        queue.add(request);
    }
}
