/*
 * Builds one NativeAdView per ad found for the ids string and shows them as equal-width columns
 * inside this LinearLayout, which is horizontal by default. display gives every child a private
 * ViewHost whose attachView adds the child here rather than to the real host. Only after all
 * children are in does the container attach itself to the real host, tagged with its class name.
 * close and handleEvent fan out to every child, so the children never need their own host or
 * listener.
 */
package ads.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.view.container.ViewHost;
import ads.banner.view.NativeAdView;
import ads.banner.view.OnCloseListener;
import app.ui.preview.NativeAdData;
import app.ui.preview.feed.base.BaseNativeAdView;
import app.ui.preview.model.AdInfo;
import app.ui.preview.model.AdManager;

/** Two linked native ads side by side, shown and closed together. */
public class AdContainerView extends LinearLayout implements BaseNativeAdView {
    private final List<NativeAdView> views = new ArrayList<>();
    private OnCloseListener onCloseListener;

    public AdContainerView(Context context, String ids) {
        super(context);
        for (AdInfo adInfo : AdManager.getInstance().getAdInfoList(ids)) {
            NativeAdData data = AdManager.getInstance().getNativeData(adInfo);
            // instanceof also rejects null, so ads without native data are skipped; the list can
            // end up shorter than the ad list, or empty.
            if (data instanceof NativeAdData) {
                views.add(new NativeAdView(context, (NativeAdData) data));
            }
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    @Override
    public void display(ViewHost host) {
        ViewHost inside = new ViewHost() {
            @Override
            public void attachView(View view, String category) {
                // Width 0 with weight 1 splits the row evenly: two ads get half the width each,
                // three get a third each.
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }

            @Override
            public Activity getActivity() {
                return host.getActivity();
            }
        };
        for (NativeAdView view : views) {
            view.display(inside);
        }
        host.attachView(this, getClass().getSimpleName());
    }

    @Override
    public void close() {
        for (NativeAdView view : views) {
            view.close();
        }
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    @Override
    public void handleEvent() {
        for (NativeAdView view : views) {
            view.handleEvent();
        }
    }
}
