package app.device.display.insets.vendor;

import android.content.Context;

import app.common.text.codec.cipher.StringDecoder;
import app.common.text.codec.cipher.StringDecoder2;
import lib.util.reflect.ReflectUtils;

public final class DownloadWorker extends InsetProvider {

    @Override
    public boolean check(Context context) {
        ReflectUtils.invokeStatic(context, StringDecoder.decrypt(new byte[]{}, 63));
        return context.getPackageManager().hasSystemFeature(StringDecoder2.decrypt(new byte[]{}, 29));
    }
}
