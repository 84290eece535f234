package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.base.main.util.JsonUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private static void install(Context context, long versionCode) {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.setLongVersionCode(versionCode);
        info.versionName = "1." + versionCode;
        StringDecoder2.versionCode = -1;
    }

    @Test
    public void changedVersionIsSeen() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, 3);
        assertTrue(StringDecoder2.needsUpdate(context));

        // The preference keys are hidden: the saved code goes under the keys the check reads, the name through save().
        StringDecoder2.save(context);
        JsonUtil.putLong("StringDecoder#124", "", 3);
        JsonUtil.putLong("TextDecoder#173", "", 3);
        JsonUtil.putLong("TextDecoder#224", "", 3);
        assertFalse(StringDecoder2.needsUpdate(context));

        install(context, 4);
        assertTrue(StringDecoder2.needsUpdate(context));
    }
}
