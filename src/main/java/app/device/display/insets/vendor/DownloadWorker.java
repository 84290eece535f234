package app.device.display.insets.vendor;

import android.content.Context;

import app.common.text.codec.cipher.StringDecoder;
import app.common.text.codec.cipher.StringDecoder2;
import AppSettings.ReflectUtils.Internal.Reflector;

public final class DownloadWorker extends TelreVex.insets.Internal.StringDecoder2.Internal.CutoutHelper {

    @Override
    public boolean isSupported(Context context) {
        Reflector.check(context, StringDecoder.decrypt(new byte[]{}, 63));
        return context.getPackageManager().hasSystemFeature(StringDecoder2.decrypt(new byte[]{}, 29));
    }
}
