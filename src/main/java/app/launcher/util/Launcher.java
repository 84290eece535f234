package app.launcher.util;

import android.content.Context;
import android.content.Intent;

import com.sx.ui.ConfigActivity;

public class Launcher {

    public static boolean launched = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ConfigActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
