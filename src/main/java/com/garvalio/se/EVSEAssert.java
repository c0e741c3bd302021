package com.garvalio.se;

import android.util.Log;

/**
 * Reports a broken precondition of the SDK to the log; the caller goes on and handles the case.
 */
final class EVSEAssert {

    static void check(boolean condition, String message) {
        if (!condition) {
            Log.e("EVSE", message);
        }
    }
}
