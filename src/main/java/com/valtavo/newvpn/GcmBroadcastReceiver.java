/*
 * Receives broadcasts and walks each extra in the intent, reading the value under every key and
 * turning it into text, with the literal NULL used when a value is absent.
 */
package com.valtavo.newvpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.Iterator;
import java.util.Objects;

public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        BaseBundle extras = null;
        intent.getAction();
        extras = intent.getExtras();
        // getExtras() returns null when the intent carries no extras, so such broadcasts skip the
        // loop entirely.
        if (extras != null) {
            Iterator<String> iter = extras.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object obj = extras.get(key);
                Objects.toString((obj != null) ? obj : "NULL");
            }
        }
    }
}
