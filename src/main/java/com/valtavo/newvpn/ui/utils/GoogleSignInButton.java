/*
 * A button that reads optional text and darkTheme attributes from XML, falls back to the
 * google_sign_in string when the text is missing or empty, and applies a fixed 14sp size plus a
 * text color and background drawable chosen by darkTheme.
 */
package com.valtavo.newvpn.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.xcomplus.vpn.R;


public class GoogleSignInButton extends AppCompatButton {
    public String text;
    public boolean darkTheme;

    public GoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // recycle() sits in finally so the array is released even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoogleSignInButton, 0, 0);
            try {
                //Get attributes
                text = a.getString(R.styleable.GoogleSignInButton_android_text);
                darkTheme = a.getBoolean(R.styleable.GoogleSignInButton_darkTheme, false);


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }

        // With no transformation method, the text is shown exactly as given rather than changed,
        // for example to all caps.
        setTransformationMethod(null);

        if (text == null || text.isEmpty()) {
            text = getContext().getString(R.string.google_sign_in);
        }

        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Dark theme uses white text on the dark selector; otherwise text_color_dark is paired
        // with the light selector below.
        setTextColor(darkTheme ? ContextCompat.getColor(getContext(), android.R.color.white) : ContextCompat.getColor(getContext(), R.color.text_color_dark));

        setBackgroundResource(darkTheme ? R.drawable.dark_theme_google_icon_selector : R.drawable.light_theme_google_icon_selector);
    }


}
