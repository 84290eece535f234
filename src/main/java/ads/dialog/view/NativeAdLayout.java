/*
 * Builds a native ad view from three child regions (a media area, a background and a title),
 * positions them from JSON layout data, and marks them as clickable. initViews creates the
 * children and records their ids in a LayoutTemplate.Holder. applyLayout then reads the JSON value
 * from adInfo, works out the box that encloses all three rectangles, sizes this view to that box,
 * and places each child relative to the box's corner. The media setters fill the media area with a
 * bitmap or with a supplied view. These methods use fields that only initViews assigns, so
 * initViews must run before any of them.
 */
package ads.dialog.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdysr.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.banner.view.AdView;
import app.ui.preview.NativeAdData;
import ads.sdk.core.banner.LayoutTemplate;
import ads.sdk.base.util.log.Logger;
import ads.core.internal.text.codec.StringDecoder;
import ads.core.internal.text.codec.StringDecoder2;

public class NativeAdLayout extends AdView {
    /**
     * These views are null until initViews creates them.
     */
    public TextView titleText;
    public FrameLayout mediaContainer;
    public View backgroundView;
    public FrameLayout rootContainer;

    public LinearLayout logoLayout;

    public NativeAdLayout(Context context, NativeAdData adData) {
        super(context, adData);
        // Logs the received ad data under a tag and prefix decoded by the StringDecoder classes.
        Logger.log(StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 211) + adData);
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {

        // Each call adds a new child to mediaContainer and removes none, so repeated calls stack
        // images. FIT_CENTER keeps the bitmap's aspect ratio inside the full-size area.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.w85);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, fl);
    }

    @Override
    public void setMediaViewParams(View view) {
        // A supplied media view gets the same centred, match-parent params as the bitmap path.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        mediaContainer.addView(view, fl);
    }

    @Override
    public boolean applyLayout() {
        try {
            // The value must be a JSON object string. If parsing throws JSONException, positioning
            // is skipped, but the logo and click views are still set up after the catch.
            String info = adInfo.getValue(StringDecoder.decode(new byte[]{}, 23));
            JSONObject jsonObject = new JSONObject(info);
            Logger.log(StringDecoder.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 51) + info);
            JSONObject layoutP = jsonObject.optJSONObject(StringDecoder2.decode(new byte[]{}, 13));

            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 172));
            // Positioning needs both the layout object and at least one array entry. Without them
            // the children keep their default params.
            if (jsonArray == null || jsonArray.length() <= 0 || layoutP == null) {
                // ignore
            } else {
                JSONObject titleJsonObject;
                // Entry 0 describes the background rectangle, and entry 1, when present, describes
                // the title.
                JSONObject bgJsonObject = jsonArray.optJSONObject(0);
                if (jsonArray.length() > 1) {
                    titleJsonObject = jsonArray.optJSONObject(1);
                    if (titleJsonObject != null) {
                        String titleBgColor = titleJsonObject.optString(StringDecoder2.decode(new byte[]{}, 26));
                        // The colour is parsed only when it is non-empty and contains a decoded
                        // marker string. Otherwise the title keeps its transparent default.
                        if (!TextUtils.isEmpty(titleBgColor) && titleBgColor.contains(StringDecoder2.decode(new byte[]{}, 16))) {
                            titleText.setBackgroundColor(Color.parseColor(titleBgColor));
                        }
                    }
                } else {
                    titleJsonObject = null;
                }

                String bgColor = bgJsonObject.optString(StringDecoder2.decode(new byte[]{}, 178));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecoder.decode(new byte[]{}, 228))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }
                int bgMarginLeft, bgMarginTop, bgWidth, bgHeight;
                int bgMarginRight, bgMarginBottom;
                int textMarginLeft, textMarginTop, textWidth, textHeight;
                int textMarginRight, textMarginBottom;

                bgMarginLeft = bgJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 224));
                bgMarginTop = bgJsonObject.optInt(StringDecoder.decode(new byte[]{}, 154));
                bgWidth = bgJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 240));
                bgHeight = bgJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 164));
                // Right and bottom edges are position plus size. optInt yields 0 for missing keys,
                // so an absent size collapses that rectangle's edge onto its position.
                bgMarginRight = bgMarginLeft + bgWidth;
                bgMarginBottom = bgMarginTop + bgHeight;

                if (titleJsonObject != null) {
                    textMarginLeft = titleJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 183));
                    textMarginTop = titleJsonObject.optInt(StringDecoder.decode(new byte[]{}, 2));
                    textWidth = titleJsonObject.optInt(StringDecoder2.decode(new byte[]{}, 163));
                    textHeight = titleJsonObject.optInt(StringDecoder.decode(new byte[]{}, 21));
                    textMarginRight = textMarginLeft + textWidth;
                    textMarginBottom = textMarginTop + textHeight;
                } else {
                    // With only one array entry, the title takes the background's rectangle
                    // exactly and overlaps it.
                    textMarginLeft = bgMarginLeft;
                    textMarginTop = bgMarginTop;
                    textWidth = bgWidth;
                    textHeight = bgHeight;
                    textMarginRight = bgMarginRight;
                    textMarginBottom = bgMarginBottom;
                }
                int mMarginLeft, mMarginTop, mWidth, mHeight;
                int mMarginRight, mMarginBottom;

                mMarginLeft = layoutP.optInt(StringDecoder2.decode(new byte[]{}, 162));
                mMarginTop = layoutP.optInt(StringDecoder.decode(new byte[]{}, 96));
                mWidth = layoutP.optInt(StringDecoder2.decode(new byte[]{}, 185));
                mHeight = layoutP.optInt(StringDecoder.decode(new byte[]{}, 206));
                mMarginRight = mMarginLeft + mWidth;
                mMarginBottom = mMarginTop + mHeight;

                // Despite the names, these take the smallest left and top edges, and the lines
                // below take the largest right and bottom edges, giving the union box. Example: bg
                // (10,20,100×50) gives right 110, bottom 70; title (10,70,100×20) gives 110, 90;
                // media (0,0,120×60) gives 120, 60. The union is left 0, top 0, right 120, bottom
                // 90, so the view is 120×90.
                int maxLeft = Math.min(Math.min(bgMarginLeft, textMarginLeft), mMarginLeft);
                int maxTop = Math.min(Math.min(bgMarginTop, textMarginTop), mMarginTop);

                int maxRight = Math.max(Math.max(bgMarginRight, textMarginRight), mMarginRight);
                int maxBottom = Math.max(Math.max(bgMarginBottom, textMarginBottom), mMarginBottom);
                int w = maxRight - maxLeft;
                int h = maxBottom - maxTop;

                // This view is sized to the union box and placed at the box's top-left corner
                // within its parent.
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(w, h);
                fl.topMargin = maxTop;
                fl.leftMargin = maxLeft;
                setLayoutParams(fl);

                FrameLayout.LayoutParams bgfl = new FrameLayout.LayoutParams(bgWidth, bgHeight);
                // Child margins are measured from the union's corner. In the example, bg gets left
                // 10 and top 20, and media, which defines the corner, gets 0 and 0.
                bgfl.topMargin = bgMarginTop - maxTop;
                bgfl.leftMargin = bgMarginLeft - maxLeft;
                backgroundView.setLayoutParams(bgfl);

                FrameLayout.LayoutParams titleFl = new FrameLayout.LayoutParams(textWidth, textHeight);
                titleFl.topMargin = textMarginTop - maxTop;
                titleFl.leftMargin = textMarginLeft - maxLeft;
                titleText.setLayoutParams(titleFl);

                FrameLayout.LayoutParams mfl = new FrameLayout.LayoutParams(mWidth, mHeight);
                mfl.topMargin = mMarginTop - maxTop;
                mfl.leftMargin = mMarginLeft - maxLeft;

                mediaContainer.setLayoutParams(mfl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not parsing succeeded. A view can have only one parent, so calling
        // applyLayout a second time would throw IllegalStateException when it adds logoLayout
        // again.
        FrameLayout.LayoutParams logoFl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoFl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, logoFl);
        setGGLogo(logoLayout);

        // Taps on the background, the media area or the title are all registered through
        // clickViews.
        clickViews.add(backgroundView);
        clickViews.add(mediaContainer);
        clickViews.add(titleText);
        return true;
    }

    @Override
    public void initViews() {
        mediaContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleText = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // In a FrameLayout, later children draw above earlier ones, so the title sits over the
        // background, which sits over the media.
        rootContainer.addView(mediaContainer);
        rootContainer.addView(backgroundView);
        rootContainer.addView(titleText);
        addView(rootContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The holder is given the title, media and logo ids; the background id is not registered
        // with it.
        mediaContainer.setId(R.id.csu);
        backgroundView.setId(R.id.mdh);
        titleText.setId(R.id.diu);

        // The transparent defaults keep a region see-through when the JSON supplies no colour for
        // it.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleText.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.hde);
        LayoutTemplate.Holder layoutHelper = new LayoutTemplate.Holder(rootContainer);
        layoutHelper.setTitleId(R.id.diu);
        layoutHelper.setMediaViewId(R.id.csu);
        layoutHelper.setLogoViewId(R.id.hde);
        // Stores the holder in the inherited layoutHolder field.
        layoutHolder = layoutHelper;
    }

    @Override
    public String getTrackingName() {
        // Returns a fixed decoded name that does not depend on any instance state.
        return StringDecoder2.decode(new byte[]{}, 191);
    }
}
