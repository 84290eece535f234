/*
 * Tests that RewardVideoActivity looks up a NativeAdData in NativeAdProxy by the integer id passed
 * in its intent, and finishes straight away when there is none. The ad's AdInfo listener is where
 * the "show" and "close" events are seen. The test advances the main looper's virtual clock to run
 * the countdown instead of sleeping. Separate tests drive CountDownCircleView on its own, checking
 * that a resumed countdown runs only for the time left and that drawing ignores text supplied from
 * layout attributes.
 */
package com.velnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixletro.view.CountDownCircleView;
import com.mdysr.mi.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ad.view.container.NativeAdProxy;
import ads.sdk.ui.view.dialog.CardAdView;
import app.ui.preview.NativeAdData;
import app.ui.preview.model.AdInfo;

/** The reward-video screen: the ad card and its bar, a countdown, then a close button. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private static final String ITEM_ID = "StringDecoder#59"; // the hidden extra key's marker

    @Test
    public void closeButtonShowsAfterTheCountdownAndClosesTheScreen() {
        List<String> events = new ArrayList<>();
        // The AdInfo listener records the event names, so the order of show and close can be
        // checked at the end.
        NativeAdData item = new NativeAdData(new AdInfo(31, "reward", "", "", 0, (a, event, d) -> events.add(event)),
                "Title", "Desc", "Go");
        item.setImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        // The ad is stored under id 31, and the intent carries that same id under the activity's
        // extra key.
        NativeAdProxy.getInstance().putNativeData(31, item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardVideoActivity.class).putExtra(ITEM_ID, 31);
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();

        assertTrue(((LinearLayout) activity.findViewById(R.id.r8o)).getChildAt(0) instanceof CardAdView);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.p1l)).getChildCount());
        View close = activity.findViewById(R.id.bf3);
        // The close button stays hidden while the countdown runs, and during that time a back
        // press does not finish the screen.
        assertEquals(View.GONE, close.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Advancing the main looper by 15 seconds of virtual time runs the countdown to its end
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tr2).getVisibility());
        // Once the close button is visible, clicking it finishes the screen and sends "close"
        // after the earlier "show".
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void countdownRingDrawsOnlyItsLiveDigits() {
        // The two bitmaps must match pixel for pixel, so text given through the gle attribute is
        // never drawn and only the live countdown digits appear. NATIVE graphics mode is required
        // so that drawing produces real pixels to compare.
        Bitmap plain = drawRing(null), withLayoutText = drawRing("9");
        assertTrue(plain.sameAs(withLayoutText));
    }

    @Test
    public void resumedCountdownRunsForTheTimeLeft() {
        List<String> events = new ArrayList<>();
        CountDownCircleView ring = new CountDownCircleView(RuntimeEnvironment.getApplication());
        ring.setCountDownTimerListener(new CountDownCircleView.TimerListener() {
            public void onStart() { events.add("start"); }
            public void onFinish() { events.add("finish"); }
        });
        // The full length is 10000 ms but the countdown starts with 4000 ms left, so it finishes
        // after about 4000 ms. At 3500 ms only "start" has fired, and by 4500 ms "finish" has
        // fired too.
        ring.setTimeLength(10000);
        ring.startCountDown(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(List.of("start"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("start", "finish"), events);
    }

    private static Bitmap drawRing(String layoutText) {
        AttributeSet attrs = layoutText == null ? null : Robolectric.buildAttributeSet().addAttribute(R.attr.gle, layoutText).build();
        CountDownCircleView ring = new CountDownCircleView(RuntimeEnvironment.getApplication(), attrs);
        ring.setTimeLength(15000);
        // Exact 120-pixel specs and the layout call give the view a size, so draw has an area to
        // paint into.
        ring.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 120, 120);
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void screenWithoutAnAdFinishesAtOnce() {
        // Without the id extra no ad is found, and the activity finishes during setup.
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
