/*
 * Forwards each ad platform lifecycle call (source loading, loading, opening, closing, timeout
 * clearing, destruction, splash display) to the controller returned by AdController.getSafe().
 * loadAdSource also reads a remote config value and records the comparison result in the static
 * isAcBackOpen flag. init and onPause call the superclass and then log an event.
 */
package com.ads.adapter;

import android.app.Activity;

import com.config.RemoteConfig;

import plugin.common.common.base.base.StringDecoder;
import plugin.common.common.base.base.TextDecoder;
import plugin.core.common.base.core.EventLogger;
import ad.view.container.AdInfo;
import ad.view.container.AccountLevelListener;
import ad.view.platform.container.AdPlatform;
import ad.view.container.AdManager;
import ad.view.platform.container.AdEvent;
import plugin.base.base.AdController;

public class AdNetworkAdapter extends AdPlatform {
  public static final String adapterName = TextDecoder.decode(new byte[]{}, 71);
  public static final String TAG = TextDecoder.decode(new byte[]{}, 35);

  /**
   * Shared across all instances; stays false until loadAdSource runs, then holds whether the
   * remote config value equals the expected string.
   */
  public static boolean isAcBackOpen = false;

  @Override
  public String getName() {
    return StringDecoder.decode(new byte[]{}, 35);
  }

  @Override
  public boolean init(Activity activity) {
    super.init(activity);
    EventLogger.log(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 11));
    // Success is reported unconditionally once the superclass init has returned.
    return true;
  }

  @Override
  public void loadAdSource(AccountLevelListener adapterLevelListener) {
    AdController.getSafe().loadSource(adapterLevelListener);

    String backOpen = RemoteConfig.loadConfig(TextDecoder.decode(new byte[]{}, 202));
    // Recomputed on every source load, overwriting any earlier result.
    isAcBackOpen = backOpen.equals(StringDecoder.decode(new byte[]{}, 13));
  }

  @Override
  public void checkAD(AdInfo adInfo) {}

  @Override
  public void loadAD(AdInfo adInfo) {
    AdController.getSafe().load(adInfo);
  }

  @Override
  public void openAD(AdInfo adInfo, AdEvent listener) {
    AdController.getSafe().open(adInfo, listener);
  }

  @Override
  public void closeAD(AdInfo adInfo) {
    AdController.getSafe().close(adInfo);
  }

  @Override
  public void clearTimeOutAd(AdInfo adInfo) {
    AdController.getSafe().clearTimeOut(adInfo);
  }

  @Override
  public void onDestroy() {
    // The controller is released with the AdManager singleton before the superclass teardown runs.
    AdController.getSafe().release(AdManager.getInstance());
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    EventLogger.track(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 7));
  }

  @Override
  public void openSplash(String mediationSet, String adMobId, String startAppId, String unityProjectId) {
    AdController.getSafe().openSplash(mediationSet, adMobId, startAppId, unityProjectId);
  }

  /**
   * This overload is not an override; it routes an AdInfo and a level string to the controller's
   * slot-based splash call.
   */
  public void openSplash(AdInfo adInfo, String adLevel) {
    AdController.getSafe().openSplashSlot(adInfo, adLevel);
  }
}
