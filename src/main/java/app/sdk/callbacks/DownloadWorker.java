package app.sdk.callbacks;

/** Told the WeChat app id once it is known. */
public interface DownloadWorker {
    void onWxConfig(String wxAppId);
}
