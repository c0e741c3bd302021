/*
 * Callback contract: implementations receive an Intent and answer with a boolean.
 */
package com.jaltatix;

import android.content.Intent;

public interface IntentExecute {
    public boolean handle(Intent intent);
}
