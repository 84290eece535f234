/*
 * Holds one native ad's texts and images for display and ties clicks back to its AdInfo. The
 * AdInfo and the three texts are fixed at construction. The icon is never set here, the image list
 * is a live list that callers fill, and the two bitmaps are set and cleared later. attachAdView
 * gives each click view a handler that marks the AdInfo clicked and then forwards to the optional
 * ClickListener. That listener is read at click time, so one set after attaching still receives
 * clicks.
 */
package app.ui.preview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.banner.LayoutTemplate;
import app.ui.preview.model.AdInfo;

/** A native ad's content as its views show it: texts, images and the ad's description. */
public class NativeAdData {
    /** Told when a view of the ad is clicked, after the click is reported. */
    public interface ClickListener {
        /**
         * As a default method this leaves the interface with no abstract method, so it can't be a
         * lambda target; implementers override it.
         */
        default void onClick(View view) {
        }
    }

    private final AdInfo adInfo;
    private final String title;
    private final String desc;
    private final String buttonText;
    private final List<String> imageList = new ArrayList<>();
    private Bitmap icon;
    private Bitmap image;
    private Bitmap bitmap;
    private ClickListener clickListener;

    public NativeAdData(AdInfo adInfo, String title, String desc, String buttonText) {
        this.adInfo = adInfo;
        this.title = title;
        this.desc = desc;
        this.buttonText = buttonText;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public List<String> getImageList() {
        // Returns the live list, not a copy; adding to it changes what getImageUrl returns.
        return imageList;
    }

    public String getImageUrl() {
        // The first URL stands for the ad's image; an empty list gives null.
        return imageList.isEmpty() ? null : imageList.get(0);
    }

    /** The ad's ready creative, if it came with one. */
    public Bitmap getImageView() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /** The creative downloaded for the ad. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The SDK's own media view; this layer has none. */
    public View getContainer() {
        return null;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Makes the ad's click views report a click. */
    public void attachAdView(LayoutTemplate template, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View view : clickViews) {
            // Null entries in clickViews are skipped rather than causing a failure.
            if (view != null) {
                view.setOnClickListener(v -> {
                    // The click is marked before the listener runs, so a listener that reads the
                    // AdInfo already sees it clicked.
                    adInfo.markClicked();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                });
            }
        }
    }

    public void release(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        attachAdView(null, clickViews, null);
    }

    public void reset() {
        // Clears only the downloaded bitmap; the ready image, the icon, the texts and the listener
        // stay as they are.
        bitmap = null;
    }
}
