/*
 * Text view that moves its text leftward in timed steps when the text is wider than the view,
 * driven by delayed handler messages. setText measures the text, resets the position and schedules
 * the first step, while attaching and detaching start and stop the message chain. Each handled
 * step shifts the x position, redraws, and posts the next message, and onDraw paints the text at
 * that position.
 */
package com.jaltatix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class MarqueeTextView2 extends TextView implements MarqueeTextViewInterface {
	public static final String TAG = MarqueeTextView2.class.getSimpleName();
	
    /**
     * Handler message "what" ID for the next scroll step
     */
    private static final int SHOW_NEXT = 0;

    /**
     * Handler message "what" ID for resetting the scroller to the start before scrolling again
     */
    private static final int CHANGE_TEXT_AND_RESET_SCROLLER = 1;

    /**
     * Handler for the next scroll operation
     */
    private Handler mHandler = new MyHandler();
    
    private Context context;

    public MarqueeTextView2(Context context) {
		super(context);
		this.context = context;
	}

	public MarqueeTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MarqueeTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	
	public MarqueeTextView2(Context context, AttributeSet attrs, int defStyleAttr, int b) {
		super(context, attrs, defStyleAttr, b);
		this.context = context;
	}
	
    /**
     * X coordinate where onDraw starts the text, running from mScrollWidth down past -mTextWidth,
     * in pixels.
     */
    private float mCoordinateX;
    private String mText;
    private float mTextWidth;
    private int mScrollWidth;
    /**
     * Pixels moved per step; steps are a second apart, so 30 pixels per second by default.
     */
    private int speed = 30;

    private boolean mStopMarquee;
    
    @Override
    public float getCurrentPosition() {
    	return mCoordinateX;
    }
    
    @Override
    public void setCurrentPosition(float currentPosition) {
    	this.mCoordinateX = currentPosition;
    }
    
    @Override
    public int getScrollWidth() {
    	return mScrollWidth;
    }
    
    @Override
	public void Context(int Width) {
    	this.mScrollWidth = Width;
	}

    @Override
    public int getSpeed() {
    	return speed;
    }
    
    @Override
    public void setSpeed(int speed) {
    	this.speed = speed;
    }

	/**
	 * mText changes only through this String overload, not through TextView's CharSequence
	 * setText; null becomes empty. The scroll width is the smaller of text and screen width, e.g.
	 * 1500 px text on a 1080 px screen gives 1080.
	 */
	public void setText(String text) {
        if (text == null) {
            text = "";
        }
        mText = text;
        Log.i(TAG,"text:" + mText);
        mTextWidth = getPaint().measureText(mText);
        Log.i(TAG, "TextWidth:" + mTextWidth);
        mCoordinateX = 0;
        int screenWidth = AndroidUtil.getScreenWidthPixels(context);
        Log.i(TAG, "screenWidth:" + screenWidth);
        if (mTextWidth > screenWidth) {
        	mScrollWidth = screenWidth;
		} else {
			mScrollWidth = (int) mTextWidth;
		}
        postMessage(SHOW_NEXT, 3000);
        super.setText(text);
    }
    
	@Override
	protected void onAttachedToWindow() {
		Log.i(TAG,"onAttachedToWindow:"+getText());
		postScroll();
		super.onAttachedToWindow();
	}
	
    /**
     * Clears the stop flag and resumes stepping a second later; with no text nothing is posted.
     */
    public void postScroll(){
    	mStopMarquee = false;
    	if (!TextUtils.isEmpty(mText)) {
    		postMessage(SHOW_NEXT, 1000);
		}
    }
	
	@Override
	protected void onDetachedFromWindow() {
		// Flagging stop and clearing the queue keeps the handler from stepping a view no longer
		// shown.
		mStopMarquee = true;
		removeMessages();
		super.onDetachedFromWindow();
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
		int viewWidth = getWidth();
        // When the text fits, normal TextView drawing is used and the scroll position is ignored.
        if (viewWidth >= mTextWidth) {
        	super.onDraw(canvas);
		} else {
	        if (!TextUtils.isEmpty(mText)) {
	            TextPaint paint = getPaint();
	            paint.setColor(getCurrentTextColor());
	            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
	            // Centers the text vertically, e.g. height 60, top -30, bottom 8, descent 7 gives
	            // 30 - 7 + 19 = 42.
	            int baseline = getHeight() / 2 - fm.descent + (fm.bottom - fm.top) / 2;
	            canvas.drawText(mText, mCoordinateX, baseline, paint);
	        }
	        Log.i(TAG,"onDraw:" + mText + ",mCoordinateX:" + mCoordinateX);
		}
    }
    
    /**
     * Built without a Looper argument, so its messages run on the thread that constructed the
     * view.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NEXT:
                	Log.i(TAG,"getText:"+getText());
                	Log.i(TAG,"getWidth:"+getWidth());
                	Log.i(TAG,"textWidth:"+mTextWidth);
                	// Text that fits ends the chain here: position resets to zero and nothing more
                	// is posted until setText or postScroll.
                	if (getWidth() >= mTextWidth) {
                    	mCoordinateX = 0;
                        invalidate();
                    	return;
					}
                    // Once fully past the left edge, the text jumps to mScrollWidth and the next
                    // step runs at once.
                    if (mCoordinateX < -mTextWidth) {
                        mCoordinateX = mScrollWidth;
                        invalidate();
                        if (!mStopMarquee) {
        	                postMessage(SHOW_NEXT, 0);
						}
                    } else {
                        mCoordinateX = mCoordinateX - speed;
                        invalidate();
                        if (!mStopMarquee) {
                        	// True when this step lands within one speed of the start, e.g. scroll
                        	// width 310 and speed 30 reach 10, and the reset snaps it to 0.
                        	if (mCoordinateX >= 0 && mCoordinateX - speed < 0) {
        	                    postMessage(CHANGE_TEXT_AND_RESET_SCROLLER, 1000);
							} else {
			                    postMessage(SHOW_NEXT, 1000);
							}
						}
                    }
                    break;
                case CHANGE_TEXT_AND_RESET_SCROLLER:
                    mCoordinateX = 0;
                    invalidate();
                    // After snapping to the start, the text pauses four seconds before moving on.
                    postMessage(SHOW_NEXT, 4000);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
    
    public void postMessage(int what, int delay){
    	// Clearing both message kinds first keeps at most one step pending, so repeated calls
    	// never run parallel chains.
    	removeMessages();
    	mHandler.sendEmptyMessageDelayed(what, delay);
    }

    public void removeMessages(){
    	if (mHandler.hasMessages(SHOW_NEXT)) {
			mHandler.removeMessages(SHOW_NEXT);
		}
    	if (mHandler.hasMessages(CHANGE_TEXT_AND_RESET_SCROLLER)) {
			mHandler.removeMessages(CHANGE_TEXT_AND_RESET_SCROLLER);
		}
    }

	@Override
	public void setIsFocused(boolean isFocused) {
		
	}

}
