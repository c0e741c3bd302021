/*
 * Position, scroll width, speed, focus flag and text setter shared by the marquee text views.
 */
package com.jaltatix.view;

public interface MarqueeTextViewInterface {
	float getCurrentPosition();
	void setCurrentPosition(float currentPosition);
	
	int getScrollWidth();
	void Context(int Width);
	
	int getSpeed();
	void setSpeed(int speed);

	void setIsFocused(boolean isFocused);
	
	void setText(String text);
}
