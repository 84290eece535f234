/*
 * Single-method callback that receives an app id string.
 */
package app.sdk.callbacks;

/** Told the WeChat app id once it is known. */
public interface WxConfigCallback {
    void onWxConfig(String wxAppId);
}
