/*
 * Holds the package's storage path, fixed at construction, and a downloading flag that starts
 * false. Because one instance is handed between manager, dialogs and listeners, the flag survives
 * a rebuilt dialog.
 */
package sdk.core.module.main.update.dialog;

/** The update package's download: where it is stored, and whether it is under way. */
public class DownloadInfo {
    private final String filePath;
    private boolean downloading;

    public DownloadInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
