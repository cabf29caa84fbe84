/*
 * Draws a thick horizontal indicator bar along the top edge of the view, one slot wide, where the
 * width is split into counts equal slots. A tab host calls setCounts once and then setXY with the
 * current slot and scroll fraction. setXY computes the left x and asks for a redraw, and onDraw
 * paints from that x across one slot width.
 */
package com.telbenix.meimeidu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.xutils.common.util.DensityUtil;

/**
 * 描述：自定义指示线
 */
public class LineView extends View {


    private int cursorColor = Color.RED;
    private Paint paint; // 画笔
    private int counts = 2; // 光标显示几个
    private float posX = 0; // 光标位于什么位置 ，即X坐标

    public LineView(Context context) {
        super(context);
        init(context.getApplicationContext());
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context.getApplicationContext());
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context.getApplicationContext());
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
        // The paint is rebuilt so it carries the new colour; the change shows on the next redraw.
        init(getContext().getApplicationContext());
    }

    private void init(Context context) {
        // 创建画笔
        paint = new Paint();
        paint.setAntiAlias(true); // 去除锯齿
        paint.setDither(true);// 保证颜色平滑
        paint.setColor(cursorColor);// 设置画笔颜色
        paint.setStrokeWidth(DensityUtil.dip2px(10));// 设置画笔宽度
    }

    // 设置显示个数
    public void setCounts(int counts) {
        this.counts = counts;
    }

    // 设置指示线的位置
    public void setXY(int pos, float rate) {
        // Example: width 600, counts 2, pos 0, rate 0.5 gives single 300 and posX 150, so the bar
        // sits halfway between the two slots.
        int single = getMeasuredWidth() / counts;
        this.posX = pos * single + single * rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每一项的宽度
        int width = getMeasuredWidth() / counts - 2;
        // 画指示线
        canvas.drawLine(posX, 0, posX + width, 0, paint);
    }

}
