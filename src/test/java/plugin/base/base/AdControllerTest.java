/*
 * Runs the ad controller and its helpers inside a Robolectric activity whose content root is a
 * FrameLayout. setUp clears AdController's static instance by reflection and also clears
 * AdSdkInitializer.instance, then installs a ViewHost that adds views to that root, so each test
 * starts without a started SDK. Every AdInfo built by ad() records the name of each reported event
 * kind in events, and tests compare that list in order. shownAd finds the StandInAdView in the
 * window, and idle advances the main looper's clock to run delayed steps.
 */
package plugin.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sx.ui.ConfigActivity;
import com.xiaomi.ad.mediation.StandInAdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.mediation.rewardvideo.BannerAdHelper;
import ad.view.container.AccountLevelListener;
import ad.view.container.AdInfo;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;
import ad.view.platform.container.AdEvent;
import ad.view.platform.container.AdPlatform;
import app.util.util.AdSdkInitializer;

/** The ad layer as the game drives it: the driver routes by ad type to the agents and their formats. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    // ad types are hidden strings; the routing compares the decoders' markers
    static final String BANNER_LOAD = "StringDecoder2#159", BANNER_CLOSE = "StringDecoder2#111";
    static final String INTER_LOAD = "StringDecoder#60", INTER_SHOW = "StringDecoder#38", INTER_CLEAR = "StringDecoder#10";
    static final String REWARD_LOAD = "StringDecoder2#200", REWARD_SHOW = "StringDecoder2#223";
    static final String SPLASH_OPEN = "StringDecoder2#110", NATIVE_LOAD = "StringDecoder#61";

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout root;
    private AdController controller;

    @Before
    public void setUp() throws Exception {
        // Without this reset, a controller created in an earlier test could still be the static
        // instance.
        Field driver = AdController.class.getDeclaredField("instance");
        driver.setAccessible(true);
        driver.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        ViewHost.setInstance(new ViewHost() {
            @Override
            public void attachView(View view, String category) {
                root.addView(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        AdSdkInitializer.instance = null;
        controller = new AdController();
    }

    private AdInfo ad(String type, String key, int id) {
        // The listener keeps only the event kind's name and drops the ad and the detail.
        return new AdInfo(type, key, id, (adInfo, kind, detail) -> events.add(kind.name()));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private StandInAdView shownAd() {
        return StandInAdView.find(activity.getWindow().getDecorView());
    }

    private void sdkStarted() {
        AccountLevelListener table = new AccountLevelListener();
        // load accepts a table with an app id; loadSource starts the SDK, and the 10 ms idle lets
        // its posted start callback run.
        assertTrue(table.load("{\"StringDecoder2#86\":\"1\",\"TextDecoder#87\":\"app-1\"}"));
        controller.loadSource(table);
        idle(10);
    }

    @Test
    public void bannerAskedByTheGameWaitsForSdkStartThenShowsAtBottomCentreOfTheGameScreen() {
        ConfigActivity game = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        AccountLevelListener table = new AccountLevelListener();
        table.load("{\"StringDecoder2#86\":\"1\",\"TextDecoder#87\":\"app-1\"}");
        // The game activity's ads object receives the source and the banner request before the SDK
        // has started, so nothing is reported yet.
        game.ads.loadAdSource(table);
        game.ads.loadAD(ad(BANNER_LOAD, "banner-1", 1));
        assertTrue(events.isEmpty());

        // 2100 ms of looper time covers the SDK start and the queued banner, which then reports
        // LOADED, SHOW and COMPLETE in one go.
        idle(2100);
        assertEquals(List.of("LOADED", "SHOW", "COMPLETE"), events);
        StandInAdView banner = StandInAdView.find(game.getWindow().getDecorView());
        assertNotNull(banner);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // Clicking reports CLICK; closing with the same key and id then removes the view and
        // reports CLOSE.
        banner.click();
        game.ads.closeAD(ad(BANNER_CLOSE, "banner-1", 1));
        assertEquals(List.of("LOADED", "SHOW", "COMPLETE", "CLICK", "CLOSE"), events);
        assertNull(StandInAdView.find(game.getWindow().getDecorView()));
    }

    @Test
    public void clearingBannersRemovesEveryCachedBannerAndItsContainer() {
        BannerAdHelper banners = new BannerAdHelper();
        // Banners with ids 31 to 33 each add one container to root.
        for (int id = 31; id <= 33; id++) {
            banners.createBanner(new AdSlot(ad(BANNER_LOAD, "banner-" + id, id)), ViewHost.getInstance());
        }
        assertEquals(3, root.getChildCount());
        // clearBanners detaches all three containers and empties adBanners.
        banners.clearBanners();
        assertEquals(0, root.getChildCount());
        assertEquals(0, banners.adBanners.size());
    }

    @Test
    public void bannerWithALoadDelayShowsOnceTheDelayHasPassed() {
        AdPlatform platform = new AdController.Router();
        AccountLevelListener table = new AccountLevelListener();
        table.load("{\"StringDecoder2#86\":\"1\",\"TextDecoder#87\":\"app-1\"}");
        platform.loadAdSource(table);
        idle(10);
        // A delay of 1 holds the banner for about a second: nothing is reported after 900 ms, and
        // by 1100 ms the banner has loaded and shown.
        platform.setDelayLoadAdTime(1);
        platform.loadAD(ad(BANNER_LOAD, "banner-2", 10));
        idle(900);
        assertTrue(events.isEmpty());
        idle(200);
        assertEquals(List.of("LOADED", "SHOW", "COMPLETE"), events);
        assertNotNull(shownAd());
    }

    @Test
    public void sdkStartCallsBackOnceOnTheUiThread() {
        int[] calls = {0};
        // The callback is posted rather than run inline, so it has zero calls until the looper
        // idles.
        AdSdkInitializer.getInstance().init("app-2", () -> calls[0]++);
        assertEquals(0, calls[0]);
        idle(10);
        assertEquals(1, calls[0]);
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        // Once the SDK is initialised, init calls back at once, with no idling needed.
        AdSdkInitializer.getInstance().init("app-2", () -> calls[0]++);
        assertEquals(2, calls[0]);

        AdSdkInitializer.instance = null;
        // An empty app id makes the start fail; the callback still runs, but isInitialized stays
        // false.
        AdSdkInitializer.getInstance().init("", () -> calls[0]++);
        idle(10);
        assertEquals(3, calls[0]);
        assertFalse(AdSdkInitializer.getInstance().isInitialized());
        // a retry after the failed start is answered too
        AdSdkInitializer.getInstance().init("app-2", () -> calls[0]++);
        idle(10);
        assertEquals(4, calls[0]);
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
    }

    @Test
    public void unknownAdTypeReportsItsError() {
        sdkStarted();
        // Each of the four entry points reports FAILED once for a type that no route handles.
        controller.load(ad("no-such-type", "x", 9));
        controller.open(ad("no-such-type", "x", 9), null);
        controller.close(ad("no-such-type", "x", 9));
        controller.clearTimeOut(ad("no-such-type", "x", 9));
        assertEquals(List.of("FAILED", "FAILED", "FAILED", "FAILED"), events);
    }

    @Test
    public void nativeLoadWithoutContentReportsIt() {
        sdkStarted();
        // A native load with no content reports FAILED and nothing else.
        controller.load(ad(NATIVE_LOAD, "native-1", 8));
        assertEquals(List.of("FAILED"), events);
    }

    @Test
    public void interstitialLoadsShowsAndClosesInTheActivity() {
        sdkStarted();
        controller.load(ad(INTER_LOAD, "inter-1", 2));
        // Loading reports LOADED and READY synchronously.
        assertEquals(List.of("LOADED", "READY"), events);

        // Showing is delayed: nothing is in the window until 500 ms have passed.
        controller.open(ad(INTER_SHOW, "inter-1", 2), null);
        assertNull(shownAd());
        idle(500);
        StandInAdView ad = shownAd();
        assertNotNull(ad);
        ad.click();
        // Clicking and then closing places COMPLETE between CLICK and CLOSE, and the view is
        // removed.
        ad.closeView.performClick();
        assertEquals(List.of("LOADED", "READY", "SHOW", "CLICK", "COMPLETE", "CLOSE"), events);
        assertNull(shownAd());
    }

    @Test
    public void timedOutInterstitialIsDroppedBeforeItShows() {
        sdkStarted();
        controller.load(ad(INTER_LOAD, "inter-2", 3));
        // clearTimeOut drops the loaded ad, so the later open reports FAILED and never shows it.
        controller.clearTimeOut(ad(INTER_CLEAR, "inter-2", 3));
        controller.open(ad(INTER_SHOW, "inter-2", 3), null);
        idle(500);
        assertEquals(List.of("LOADED", "READY", "FAILED"), events);
        assertNull(shownAd());
    }

    @Test
    public void rewardedVideoRewardsOnlyAWatchedVideo() {
        sdkStarted();
        controller.load(ad(REWARD_LOAD, "rv-1", 4));
        controller.open(ad(REWARD_SHOW, "rv-1", 4), null);
        // After five seconds of play, closing reports COMPLETE; closing at once in the second
        // round reports FAILED instead, and DESTROY follows in both cases.
        idle(5000);
        shownAd().closeView.performClick();
        assertEquals(List.of("LOADED", "READY", "SHOW", "COMPLETE", "DESTROY"), events);

        events.clear();
        controller.load(ad(REWARD_LOAD, "rv-2", 5));
        controller.open(ad(REWARD_SHOW, "rv-2", 5), null);
        shownAd().closeView.performClick();
        assertEquals(List.of("LOADED", "READY", "SHOW", "FAILED", "DESTROY"), events);
        assertNull(shownAd());
    }

    @Test
    public void splashShowsInTheHostUntilItIsDismissed() {
        sdkStarted();
        // The splash appears at once in a container under root and reports SHOW and EXPOSURE.
        controller.open(ad(SPLASH_OPEN, "splash-1", 6), null);
        StandInAdView splash = shownAd();
        assertNotNull(splash);
        assertTrue(root.indexOfChild((View) splash.getParent()) >= 0);
        assertEquals(List.of("SHOW", "EXPOSURE"), events);

        // After six seconds the splash closes itself, reporting CLOSE and DESTROY.
        idle(6000);
        assertEquals(List.of("SHOW", "EXPOSURE", "CLOSE", "DESTROY"), events);
        assertNull(shownAd());

        events.clear();
        // An AdEvent whose getActivity returns null makes the splash fail at once, reporting
        // FAILED then DESTROY.
        controller.open(ad(SPLASH_OPEN, "splash-2", 7), new AdEvent() {
            @Override
            public void attachView(View view, String category) {
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
        assertEquals(List.of("FAILED", "DESTROY"), events);
    }

    @Test
    public void gameScreenDestroyReleasesTheLoadedVideoWithoutAFailure() {
        ActivityController<ConfigActivity> screen = Robolectric.buildActivity(ConfigActivity.class).setup();
        AccountLevelListener table = new AccountLevelListener();
        table.load("{\"StringDecoder2#86\":\"1\",\"TextDecoder#87\":\"app-1\"}");
        screen.get().ads.loadAdSource(table);
        screen.get().ads.loadAD(ad(REWARD_LOAD, "rv-3", 13));
        idle(2100);
        assertEquals(List.of("LOADED", "READY"), events);
        // The loaded video is kept in RewardVideoDriver's adsById under the ad's id, 13.
        assertNotNull(ad.reward.video.RewardVideoDriver.getInstance().adsById.get(13));

        // Destroying the screen releases the cached video and adds no events.
        screen.pause().stop().destroy();
        assertEquals(List.of("LOADED", "READY"), events);
        assertNull(ad.reward.video.RewardVideoDriver.getInstance().adsById.get(13));
    }
}
