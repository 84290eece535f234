/*
 * Answers cutout support only from PackageManager.hasSystemFeature for one feature name, after
 * NullChecks.check has been run on the context, so the result is true only when the device
 * declares that feature.
 */
package app.device.display.insets.vendor;

import android.content.Context;

import app.common.text.codec.cipher.StringDecoder;
import app.common.text.codec.cipher.StringDecoder2;
import AppSettings.ReflectUtils.Internal.NullChecks;

public final class SystemFeatureCutout extends TelreVex.insets.Internal.StringDecoder2.Internal.CutoutHelper {

    @Override
    public boolean isSupported(Context context) {
        NullChecks.check(context, StringDecoder.decrypt(new byte[]{}, 63));
        return context.getPackageManager().hasSystemFeature(StringDecoder2.decrypt(new byte[]{}, 29));
    }
}
