/*
 * Draws a bitmap loaded from the app's assets, centred in the view's measured area. While the view
 * is not activated it shows the normal image, and while activated it shows the selected one.
 * setAssetImage stores the asset names and recycles any decoded bitmap. onDraw decodes again from
 * the asset name whenever its cached bitmap is missing or recycled. The size comes only from exact
 * measure specs, and detaching recycles both bitmaps so a later draw reloads them.
 */
package com.jaltatix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * @description 绘制bitmap
 */

public class DotImageView extends View {

    /**
     * Created on the first draw and reused afterwards.
     */
    private Paint paint;
    private String file;
    private String fileSelected;
    private Bitmap bitmap;
    private Bitmap bitmapSelected;
    /**
     * Last exact size seen in onMeasure; stays 0 until both measure specs are exact.
     */
    private int width = 0;
    private int height = 0;


    public DotImageView(Context context) {
        super(context);
    }

    public DotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        // The activated state picks which name and bitmap pair is used: file and bitmap normally,
        // fileSelected and bitmapSelected when activated.
        if (!this.isActivated()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                drawBitmap(bitmap, canvas);
            } else if (!TextUtils.isEmpty(file)) {
                try {
                    InputStream is = getContext().getAssets().open(file);
                    Bitmap value = BitmapFactory.decodeStream(is);
                    bitmap = value;
                    if (value != null) {
                        drawBitmap(value, canvas);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (bitmapSelected != null && !bitmapSelected.isRecycled()) {
                drawBitmap(bitmapSelected, canvas);
            } else if (!TextUtils.isEmpty(fileSelected)) {
                try {
                    InputStream is = getContext().getAssets().open(fileSelected);
                    Bitmap value = BitmapFactory.decodeStream(is);
                    bitmapSelected = value;
                    if (value != null) {
                        drawBitmap(value, canvas);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Activated with no selected asset set, the view shows a black background instead
                // of a bitmap.
                setBackgroundResource(android.R.color.black);
            }
        }
    }

    private void drawBitmap(Bitmap value, Canvas canvas) {
        // Centres the bitmap. Example: width 100 and bitmap width 60 give left 20; a bitmap wider
        // than the view gets a negative offset and is cut equally on both sides.
        float left = (width - value.getWidth()) / 2f;
        float top = (height - value.getHeight()) / 2f;
        canvas.drawBitmap(value, left, top, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Size is adopted only when both specs are exact; otherwise the previous size stays, so
        // under wrap_content a view never measured exactly reports 0 by 0.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            this.width = widthSize;
            this.height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    public void setAssetImage(String file) {
        // Empty names and the current name are ignored, so repeated calls do not reload. Recycling
        // the old bitmap is what makes onDraw decode the new file.
        if (!TextUtils.isEmpty(file) && !file.equals(this.file)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            this.file = file;
            invalidate();
        }
    }

    /**
     * Applies the same rules to each image on its own and invalidates once if either name changed.
     */
    public void setAssetImage(String file, String fileSelected) {
        boolean invalidate = false;
        if (!TextUtils.isEmpty(file) && !file.equals(this.file)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            this.file = file;
            invalidate = true;
        }

        if (!TextUtils.isEmpty(fileSelected) && !fileSelected.equals(this.fileSelected)) {
            if (bitmapSelected != null && !bitmapSelected.isRecycled()) {
                bitmapSelected.recycle();
            }
            this.fileSelected = fileSelected;
            invalidate = true;
        }

        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (bitmapSelected != null && !bitmapSelected.isRecycled()) {
            bitmapSelected.recycle();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips the call when the visibility is already the requested one.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }

    /**
     * Checks the same condition before delegating to setVisibility, which checks it again.
     */
    public void setVisibilityCheck(int visibility) {
        if (visibility != getVisibility()) {
            setVisibility(visibility);
        }
    }

}
