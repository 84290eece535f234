/*
 * Public mutable fields with no behavior: the ints start at 0 and the strings at null until
 * assigned.
 */
package app.data.core.core.model;

/** One download the web page asks for. */
public class DownloadInfo {
    public int type;
    public int status;
    public int showNotification;
    public String title;
    public String url;
    public int retryCount;
}
