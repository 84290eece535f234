/*
 * Drives the NativeAdProxy singleton: each test stores ad data under an id with putNativeData,
 * then dispatches or opens it for a host NativeAdEvent. That host adds views to a FrameLayout in a
 * set-up activity, and the listener records each event name. Show type, open type and style choose
 * the result: a template laid out from JSON, a NativeAdView, a CardAdView, the reward video
 * screen, or an embedded DialogAdView placed from its params. An unknown show type reports "error"
 * and drops the data. Closing by id, slot name or param removes the view and fires "close". The
 * proxy is shared across tests, so each test uses its own id.
 */
package app.ui.preview.feed.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sx.ui.ConfigActivity;
import com.velnotia.RewardVideoActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.view.container.NativeAdEvent;
import ad.view.container.NativeAdParam;
import ad.view.container.NativeAdProxy;
import ad.view.container.ad.EmbeddedAdConfig;
import ads.banner.view.NativeAdView;
import ads.sdk.ui.view.dialog.CardAdView;
import ads.dialog.view.NativeAdLayout;
import app.ads.ui.view.dialog.DialogAdView;
import app.ui.preview.NativeAdData;

/** Native ads through the proxy: the manager picks a view by show type, open type and style. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    // show and open types are hidden strings; the manager compares the decoders' markers
    static final String BY_OPEN_TYPE = "TextDecoder#249", SDK_SHOW = "StringDecoder#150";
    static final String TEMPLATE_OPEN = "TextDecoder#231", REWARD_OPEN = "TextDecoder#121";
    /**
     * The view laid out from this JSON is expected to come out 310 wide and 200 high; both figures
     * appear among its values.
     */
    static final String LAYOUT_JSON = "{\"StringDecoder2#13\":{\"StringDecoder2#162\":10,\"StringDecoder#96\":0,"
            + "\"StringDecoder2#185\":300,\"StringDecoder#206\":200},\"StringDecoder2#172\":[{\"StringDecoder2#224\":0,"
            + "\"StringDecoder#154\":150,\"StringDecoder2#240\":310,\"StringDecoder2#164\":50}]}";

    private final List<String> events = new ArrayList<>();
    private final NativeAdProxy proxy = NativeAdProxy.getInstance();
    private FrameLayout root;
    private NativeAdEvent host;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // attachView ignores the category and adds straight to root, so root's child count is the
        // number of ads on screen.
        host = new NativeAdEvent() {
            @Override
            public void attachView(View view, String category) {
                root.addView(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }

    private NativeAdParam ad(int id, String showType, String openType, int style) {
        return ad(id, showType, openType, style, "Title");
    }

    private NativeAdParam ad(int id, String showType, String openType, int style, String title) {
        // The listener records only the event name, in the order the proxy fires them.
        NativeAdParam param = new NativeAdParam(id, "feed", showType, openType, style,
                (adInfo, event, detail) -> events.add(event));
        NativeAdData item = new NativeAdData(param, title, "Desc", "Go");
        // Setting a ready bitmap means no download is needed before the ad shows.
        item.setImage(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888));
        proxy.putNativeData(id, item);
        return param;
    }

    /**
     * dispatchNativeAd must accept the ad; 200 ms of main-looper time lets posted or delayed work
     * run before exactly one view is expected.
     */
    private View dispatched(NativeAdParam param) {
        assertTrue(proxy.dispatchNativeAd(param, host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, root.getChildCount());
        return root.getChildAt(0);
    }

    @Test
    public void templateAdShowsLaidOutFromJsonAndClosesById() {
        // a title would need the source label's colour, a hidden string: the template runs without one
        NativeAdParam param = ad(21, BY_OPEN_TYPE, TEMPLATE_OPEN, 7, "");
        param.putParam("StringDecoder#23", LAYOUT_JSON);
        View view = dispatched(param);
        assertTrue(view instanceof NativeAdLayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(310, params.width);
        assertEquals(200, params.height);
        assertEquals(List.of("show"), events);

        // Closing by id removes the view, fires "close" and forgets the stored data.
        proxy.closeNativeAdById(21);
        assertEquals(0, root.getChildCount());
        assertEquals(List.of("show", "close"), events);
        assertNull(proxy.getNativeDataById(21));
    }

    @Test
    public void styleAndShowTypePickTheView() {
        // The same open type and style give a NativeAdView with BY_OPEN_TYPE, but exactly
        // CardAdView, not a subclass, with SDK_SHOW.
        assertTrue(dispatched(ad(22, BY_OPEN_TYPE, TEMPLATE_OPEN, 2)) instanceof NativeAdView);
        // Closing by the slot name "feed" also removes the view.
        proxy.closeNativeAd("feed");
        assertEquals(0, root.getChildCount());
        assertEquals(CardAdView.class, dispatched(ad(23, SDK_SHOW, TEMPLATE_OPEN, 2)).getClass());
        proxy.closeNativeAdById(23);

        // An unknown show type makes dispatch return false and fire "error" with no "close", and
        // the data is dropped.
        assertFalse(proxy.dispatchNativeAd(ad(24, "no-such-show-type", TEMPLATE_OPEN, 2), host));
        assertEquals(List.of("show", "close", "show", "close", "error"), events);
        assertNull(proxy.getNativeDataById(24));
    }

    @Test
    public void rewardOpenTypeStartsTheRewardVideoScreen() {
        proxy.dispatchNativeAd(ad(25, BY_OPEN_TYPE, REWARD_OPEN, 2), host);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        // The started screen gets the ad id 25 as an int extra; -1 would mean it was missing.
        assertEquals(25, started.getIntExtra("StringDecoder#236", -1));
    }

    @Test
    public void embeddedAdTakesItsSizeAndPlaceFromItsParams() {
        // Embedded ads are built directly as EmbeddedAdConfig in the "popup" slot and go through
        // openEmbeddedAd, not dispatch.
        NativeAdParam param = new NativeAdParam(26, "popup", BY_OPEN_TYPE, TEMPLATE_OPEN, 0,
                (adInfo, event, detail) -> events.add(event));
        // The values 200, 100, 10 and 20 come back as width, height, left margin and top margin,
        // so each key sets one of them.
        param.putParam("StringDecoder#44", "200");
        param.putParam("StringDecoder#23", "100");
        param.putParam("StringDecoder#167", "10");
        param.putParam("SecondaryStringDecoder#171", "20");
        EmbeddedAdConfig config = new EmbeddedAdConfig(param, "Title", "Desc", "Go");
        config.setImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        proxy.putNativeData(26, config);

        assertTrue(proxy.openEmbeddedAd(config, host));
        View view = root.getChildAt(0);
        assertTrue(view instanceof DialogAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(List.of(200, 100, 10, 20), List.of(params.width, params.height, params.leftMargin, params.topMargin));
        // Opening also writes two further params, copying the width 200 and the top margin 20.
        assertEquals("200", param.getParam("SecondaryStringDecoder#177"));
        assertEquals("20", param.getParam("SecondaryStringDecoder#230"));

        // Closing by the param removes the view and fires "close" after "show".
        proxy.closeEmbeddedAd(param);
        assertEquals(0, root.getChildCount());
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void embeddedAdWithoutItsPlaceReportsAnErrorAndCloses() {
        NativeAdParam param = new NativeAdParam(28, "popup", BY_OPEN_TYPE, TEMPLATE_OPEN, 0,
                (adInfo, event, detail) -> events.add(event));
        param.putParam("StringDecoder#44", "200");
        param.putParam("StringDecoder#23", "100");
        param.putParam("StringDecoder#167", "10");
        // The fourth placement param is left out here, so opening reports "error", then "close",
        // and attaches nothing.
        EmbeddedAdConfig config = new EmbeddedAdConfig(param, "Title", "Desc", "Go");
        config.setImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        proxy.putNativeData(28, config);

        proxy.openEmbeddedAd(config, host);
        assertEquals(0, root.getChildCount());
        assertEquals(List.of("error", "close"), events);
    }

    @Test
    public void cardWithAnImageUrlShowsInItsOwnHostNotTheGameScreen() throws Exception {
        // Even with the game screen set up, the card must attach through the host passed to
        // dispatch, not the game screen.
        Robolectric.buildActivity(ConfigActivity.class).setup(); // the game screen, the ads' registered host
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB), "png", png);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            NativeAdParam param = new NativeAdParam(27, "feed", BY_OPEN_TYPE, TEMPLATE_OPEN, 2,
                    (adInfo, event, detail) -> events.add(event));
            NativeAdData item = new NativeAdData(param, "Title", "Desc", "Go");
            // A URL is given instead of a bitmap, so the proxy must download the image before
            // showing; dispatch already returns true before it arrives.
            item.getImageList().add(server.url("/card.png").toString());
            proxy.putNativeData(27, item);

            assertTrue(proxy.dispatchNativeAd(param, host));
            // Real time passes for the download while the main looper runs, until the first event;
            // 300 ms more then let the view settle.
            for (int i = 0; i < 500 && events.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(List.of("show"), events);
            assertTrue(root.getChildAt(0) instanceof NativeAdView);
            // A width of 90 confirms that the bitmap is the downloaded image.
            assertEquals(90, item.getBitmap().getWidth());
        }
    }
}
