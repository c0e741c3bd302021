/*
 * A RelativeLayout that, when it is the view returned by MainView's video session manager, offers
 * each key event to that manager first. If the layout is a different view, or the manager declines
 * the event, normal dispatch runs.
 */
package com.jaltatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.jaltatix.MainView;
import com.jaltatix.util.Log;

public class MyRelativeLayout extends RelativeLayout {
    public static final String TAG = MyRelativeLayout.class.getSimpleName();
    private MainView mainView;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * mainView is used on every key event, so setMainView must be called before this layout can
     * receive keys.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("MyRelativeLayout","hasFocus:"+hasFocus());
        if(this==mainView.getVideoSessionManager().getView()&&mainView.getVideoSessionManager().dispatchKeyEvent(event)){
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
    public void setMainView(MainView mainView) {
        this.mainView = mainView;
    }
}
