package com.telbenix.meimeidu.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 * An ImageView that shows its bitmap as a circle. Every image set on it (the src attribute,
 * setImageResource, setImageBitmap or Glide's target) passes through setImageDrawable, where a
 * bitmap is handed to the support library's RoundedBitmapDrawable, which draws it round. Other
 * drawables (shapes, colours) are shown as they are.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(getResources(), ((BitmapDrawable) drawable).getBitmap());
            // A bitmap that is not square is cut to its centre square first.
            circle.setCircular(true);
            super.setImageDrawable(circle);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // ImageView would decode the resource itself, past setImageDrawable.
        setImageDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }
}
