/*
 * Describes one key event pattern (key code, action, repeat count and an optional short-press
 * requirement) that incoming Android key events are matched against. equals and hashCode cover all
 * four fields, so patterns work as HashMap keys. Two patterns that differ only in isShortPress are
 * distinct keys.
 */
package com.jaltatix.manager.zfyadapter;

import android.view.KeyEvent;

public class DefinedKeyEvent{

    private int action;
    private int code;
    private int repeatCount;
    /**
     * Null means the pattern ignores press length; the two shorter constructors leave it null and
     * set repeatCount to 0.
     */
    private Boolean isShortPress;

    public int getAction() {
        return action;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
    public Boolean isShortPress() {
        return isShortPress;
    }

    public void setShortPress(Boolean isShortPress) {
        this.isShortPress = isShortPress;
    }
    public DefinedKeyEvent(int code, int action) {
        this(code,action,0,null);
    }
    public DefinedKeyEvent(int code, int action, int repeatCount) {
        this(code,action,repeatCount,null);
    }
    public DefinedKeyEvent(int code, int action, int repeatCount, Boolean isShortPress) {
        this.action = action;
        this.code = code;
        this.repeatCount = repeatCount;
        this.isShortPress = isShortPress;
    }
    /**
     * isShortPress must be non-null because the field is unboxed, and convert checks this before
     * calling. All four values must be equal.
     */
    public boolean equalsKeyEvent(KeyEvent keyEvent,boolean isShortPress) {
        int action=keyEvent.getAction();
        int code=keyEvent.getKeyCode();
        int repeatCount=keyEvent.getRepeatCount();
        return action == this.action && code == this.code && repeatCount == this.repeatCount && isShortPress==this.isShortPress.booleanValue();
    }
    /**
     * Ignores press length. repeatCount must match exactly, so a pattern with 0 matches only the
     * first event of a hold.
     */
    public boolean equalsKeyEvent(KeyEvent keyEvent) {
        int action=keyEvent.getAction();
        int code=keyEvent.getKeyCode();
        int repeatCount=keyEvent.getRepeatCount();
        return action == this.action && code == this.code && repeatCount == this.repeatCount;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + action;
        result = prime * result + code;
        // A null isShortPress hashes as 0, which fits equals treating two nulls as equal.
        result = prime * result + ((isShortPress == null) ? 0 : isShortPress.hashCode());
        result = prime * result + repeatCount;
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DefinedKeyEvent other = (DefinedKeyEvent) obj;
        if (action != other.action)
            return false;
        if (code != other.code)
            return false;
        if (isShortPress == null) {
            if (other.isShortPress != null)
                return false;
        } else if (!isShortPress.equals(other.isShortPress))
            return false;
        if (repeatCount != other.repeatCount)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "DefinedKeyEvent [action=" + action + ", code=" + code + ", repeatCount=" + repeatCount
                + ", isShortPress=" + isShortPress + "]";
    }
}
