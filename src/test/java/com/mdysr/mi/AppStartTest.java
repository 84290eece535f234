/*
 * Checks that the game application is its own singleton and reports the activity most recently
 * brought to the front.
 */
package com.mdysr.mi;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationHoldsItselfAndTheActivityInFront() {
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.getInstance());
        // setup takes the activity through resume, after which the application must report it as
        // current.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, GameApplication.getInstance().getCurrentActivity());
    }
}
