/*
 * Text view whose isFocused() answers with a stored flag taken from the layout attributes or the
 * setter, not with real focus. Only the two- and three-argument constructors read that flag from
 * XML; the one- and four-argument constructors leave it false.
 */
package com.jaltatix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltatix.R;
import com.jaltatix.util.Log;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView implements MarqueeTextViewInterface {
	public static final String TAG = MarqueeTextView.class.getSimpleName();
	
    private boolean isFocused = false;
    
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.i(TAG, "MarqueeTextView3");
		setAttribute(context, attrs);
	}

    public MarqueeTextView(Context context) {
        super(context);
        Log.i(TAG, "MarqueeTextView1");
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG, "MarqueeTextView2");
        setAttribute(context, attrs);
    }
    
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle, int b) {
		super(context, attrs, defStyle, b);
		Log.i(TAG, "MarqueeTextView4");
	}

	/**
	 * Reads the boolean isFocused attribute of the MarqueeTextView styleable, false when absent,
	 * then recycles the TypedArray, which must not be read after recycle().
	 */
	private void setAttribute(Context context, AttributeSet attrs){
    	TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
    	isFocused = array.getBoolean(R.styleable.MarqueeTextView_isFocused,false);
        array.recycle();
        Log.i(TAG, "isFocused: "+isFocused);
    }
    
    /**
     * Overrides View.isFocused(), so any code asking this view whether it has focus gets the
     * stored flag instead of the view's actual focus state.
     */
    public boolean isFocused() {
		return isFocused;
	}
    
    public void setIsFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}
    
    @Override
	public void Context(int dummyWidth) {
		
	}

	@Override
	public float getCurrentPosition() {
		return 0;
	}

	@Override
	public int getScrollWidth() {
		return 0;
	}

	@Override
	public int getSpeed() {
		return 0;
	}

	@Override
	public void setCurrentPosition(float currentPosition) {
		
	}

	@Override
	public void setSpeed(int speed) {
		
	}
	
	@Override
	public void setText(String text) {
		super.setText(text);
	}
	

}
