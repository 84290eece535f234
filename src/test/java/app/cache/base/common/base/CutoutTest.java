/*
 * Checks how CutoutUtils derives a cut-out flag, a visible frame and a safe area from a window,
 * along with the vendor-specific cut-out checks. showWithCutout returns a fully set-up activity.
 * When given a cut-out, it pushes it into the window's insets state and runs the main looper, so
 * the insets are dispatched before any query. The safe area is always compared against the visible
 * frame.
 */
package app.cache.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import TelreVex.insets.Internal.StringDecoder2.Internal.PropertyCutoutHelper;
import app.device.display.insets.vendor.FeatureFlagCutout;
import app.device.display.insets.vendor.SystemFeatureCutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {

    private static Activity showWithCutout(DisplayCutout cutout) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view is attached and has a view root.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        if (cutout != null) {
            // What the window manager reports for a display with a cut-out.
            decor.getViewRootImpl().getInsetsController().getState().setDisplayCutout(cutout);
            decor.requestApplyInsets();
            // Insets are dispatched on the main looper. Without idling it, CutoutUtils would still
            // see a window with no cut-out.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void safeAreaAndCutoutFollowTheDisplayCutout() throws Exception {
        Activity plain = showWithCutout(null);
        Rect frame = CutoutUtils.INSTANCE.getVisibleFrame(plain);
        assertFalse(CutoutUtils.hasCutout(plain));
        // With no cut-out, the safe area is the visible frame unchanged.
        assertEquals(frame, CutoutUtils.getSafeArea(plain));

        // Safe insets of 80 px at the top, with a bounding rect spanning x 100 to 220 along the
        // top edge and 80 px tall.
        Activity notched = showWithCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));
        assertTrue(CutoutUtils.hasCutout(notched));
        Rect safe = CutoutUtils.getSafeArea(notched);
        // Only the top edge moves by the 80 px inset. For a frame with top 0, the safe top is 80,
        // while left, right and bottom stay the same.
        assertEquals(new Rect(frame.left, frame.top + 80, frame.right, frame.bottom), safe);
    }

    @Test
    public void aWindowNotYetAttachedHasNoCutout() throws Exception {
        // create() alone leaves the activity unresumed with no attached window, and such a window
        // counts as having no cut-out.
        Activity created = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(CutoutUtils.hasCutout(created));
        Rect frame = CutoutUtils.INSTANCE.getVisibleFrame(created);
        assertEquals(frame, CutoutUtils.getSafeArea(created));
    }

    @Test
    public void vendorCutoutOfAnUnknownBrandIsEmpty() throws Exception {
        Activity activity = showWithCutout(null);
        // For a brand matching no vendor helper, the generic CutoutHelper is chosen, and its
        // vendor rect is empty.
        assertEquals(TelreVex.insets.Internal.StringDecoder2.Internal.CutoutHelper.class, CutoutUtils.INSTANCE.getCutoutHelper().getClass());
        assertEquals(new Rect(), CutoutUtils.INSTANCE.getVendorCutoutRect(activity));
    }

    @Test
    public void vendorChecksAnswerFromTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The system feature's name is hidden: the check asks the package manager for what the code computes.
        assertFalse(new SystemFeatureCutout().isSupported(context));
        // Declaring the feature under that same string is enough to flip the check to true.
        shadowOf(context.getPackageManager()).setSystemFeature("StringDecoder2#29", true);
        assertTrue(new SystemFeatureCutout().isSupported(context));
        // Without the vendor's classes the reflective checks answer no, and the property read its default.
        assertFalse(new FeatureFlagCutout().isSupported(context));
        assertFalse(new PropertyCutoutHelper().isSupported(context));
        assertEquals("fallback", new PropertyCutoutHelper().getProperty("key", "fallback"));
    }
}
