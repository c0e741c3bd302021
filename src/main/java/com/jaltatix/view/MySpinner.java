/*
 * A Spinner that reads the spinnerMode attribute from its XML attribute set and exposes it through
 * getSpinnerMode. The default is MODE_DROPDOWN.
 */
package com.jaltatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.jaltatix.util.Log;

public class MySpinner extends Spinner {
    public static final String TAG = MySpinner.class.getSimpleName();
    private int spinnerMode;

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * This constructor skips init, so spinnerMode keeps the int default 0 rather than
     * MODE_DROPDOWN.
     */
    public MySpinner(Context context) {
        super(context);
    }

    /**
     * Scans the raw attributes for the name "spinnerMode" in any namespace and parses the first
     * match as an integer. Any exception, including a failed parse, is logged and leaves the
     * default in place.
     */
    private void init(AttributeSet attrs) {
        this.spinnerMode = Spinner.MODE_DROPDOWN;
        try {
            int count = attrs.getAttributeCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    String attrName = attrs.getAttributeName(i);
                    if (attrName != null && attrName.equals("spinnerMode")) {
                        this.spinnerMode = Integer.valueOf(attrs.getAttributeValue(i));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG,"init: " + e.getMessage());
        }
        Log.d(TAG,"spinnerMode: " + this.spinnerMode);

    }

    public int getSpinnerMode() {
        return this.spinnerMode;
    }
}
