/*
 * Builds native ad views from an AdInfo and its NativeAdData, shows them on a host and tracks them
 * by ad id so they can later be found, sent events or closed. Two SparseArrays keyed by ad id hold
 * the data and the live views. dispatchNativeAd picks a view class from the show type and open
 * type, then schedules the private show method on the main thread. show registers the view and
 * installs a close listener that removes both entries again. A separate field holds the splash
 * view, and closing the splash clears that field instead of the arrays.
 */
package app.ui.preview.feed.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velnotia.RewardVideoActivity;

import java.util.List;

import app.ui.core.app.context.SdkContext;
import app.ui.core.common.util.Logger;
import app.asset.crypto.MainThreadScheduler;
import app.ui.preview.NativeAdData;
import app.ui.preview.feed.base.BaseNativeAdView;
import ads.banner.view.OnCloseListener;
import ads.sdk.ui.view.dialog.CardAdView;
import ads.dialog.view.AdContainerView;
import app.ads.ui.view.dialog.DialogAdView;
import ads.dialog.view.NativeAdLayout;
import ads.banner.view.NativeAdView;
import app.ui.preview.model.AdInfo;
import app.ui.preview.model.AdManager;
import ad.view.container.ViewHost;
import app.view.container.util.text.StringDecoder;
import app.view.container.util.text.TextDecoder;

public class NativeAdManager {

    public String TAG = StringDecoder.decode(new byte[]{}, 169);

    private CardAdView nativeSplashView;
    /**
     * Data keyed by ad id; putNativeData keeps the first entry for an id, so later data for the
     * same id is dropped until removeNativeData clears it.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    /**
     * Live views keyed by ad id, filled by show and emptied by the close listener that show
     * installs.
     */
    private SparseArray<BaseNativeAdView> nativeViewArray = new SparseArray<>();

    /**
     * Chooses a view class from the open type and style. It returns null when no open type
     * matches, when the style 27 case builds nothing, and on the branch that starts the reward
     * video activity instead of building a view.
     */
    private BaseNativeAdView getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAdData nativeAdData) {
        String openType = adInfo.getOpenType();
        int style = adInfo.getStyle();
        BaseNativeAdView view = null;
        if (openType.equals(StringDecoder.decode(new byte[]{}, 206))) {
            view = new CardAdView(context, nativeAdData);
        } else if (openType.equals(TextDecoder.decode(new byte[]{}, 100))) {
            view = new CardAdView(context, nativeAdData);
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 139))) {
            switch (style) {
                case 27: {
                    // 需要恰好两条关联广告才使用组合视图
                    String ids = adInfo.getParam(StringDecoder.decode(new byte[]{}, 78));
                    List<AdInfo> list = AdManager.getInstance().getAdInfoList(ids);
                    if (!TextUtils.isEmpty(ids) && list != null && list.size() == 2) {
                        view = new AdContainerView(context, ids);
                    } else if (list != null && list.size() < 2) {
                        view = new CardAdView(context, nativeAdData);
                    }
                    break;
                }
                case 16:
                case 17:
                case 18: {
                    view = new CardAdView(context, nativeAdData);
                    break;
                }
                default: {
                    view = new CardAdView(context, nativeAdData);
                }
            }
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 116))) {
            view = new CardAdView(context, nativeAdData);
        } else if (openType.equals(TextDecoder.decode(new byte[]{}, 231))) {
            if (style == 5) {
                view = new CardAdView(context, nativeAdData);
            } else if (style > 5 && style < 9) {
                view = new NativeAdLayout(context, nativeAdData);
            } else {
                view = new NativeAdView(context, nativeAdData);
            }
        } else if (openType.equals(TextDecoder.decode(new byte[]{}, 121))) {
            // The context here is the Application, so FLAG_ACTIVITY_NEW_TASK is required; Android
            // rejects starting an activity from a non-activity context without it.
            Intent intent = new Intent(context, RewardVideoActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 236), adInfo.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return view;
    }

    private BaseNativeAdView getMsgViewByOpentype(Context context, List<AdInfo> adInfoList, List<NativeAdData> nativeAdDataList) {
        for (int i = 0; i < adInfoList.size(); i++) {
            if (!adInfoList.get(i).getOpenType().equals(StringDecoder.decode(new byte[]{}, 64))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Negative ids are ignored, so a view whose ad id is -1, such as the splash view, never enters
     * the array.
     */
    public void putBaseNativeView(int id, BaseNativeAdView view) {
        if (id < 0) {
            return;
        }
        nativeViewArray.put(id, view);
    }

    public BaseNativeAdView getBaseNativeViewById(int id) {
        if (id < 0) {
            return null;
        }
        return nativeViewArray.get(id);
    }

    public void removeBaseNativeView(int id) {
        if (id < 0) {
            return;
        }
        nativeViewArray.remove(id);
    }

    public void putNativeData(int id, Object data) {
        if (id < 0) {
            return;
        }
        // First write wins: data already stored for this id is kept and the new object is dropped.
        if (null != nativeDataArray.get(id)) {
            return;
        }
        nativeDataArray.put(id, (NativeAdData) data);
    }

    public Object getNativeDataById(int id) {
        if (id < 0) {
            return null;
        }
        return nativeDataArray.get(id);
    }

    /**
     * Unlike the other helpers this has no negative id check; an id with no entry only logs.
     */
    public void removeNativeData(int id) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 27));
        if (nativeDataArray.get(id) != null) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 192) + id + TextDecoder.decode(new byte[]{}, 114) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 166) + nativeDataArray.size());
        } else {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 202) + id);
        }
    }

    public void closeNativeAD(String type) {
        // Closes at most one view: the first data entry whose placement equals type and whose id
        // also has a live view. Any exception, for example a null AdInfo, ends the whole loop
        // rather than skipping that entry.
        for (int i = 0; i < nativeDataArray.size(); i++) {
            try {
                AdInfo adInfo = nativeDataArray.valueAt(i).getAdInfo();
                Logger.debug(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 55) + adInfo.getPlacement());
                if (TextUtils.equals(adInfo.getPlacement(), type) && nativeViewArray.get(adInfo.getId()) != null) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 252), TextDecoder.decode(new byte[]{}, 144) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    // If close fires the listener set in show, the entry is removed from
                    // nativeDataArray while this loop is still running; stopping here keeps the
                    // loop off the shifted indices.
                    break;
                }
            } catch (Exception e) {
                Logger.error(TextDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 99), e);
                break;
            }
        }
    }

    /**
     * Does nothing when no view is registered for the id.
     */
    public void closeNativeAdById(int id) {
        BaseNativeAdView view = getBaseNativeViewById(id);
        if (null != view) {
            view.close();
        }
    }

    /**
     * 按展示类型创建原生广告视图，并延迟在主线程展示
     *
     * @param adInfo   广告信息
     * @param viewHost 展示宿主，为空时由 AdManager 提供
     */
    public boolean dispatchNativeAd(AdInfo adInfo, ViewHost viewHost) {
        Logger.warn(TAG, TextDecoder.decode(new byte[]{}, 211) + adInfo.getId());
        String showType = adInfo.getShowType();
        NativeAdData nativeAdData = AdManager.getInstance().getNativeData(adInfo);
        Application application = SdkContext.getInstance().getApplication();
        String label = adInfo.getLabel();
        BaseNativeAdView nativeView;
        // Without data nothing is built and nothing is removed; the call just reports failure.
        if (nativeAdData == null) {
            Logger.warn(TAG, TextDecoder.decode(new byte[]{}, 144));
            return false;
        }
        if (showType.equals(StringDecoder.decode(new byte[]{}, 150))) {
            // For every open type except one, this show type always gets a card view. adInfo is
            // also changed in place: one param is copied under another key and a second param is
            // set.
            if (!adInfo.getOpenType().equals(TextDecoder.decode(new byte[]{}, 13))) {
                adInfo.putParam(StringDecoder.decode(new byte[]{}, 164), adInfo.getParam(TextDecoder.decode(new byte[]{}, 131)));
                nativeView = new CardAdView(application, nativeAdData);
                adInfo.putParam(TextDecoder.decode(new byte[]{}, 76), TextDecoder.decode(new byte[]{}, 120));
            } else {
                nativeView = getMsgViewByOpentype(application, adInfo, nativeAdData);
            }
        } else if (showType.equals(StringDecoder.decode(new byte[]{}, 233))) {
            nativeView = new CardAdView(application, nativeAdData);
        } else if (showType.equals(TextDecoder.decode(new byte[]{}, 249))) {
            nativeView = getMsgViewByOpentype(application, adInfo, nativeAdData);
            // For one open type a null view counts as handled, so the method returns true without
            // scheduling show.
            if (null == nativeView) {
                if (StringDecoder.decode(new byte[]{}, 115).equals(adInfo.getOpenType())) {
                    return true;
                }
            }
        } else {
            // An unknown show type reports an error, logs it and drops the stored data for this
            // id.
            adInfo.reportError(TextDecoder.decode(new byte[]{}, 123), TextDecoder.decode(new byte[]{}, 97) + label);
            Logger.warn(TAG, StringDecoder.decode(new byte[]{}, 112) + label);
            removeNativeData(adInfo.getId());
            return false;
        }
        // Reached when the open type branch produced no view; the stored data is dropped so a
        // later putNativeData for this id is accepted again.
        if (null == nativeView) {
            adInfo.reportError(TextDecoder.decode(new byte[]{}, 100), TextDecoder.decode(new byte[]{}, 133));
            Logger.warn(TAG, TextDecoder.decode(new byte[]{}, 235));
            removeNativeData(adInfo.getId());
            return false;
        }
        final BaseNativeAdView finalBaseNativeAdView = nativeView;
        // show runs 200 ms later on the main thread. A true result therefore means the view was
        // scheduled, not yet displayed.
        MainThreadScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(adInfo, viewHost, finalBaseNativeAdView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event type 1 is passed to the view, and data is not used.
     */
    public void eventCallBack(int id, int eventType, Object data) {
        BaseNativeAdView view = nativeViewArray.get(id);
        if (eventType == 1 && view != null) {
            view.handleEvent();
        }
    }

    public void showNatSplash(NativeAdData nativeAdData) {
        // Only one splash view exists at a time; the previous one is closed before it is replaced.
        if (null != nativeSplashView) {
            nativeSplashView.close();
        }
        final AdInfo adInfo = nativeAdData.getAdInfo();
        nativeSplashView = new CardAdView(SdkContext.getInstance().getApplication(), nativeAdData);
        // Unlike dispatchNativeAd, this shows at once, on the host AdManager gives for the ad.
        show(adInfo, AdManager.getInstance().getViewHost(adInfo), nativeSplashView);
    }

    public boolean openEmbeddedAd(NativeAdData nativeAdData, ViewHost viewHost) {
        // Any Throwable raised while building or showing the dialog view turns into a false
        // result.
        try {
            final AdInfo adInfo = nativeAdData.getAdInfo();
            DialogAdView dialogAdView = new DialogAdView(SdkContext.getInstance().getApplication(), nativeAdData);
            show(adInfo, viewHost, dialogAdView);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Looks up the parent ad under the same id as the embedded ad, removes the embedded ad from
     * it, and closes the view registered under that id. It returns false on every path.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo parentAdInfo = AdManager.getInstance().getAdInfoById(adInfo.getId());
        if (null != parentAdInfo) {
            parentAdInfo.removeEmbedded(adInfo);
            BaseNativeAdView view = nativeViewArray.get(adInfo.getId());
            if (null != view) {
                view.close();
            }
        }
        return false;
    }

    private void show(AdInfo adInfo, ViewHost viewHost, BaseNativeAdView view) {
        // The listener is set before the view is registered and displayed, so a close during
        // display still clears the view and data entries.
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // id 为 -1 时是开屏视图
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // For a negative id this put is ignored, leaving the view reachable only through its own
        // reference or nativeSplashView.
        putBaseNativeView(adInfo.getId(), view);
        // A null host falls back to the host AdManager gives for this ad.
        if (null != viewHost) {
            view.display(viewHost);
        } else {
            view.display(AdManager.getInstance().getViewHost(adInfo));
        }
    }

}
