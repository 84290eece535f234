/*
 * Checks that VersionCheck reports an update whenever the installed version code differs from the
 * one it last saved.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private static void install(Context context, long versionCode) {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.setLongVersionCode(versionCode);
        info.versionName = "1." + versionCode;
        // Resets the cached code so the next check reads the new package info, not the value kept
        // from the previous install.
        VersionCheck.versionCode = -1;
    }

    @Test
    public void changedVersionIsSeen() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, 3);
        // Nothing has been saved yet, so version 3 counts as changed.
        assertTrue(VersionCheck.needsUpdate(context));

        VersionCheck.save(context);
        // After save, the same version 3 no longer needs an update.
        assertFalse(VersionCheck.needsUpdate(context));

        install(context, 4);
        assertTrue(VersionCheck.needsUpdate(context));
    }
}
