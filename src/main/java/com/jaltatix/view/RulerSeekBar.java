/*
 * A SeekBar that draws its current progress value as text centred on the thumb, using a thumb
 * shape from resources. setMax keeps the ruler count at max + 1. The ruler setters store their
 * values and request a new layout.
 */
package com.jaltatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.jaltatix.R;
import com.jaltatix.util.DimenUtil;
import com.jaltatix.util.Log;

public class RulerSeekBar extends SeekBar {
    private static final String TAG = RulerSeekBar.class.getSimpleName();

    //进度条刻度颜色（尺子颜色）
    private int mRulerColor = Color.WHITE;
    //进度条刻度半径（尺子半径）
    private int mRulerRadius = 5;
    //画笔
    private Paint mRulerPaint;
    //刻度个数
    private int mRulerCount;

    //刻度上进度文字大小
    private int mRulerTextSize = 30;

    //刻度上进度文字是否在thumb(游标)的顶部
    private boolean isShowTopOfThumb = false;

    public RulerSeekBar(Context context) {
        super(context);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from the three constructors. mRulerColor is set from colorPrimary, but the paint is
     * set to white, so the text stays white until setRulerColor is called.
     */
    private void init() {
        Log.i(TAG,"init");

        mRulerColor = getResources().getColor(R.color.colorPrimary);

        //画笔
        mRulerPaint = new Paint();

        //抗锯齿
        mRulerPaint.setAntiAlias(true);

        mRulerPaint.setTextAlign(Paint.Align.CENTER);

        mRulerPaint.setColor(getResources().getColor(R.color.white));

        mRulerTextSize = DimenUtil.sp2px(getContext(), 12.0F);
        mRulerPaint.setTextSize(mRulerTextSize);

        setThumb(getResources().getDrawable(R.drawable.shape_oval_info));

        // Turning off the split track draws the track unbroken under the thumb instead of leaving
        // a gap around it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSplitTrack(false);
        }

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Log.i(TAG,"onDraw");
        super.onDraw(canvas);

        String thumbText = getProgress() + "";

        Rect bounds = getThumb().getBounds();
        if (bounds != null) {
            Paint.FontMetricsInt fontMetricsInt = mRulerPaint.getFontMetricsInt();
            // With integer metrics top -32 and bottom 8, this gives (40/2) - 8 = 12. Placing the
            // baseline 12 px below the vertical middle centres the text box on the bar.
            float textHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
            float textBaseY = getHeight() / 2 + textHeight ;

            // Thumb bounds are relative to the padded area, so the left padding is added.
            // Align.CENTER then centres the text on this x.
            float textBaseX = bounds.left + getPaddingLeft();
            canvas.drawText(thumbText, textBaseX, textBaseY, mRulerPaint);
        }

    }

    public void setRulerCount(int rulerCount) {
        Log.i(TAG,"setRulerCount:"+rulerCount);
        this.mRulerCount = rulerCount;
        requestLayout();
    }

    public void setRulerColor(int rulerColor) {
        Log.i(TAG,"setRulerColor:"+rulerColor);
        this.mRulerColor = rulerColor;
        if (mRulerPaint != null) {
            mRulerPaint.setColor(mRulerColor);
            requestLayout();
        }
    }

    public void setShowTopOfThumb(boolean showTopOfThumb) {
        Log.i(TAG,"setShowTopOfThumb:"+showTopOfThumb);
        isShowTopOfThumb = showTopOfThumb;
        requestLayout();
    }

    /**
     * For example, setMax(10) gives 11 ruler marks, one for each value from 0 to 10.
     */
    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        setRulerCount(max + 1);
    }

    public void setmRulerRadius(int mRulerRadius) {
        Log.i(TAG,"setmRulerRadius:"+mRulerRadius);
        this.mRulerRadius = mRulerRadius;
        requestLayout();
    }


}
