/*
 * Dialog preference that implements Preference.d_2 with a j callback that ignores its value, and
 * stores itself in the inherited field h when constructed.
 */
package com.valtavo.newvpn;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;

import java.io.Serializable;

public class LanguagePreference extends DialogPreference implements Preference.d_2 {
    @Override
    public final void j(Serializable value) {
    }

    public LanguagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.h = this;
    }
}
