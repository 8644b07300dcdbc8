/*
 * Draws a horizontal row of rounded indicator bars of equal height, centered in the view's width,
 * with the selected bar wider than the others. onMeasure takes the parent's width and sets the
 * height to one bar's height. When selectedIndex is outside the range 0 to count minus one, the
 * height is zero and onDraw draws nothing.
 */
package com.baidu.navisdk.module.navifeedback.ugcfee.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.util.common.ScreenUtil;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class BNNaviResultIndicatorView extends View {

    public final Paint paint = new Paint();
    public final RectF rect = new RectF();

    /**
     * All sizes are converted from dp to pixels once, when the view is created.
     */
    public final int activeWidth = ScreenUtil.getInstance().dip2px(8);
    public final int dotWidth = ScreenUtil.getInstance().dip2px(3);
    public final int dotHeight = ScreenUtil.getInstance().dip2px(3);
    public final int cornerRadius = ScreenUtil.getInstance().dip2px(1.5f);
    public final int spacing = ScreenUtil.getInstance().dip2px(5);

    /**
     * Assigning count or selectedIndex does not by itself remeasure or redraw the view.
     */
    public int count;
    public int selectedIndex;

    public BNNaviResultIndicatorView(Context context) {
        super(context);
        init();
    }

    public BNNaviResultIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BNNaviResultIndicatorView(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BNNaviResultIndicatorView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean isValidIndex(int count, int selectedIndex) {
        // A count of zero or less makes every index invalid, which both collapses the height and
        // skips drawing.
        return selectedIndex >= 0 && selectedIndex < count;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isValidIndex(count, selectedIndex)) {
            return;
        }

        int totalWidth = getWidth();
        // The row is count minus one dots, one wider active bar, and count minus one gaps. For
        // example, at 1px per dp with count 3 and a width of 100: (100 - 6 - 8 - 10) / 2 = 38. The
        // bars then span 38 to 62, leaving 38px on each side. If the row is wider than the view, x
        // goes negative.
        int x = (totalWidth - dotWidth * (count - 1) - activeWidth
                - spacing * (count - 1)) / 2;
        int y = 0;

        for (int i = 0; i < count; i++) {
            boolean isActive = (selectedIndex == i);
            paint.setColor(0xFF2B4F97);
            int currentWidth = isActive ? activeWidth : dotWidth;
            rect.set(x, y, x + currentWidth, y + dotHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // Each step advances by the width of the bar just drawn plus the gap, so the selected
            // bar pushes every later bar further right.
            x += currentWidth + spacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's size is always treated as exact, whatever the incoming spec mode.
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(isValidIndex(count, selectedIndex) ? dotHeight : 0, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
