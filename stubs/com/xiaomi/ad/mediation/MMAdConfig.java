// Stand-in for the ad SDK's request settings (no network): holds what the callers set.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public int imageWidth, imageHeight, viewWidth, viewHeight, splashAdTimeOut, sloganColor, rewardCount;
    public boolean supportDeeplink;
    public String rewardName, userId;
    public Orientation videoOrientation;
    public Activity activity;
    public ViewGroup container;

    public void setSplashActivity(Activity activity) { this.activity = activity; }
    public void setSplashContainer(ViewGroup container) { this.container = container; }
    public void setBannerActivity(Activity activity) { this.activity = activity; }
    public void setBannerContainer(ViewGroup container) { this.container = container; }
    public void setInsertActivity(Activity activity) { this.activity = activity; }
    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }
}
