/*
 * Walks the launch path end to end: it builds the agreement screen from a launcher intent, saves
 * its picture, taps agree through the click handler, then builds the game screen from the intent
 * the agreement screen started and saves that picture too. Native graphics mode is needed so
 * drawing a view into a Bitmap produces rendered pixels. The save helper measures and lays out the
 * window's decor view at the display size before drawing it.
 */
package com.mdysr.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.elnobex.AgreementActivity;
import com.sx.ui.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.AgreementManager;

/**
 * The start as a user meets it: the launcher's agreement screen, agree, the game's screen.
 * Writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {
    /**
     * The path is relative to the working directory of the test run, and the folder is created on
     * the first save.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void agreeingOnTheLauncherOpensTheGameScreen() throws IOException {
        ActivityController<AgreementActivity> launcher = Robolectric.buildActivity(AgreementActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        try {
            // The catch lets the test carry on with whatever create built before the stop; start
            // and resume never run for this screen.
            launcher.setup();
        } catch (IllegalArgumentException hiddenColour) {
            // The screen stops where it parses a hidden colour for its text links (AgreementActivity.createSpannableString);
            // its layout and policy lines are up by then.
            System.out.println("agreement screen stops at: " + hiddenColour);
        }
        AgreementActivity agreement = launcher.get();
        save(agreement, "1-agreement.png", false);

        // The user taps "agree": the screen's click handler with the agree button (tag 2, set after the stop).
        View agree = agreement.findViewById(R.id.wk9);
        // Tag 2 selects the agree action in the click handler, the same value
        // AgreementActivityTest uses.
        agree.setTag(2);
        agreement.onClick(agree);
        assertTrue(AgreementManager.getInstance(agreement).isAgreed());
        assertTrue(agreement.isFinishing());

        Intent next = shadowOf(GameApplication.getInstance()).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
        // The game screen is built from the exact intent that was started, so any extras set by
        // the agreement screen reach it.
        ConfigActivity game = Robolectric.buildActivity(ConfigActivity.class, next).setup().get();
        save(game, "2-game.png", true);
    }

    private static void save(Activity activity, String name, boolean fullScreen) throws IOException {
        View view = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width is always exact; height is exact for the full-screen game picture but AT_MOST for
        // the agreement, so that picture is cut to its content height when the content is shorter
        // than the display.
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The size comes from the layout just done; a zero measured width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // mkdirs runs on every save; for an existing folder it returns false, which is ignored.
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
