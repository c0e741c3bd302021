/*
 * Provides a vertical LinearLayout whose expanded state is shown through visibility: VISIBLE when
 * expanded, GONE when collapsed so it takes no layout space. init sets the starting state and the
 * orientation. Until init, expand or collapse runs, isExpand reads false whatever the actual
 * visibility is.
 */
package com.jaltatix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandLayout extends LinearLayout {

    private boolean isExpand ;
    private static final String TAG = ExpandLayout.class.getSimpleName();

    public void init(boolean isExpand) {
        this.isExpand = isExpand;
        if(isExpand){
            expand();
        }else{
            collapse();
        }
        // Orientation is set only here; the constructors leave the LinearLayout default.
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public ExpandLayout(Context context) {
        super(context);
    }



    public void collapse(){
        isExpand = false;
        this.setVisibility(View.GONE);
    }

    public void expand(){
        isExpand = true;
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Flips based on the tracked flag, not on the view's current visibility.
     */
    public void toggleExpand(){
        if(isExpand){
            collapse();
        }else{
            expand();
        }

    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



}
