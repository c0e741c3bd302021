/*
 * A SurfaceView whose getHolder returns a holder supplied through setHolder instead of its own.
 * getSuperHolder still gives access to the SurfaceView's real holder.
 */
package com.jaltatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements TextureViewInterface {
    private SurfaceHolder holder;

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySurfaceView(Context context) {
        super(context);
    }

    /**
     * Returns null until setHolder has been called.
     */
    @Override
    public SurfaceHolder getHolder() {
        return holder;
    }

    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    public SurfaceHolder getSuperHolder() {
        return super.getHolder();
    }
}
