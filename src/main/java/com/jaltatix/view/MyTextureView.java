/*
 * A TextureView that filters the backgrounds it is given. On API 24 and later every background is
 * dropped; below that, only non-null drawables are passed on.
 */
package com.jaltatix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

public class MyTextureView extends TextureView implements TextureViewInterface {


    public MyTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextureView(Context context) {
        super(context);
    }

    /**
     * Null is never forwarded, so on every API level this method cannot clear an existing
     * background.
     */
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        if (Build.VERSION.SDK_INT < 24) {
            if (background != null) {
                super.setBackgroundDrawable(background);
            }
        }
    }
}
