/*
 * Renders a native ad as a card. initView inflates the content layout and a separate bottom bar,
 * fills in the title, description, button and icon, and registers the text views for clicks. An
 * image ad then goes through setImageViewParams, which stacks a cropped background, a backdrop
 * drawable and the fitted image in the container; a media ad goes through setMediaViewParams
 * instead. Without a bitmap, setupImage loads the image URL asynchronously or falls back to a
 * background colour. bindViews frees the background bitmap after the parent class has bound the
 * views.
 */
package ads.sdk.ui.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.widget.AdContainerLayout;
import com.mdysr.mi.R;

import ads.sdk.common.util.log.Logger;
import ads.sdk.common.util.image.ImageLoadCallback;
import app.ui.preview.NativeAdData;
import ads.banner.view.AdView;
import ads.sdk.core.banner.LayoutTemplate;
import ads.security.strings.codec.impl.StringDecoder;
import ads.security.strings.codec.impl.TextDecoder;

public class CardAdView extends AdView {
    private final static String TAG = CardAdView.class
            .getSimpleName();
    private AdContainerLayout container;
    private View contentView;
    private RelativeLayout bottomView;
    private ImageView adImageView,
            iconView;
    /**
     * Bitmap drawn behind the ad image: either the RGB_565 copy made in setImageViewParams or the
     * bitmap the URL load delivers. bindViews recycles it and clears the field.
     */
    private Bitmap backgroundBitmap;
    private OnClickListener clickListener;

    public CardAdView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void initView() {
        contentView = View.inflate(getContext(), R.layout.sio, null);
        // The holder wraps contentView, so its find searches only the content layout, not the
        // separately inflated bottom bar that the title, description and button ids point into.
        final LayoutTemplate.Holder helper = new LayoutTemplate.Holder(contentView);
        helper.setContainerId(R.id.nyt);
        layoutHolder = helper;
        container = contentView.findViewById(R.id.nyt);
        iconView = contentView.findViewById(R.id.syz);

        // Inflated with no parent and not added to this view; callers reach it through
        // getBottomView.
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.axz, null);

        final TextView title = bottomView.findViewById(R.id.tv_tittle);

        adImageView = bottomView.findViewById(R.id.zmh);
        layoutHolder.setTitleId(R.id.tv_tittle);
        final TextView description = bottomView.findViewById(R.id.tv_desc);
        layoutHolder.setDescId(R.id.tv_desc);

        final TextView button = bottomView.findViewById(R.id.tv_btn);
        layoutHolder.setButtonId(R.id.tv_btn);
        layoutHolder.setContainerId(R.id.nyt);
        title.setText(adData.getTitle());
        description.setText(adData.getDesc());
        button.setText(adData.getButtonText());
        // 注册和点击view 的集合
        clickViews.add(title);
        clickViews.add(description);
        clickViews.add(button);

        if (adData.getIcon() != null) {
            iconView.setImageBitmap(adData.getIcon());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.CENTER;
        addView(contentView, params);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        // A new ImageView carries the ad image inside the container, while the same bitmap also
        // goes into the bottom bar's adImageView.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.w85);
        adImageView.setImageBitmap(bitmap);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // When both sides are at least 150 px the image keeps MATCH_PARENT and FIT_CENTER. If
        // either side is smaller, the image keeps its pixel size, so a 100x200 bitmap gets
        // centered params of 100 by 200.
        if (bitmapWidth >= 150 && bitmapHeight >= 150) {
        } else {
            //图片较小时按原始尺寸显示
            params.width = bitmapWidth;
            params.height = bitmapHeight;

        }

        // setupImage gets a separate mutable RGB_565 copy, so recycling it in bindViews leaves the
        // caller's bitmap alone. If copy returns null, setupImage takes its URL branch instead.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // This runs before the addView below, so the background layers sit under the fitted image,
        // which is added last and drawn on top.
        setupImage(container, backgroundBitmap);

        container.addView(imageView, params);

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the container. The Glide call only fills the bottom bar's
        // adImageView and is skipped when the URL is empty or null.
        container.addView(mediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(adData.getImageUrl())) {
            Glide.with(mediaView.getContext()).load(adData.getImageUrl()).into(adImageView);
        }
    }

    // 设置背景图：有位图时直接铺满，否则加载图片地址或设置背景色
    private void setupImage(AdContainerLayout layout, Bitmap
            bitmap) {

        // With a bitmap, two full-size layers go in: the bitmap cropped to fill, then the
        // R.drawable.kie backdrop stretched over it. Any child added to layout later sits above
        // both.
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageView,
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView backdrop = new ImageView(getContext());
            backdrop.setScaleType(ImageView.ScaleType.FIT_XY);
            backdrop.setImageResource(R.drawable.kie);
            layout.addView(backdrop, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        } else {
            //加载网络图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                layout.addView(imageView, params);
                ImageView backdrop = new ImageView(getContext());
                backdrop.setScaleType(ImageView.ScaleType.FIT_XY);
                backdrop.setImageResource(R.drawable.kie);

                layout.addView(backdrop, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoadCallback(){
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // Both callbacks run once the load has finished. When adInfo is null they
                        // only log and leave the layout as it is.
                        if (adInfo == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 83),
                                    StringDecoder.decode(new byte[]{}, 96));
                            return;
                        }
                        // A success that delivers no bitmap falls back to a background colour,
                        // just as a failure does.
                        if (bitmap == null) {
                            Logger.logEvent(TAG, StringDecoder.decode(new byte[]{}, 190));
                            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 106)));// 其余的设置背景色
                            return;
                        }
                        Logger.logEvent(TAG, TextDecoder.decode(new byte[]{}, 96));
                        // The loaded bitmap replaces the field, so a later bindViews recycles this
                        // bitmap.
                        backgroundBitmap = bitmap;

                        imageView.setImageBitmap(backgroundBitmap);
                    }

                    @Override
                    public void onError(String imageUrl, String reason) {
                        if (adInfo == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 129),
                                    TextDecoder.decode(new byte[]{}, 199));
                            return;
                        }
                        Logger.logEvent(TAG, TextDecoder.decode(new byte[]{}, 162) + reason);
                        layout.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 27)));

                    }
                });
            } else {
                // With no bitmap and no URL, only a background colour is set and no image layers
                // are added.
                layout.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 185)));
            }
        }
        Logger.logEvent(TAG, StringDecoder.decode(new byte[]{}, 225));
    }

    @Override
    public void bindViews() {
        Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 214) + adInfo.getName());
        super.bindViews();
        // This runs after super.bindViews, so the parent binds the views before the bitmap is
        // freed. Setting the field to null keeps a second call from recycling the bitmap again.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public String getAdStyle() {
        return TextDecoder.decode(new byte[]{}, 78);
    }

    @Override
    public boolean hasBottomView() {
        return true;
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }
}
