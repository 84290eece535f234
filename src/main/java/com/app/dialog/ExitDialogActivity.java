/*
 * Shows a dialog-style screen, full width, wrapped height and centered, that closes when one view
 * is clicked. It registers itself with the shared registry before the superclass runs, and takes
 * that registry's orientation except on API 26. It also ignores Back presses and touches.
 */
package com.app.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mdysr.mi.R;

import shell.ui.base.common.activity.ActivityRegistry;

public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityRegistry.getInstance().getOrientation());
        }
        ActivityRegistry.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wc7);
        findViewById(R.id.szg).setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.szg) {
            finish();
        }
    }

    /**
     * The empty body drops the default finish, so Back does not close the dialog.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    /**
     * Returning false without calling super skips the default handling, which finishes the
     * activity on a touch outside its window when finish-on-touch-outside is enabled.
     */
    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
