/*
 * Shows a centred, full-width dialog-style activity that can only be dismissed through its confirm
 * button. Touches reported to the activity are not consumed and back presses are ignored. It
 * registers itself with ActivityRegistry, which also supplies its orientation.
 */
package com.lorvivik;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.game.mi.R;

import shell.ui.base.common.activity.ActivityRegistry;

public class AdActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the requested orientation is not set on Android 8.0 (API 26)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The orientation comes from the shared registry, so this screen follows whatever
            // orientation the registry reports.
            int orientation = ActivityRegistry.getInstance().getOrientation();
            this.setRequestedOrientation(orientation);
        }

        // Registration happens before super.onCreate and before the content view is set.
        ActivityRegistry.getInstance().register(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ads);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // The width fills the screen while the height wraps the layout's content, giving a
        // dialog-like strip.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置Window对话框的位置属性，该属性表示窗口的摆放位置，居中
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that reach the activity unconsumed.
        return false;
    }

    /**
     * Left empty so the back key does nothing; only the confirm button calls finish.
     */
    @Override
    public void onBackPressed() {
    }
}
