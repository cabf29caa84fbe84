/*
 * Wraps one platform Toast, created in the private constructor through the static factory;
 * setGravity and show pass straight to it, so any position must be set before show.
 */
package com.telbenix.meimeidu.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast with a settable position, used by BaseActivity/BaseFragment.showText.
 */
public class MToast {
    private Toast mToast;

    private MToast(Context context, String text, int duration) {
        mToast = Toast.makeText(context, text, duration);
    }

    public static MToast makeText(Context context, String text, int duration) {
        return new MToast(context, text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}
