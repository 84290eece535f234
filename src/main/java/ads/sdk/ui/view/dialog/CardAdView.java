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
    private final static String urlType = CardAdView.class
            .getSimpleName();
    private AdContainerLayout container;
    private View appContext;
    private RelativeLayout defaultToken;
    private ImageView activityVisited,
            dateType;
    private Bitmap channelValue;
    private OnClickListener clickListener;

    public CardAdView(Context context, NativeAdData nad) {
        super(context, nad);
    }

    @Override
    public void initView() {
        appContext = View.inflate(getContext(), R.layout.sio, null);
        final LayoutTemplate.Holder helper = new LayoutTemplate.Holder(appContext);
        helper.setContainerId(R.id.nyt);
        TYPE_LIST = helper;
        container = appContext.findViewById(R.id.nyt);
        dateType = appContext.findViewById(R.id.syz);

        defaultToken = (RelativeLayout) View.inflate(getContext(), R.layout.axz, null);

        final TextView title = defaultToken.findViewById(R.id.tv_tittle);

        activityVisited = defaultToken.findViewById(R.id.zmh);
        TYPE_LIST.setTitleId(R.id.tv_tittle);
        final TextView description = defaultToken.findViewById(R.id.tv_desc);
        TYPE_LIST.setDescId(R.id.tv_desc);

        final TextView button = defaultToken.findViewById(R.id.tv_btn);
        TYPE_LIST.setButtonId(R.id.tv_btn);
        TYPE_LIST.setContainerId(R.id.nyt);
        title.setText(SCHEME_PREFIX.getTitle());
        description.setText(SCHEME_PREFIX.getDesc());
        button.setText(SCHEME_PREFIX.getButtonText());
        // 注册和点击view 的集合
        clickViews.add(title);
        clickViews.add(description);
        clickViews.add(button);

        if (SCHEME_PREFIX.getIcon() != null) {
            dateType.setImageBitmap(SCHEME_PREFIX.getIcon());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);

        params.gravity = Gravity.CENTER;
        addView(appContext, params);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        ImageView plugin = new ImageView(getContext());
        plugin.setScaleType(ImageView.ScaleType.FIT_CENTER);
        plugin.setImageBitmap(bitmap);
        plugin.setId(R.id.w85);
        activityVisited.setImageBitmap(bitmap);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (bitmapWidth >= 150 && bitmapHeight >= 150) {
        } else {
            //图片较小时按原始尺寸显示
            params.width = bitmapWidth;
            params.height = bitmapHeight;

        }

        channelValue = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupImage(container, channelValue);

        container.addView(plugin, params);

    }

    @Override
    public void setMediaViewParams(View mMediaView) {
        container.addView(mMediaView, new FrameLayout.LayoutParams(-1, -1));
        if (!TextUtils.isEmpty(SCHEME_PREFIX.getImageUrl())) {
            Glide.with(mMediaView.getContext()).load(SCHEME_PREFIX.getImageUrl()).into(activityVisited);
        }
    }

    // 设置背景图：有位图时直接铺满，否则加载图片地址或设置背景色
    private void setupImage(AdContainerLayout layout, Bitmap
            bitmap) {

        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            final ImageView plugin = createImageView(getContext(), bitmap);
            plugin.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(plugin,
                    new FrameLayout.LayoutParams(-1, -1));
            ImageView backdrop = new ImageView(getContext());
            backdrop.setScaleType(ImageView.ScaleType.FIT_XY);
            backdrop.setImageResource(R.drawable.kie);
            layout.addView(backdrop, new FrameLayout.LayoutParams(-1, -1));

        } else {
            //加载网络图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView plugin = createImageView(getContext(), null);
                FrameLayout.LayoutParams pars = new FrameLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pars.gravity = Gravity.CENTER;
                layout.addView(plugin, pars);
                ImageView backdrop = new ImageView(getContext());
                backdrop.setScaleType(ImageView.ScaleType.FIT_XY);
                backdrop.setImageResource(R.drawable.kie);

                layout.addView(backdrop, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoadCallback(){
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (TAG_NAME == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 83),
                                    StringDecoder.decode(new byte[]{}, 96));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.logEvent(urlType, StringDecoder.decode(new byte[]{}, 190));
                            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 106)));// 其余的设置背景色
                            return;
                        }
                        Logger.logEvent(urlType, TextDecoder.decode(new byte[]{}, 96));
                        channelValue = bitmap;

                        plugin.setImageBitmap(channelValue);
                    }

                    @Override
                    public void onError(String imageUrl, String reason) {
                        if (TAG_NAME == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 129),
                                    TextDecoder.decode(new byte[]{}, 199));
                            return;
                        }
                        Logger.logEvent(urlType, TextDecoder.decode(new byte[]{}, 162) + reason);
                        layout.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 27)));

                    }
                });
            } else {
                layout.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 185)));
            }
        }
        Logger.logEvent(urlType, StringDecoder.decode(new byte[]{}, 225));
    }

    @Override
    public void bindViews() {
        Logger.logError(urlType, StringDecoder.decode(new byte[]{}, 214) + TAG_NAME.getName());
        super.bindViews();
        if (channelValue != null && !channelValue.isRecycled()) {
            channelValue.recycle();
            channelValue = null;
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
        return defaultToken;
    }
}
