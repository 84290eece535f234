package app.ads.common.core.support;

import android.app.Application;
import android.util.DisplayMetrics;

public class ResponseBuilder {
    public static Response build(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new Response(metrics.widthPixels, metrics.heightPixels);
    }
}
