/*
 * Shows a centered, full-width dialog-style screen that closes only when one of its two buttons is
 * tapped, because back presses are ignored.
 */
package com.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mdysr.mi.R;

import shell.ui.base.common.activity.ActivityRegistry;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // The registry's orientation is applied on every Android version except 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            int orientation = ActivityRegistry.getInstance().getOrientation();
            setRequestedOrientation(orientation);
        }
        ActivityRegistry.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i2u);
        findViewById(R.id.mle).setOnClickListener(this);
        findViewById(R.id.ekb).setOnClickListener(this);
        // Set after setContentView, so the window spans the full width and its height wraps the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch as unhandled and adds no touch behavior.
        return false;
    }

    /**
     * Left empty so the back key cannot dismiss the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Both buttons just finish the activity; any other clicked view is ignored.
        if (v.getId() == R.id.mle || v.getId() == R.id.ekb) {
            finish();
        }
    }
}
