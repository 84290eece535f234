package app.data.core.core.model;

/** One download as the web page asks for it. */
public class DownloadInfo {
    public int type;
    public int status;
    public int showNotification;
    public String title;
    public String url;
    public int retryCount;
}
