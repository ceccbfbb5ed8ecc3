/*
 * Shows a three-button theme picker for light, system and dark inside a preference row. On bind it
 * reads the stored theme_pref string, highlights and selects the matching button, and installs a
 * listener. When a new choice is made, the listener clears the old highlight, stores the choice,
 * applies the matching AppCompatDelegate night mode and highlights the new button. The optional
 * themeListener is asked to show progress only when the choice changes the current dark or light
 * rendering, and its dialog is dismissed when state is saved.
 */
package com.valtavo.newvpn;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.xcomplus.vpn.R;

import app.network.PrefUtils;
import app.security.KeyStoreCipher;

public class ThemesPreferences extends Preference {
    public final Context context;
    public RadioGroup themeGroup;
    public KeyStoreCipher themeListener;

    public ThemesPreferences(Context context) {
        super(context);
        this.context = context;
    }

    public ThemesPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemesPreferences(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ThemesPreferences(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        int mode = AppCompatDelegate.getDefaultNightMode();
        this.themeGroup = (RadioGroup) holder.findViewById(R.id.segmented_control);
        Context cnt = this.context;
        String currentTheme = PrefUtils.getPrefString(cnt, "theme_pref");
        ((RadioButton) this.themeGroup.getChildAt(0)).setSelected(false);
        // A missing preference is treated as empty so the comparisons below work, and an empty
        // value lands in the dark branch.
        if (currentTheme == null) {
            currentTheme = "";
        }

        // Button positions in the group are system at child 0, light at child 1 and dark at child
        // 2; any value other than light or system, including empty, selects dark.
        if (currentTheme.equals("light")) {
            holder.findViewById(com.razorpay.R.id.light).setBackground(ContextCompat.getDrawable(cnt, R.drawable.control_bg));
            ((RadioButton) this.themeGroup.getChildAt(1)).setSelected(true);
        } else if (currentTheme.equals("system")) {
            holder.findViewById(R.id.system).setBackground(ContextCompat.getDrawable(cnt, R.drawable.control_bg));
            ((RadioButton) this.themeGroup.getChildAt(0)).setSelected(true);
        } else {
            holder.findViewById(com.razorpay.R.id.dark).setBackground(ContextCompat.getDrawable(cnt, R.drawable.control_bg));
            ((RadioButton) this.themeGroup.getChildAt(2)).setSelected(true);
        }

        // The listener captures this holder, so its view lookups target the row bound here; each
        // bind replaces the previous listener.
        this.themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = 1;
                Context context = ThemesPreferences.this.context;
                String theme = PrefUtils.getPrefString(context, "theme_pref");
                if (theme == null) {
                    theme = "";
                }
                // Choosing the button that already matches the stored theme returns without any
                // change. Otherwise only the old button's highlight is removed before the new
                // choice is applied.
                if (theme.equals("light")) {
                    if (com.razorpay.R.id.light == checkedId) {
                        return;
                    }

                    holder.findViewById(com.razorpay.R.id.light).setBackground(null);
                } else if (theme.equals("system")) {
                    if (R.id.system == checkedId) {
                        return;
                    }
                    holder.findViewById(R.id.system).setBackground(null);
                } else {
                    if (com.razorpay.R.id.dark == checkedId) {
                        return;
                    }
                    holder.findViewById(com.razorpay.R.id.dark).setBackground(null);
                }
                Context cnt = ThemesPreferences.this.context;
                if (com.razorpay.R.id.light == checkedId) {
                    // Progress is shown only when switching to light while the configuration is
                    // currently dark, since only then does the visible theme change.
                    if (ThemesPreferences.this.themeListener != null && ThemesPreferences.this.isDarkMode()) {
                        ThemesPreferences.this.themeListener.showProgress("");
                    }

                    PrefUtils.setPrefString(cnt, "theme_pref", "light");
                    // id is 1, AppCompatDelegate.MODE_NIGHT_NO, which forces light mode.
                    AppCompatDelegate.setDefaultNightMode(id);
                    holder.findViewById(com.razorpay.R.id.light).setBackground(ContextCompat.getDrawable(cnt, R.drawable.control_bg));
                } else {
                    if (com.razorpay.R.id.dark == checkedId) {
                        if (ThemesPreferences.this.themeListener != null && !ThemesPreferences.this.isDarkMode()) {
                            ThemesPreferences.this.themeListener.showProgress("");
                        }

                        PrefUtils.setPrefString(cnt, "theme_pref", "dark");
                        // 2 is AppCompatDelegate.MODE_NIGHT_YES, which forces dark mode; the
                        // progress above is shown only when the configuration is not already dark.
                        AppCompatDelegate.setDefaultNightMode(2);
                        holder.findViewById(com.razorpay.R.id.dark).setBackground(ContextCompat.getDrawable(cnt, R.drawable.control_bg));
                    } else {
                        // Skipped when the stored theme already matches the current night mode.
                        if (!theme.equals("light") || ThemesPreferences.this.isDarkMode()) {
                            // i is 1 only when the stored theme is dark and the configuration is
                            // dark. For example, a stored dark theme while the system is in light
                            // mode gives i = 0, so progress is shown.
                            int i = (!theme.equals("dark")) || !ThemesPreferences.this.isDarkMode() ? 0 : 1;
                            if (i == 0 && ThemesPreferences.this.themeListener != null) {
                                ThemesPreferences.this.themeListener.showProgress("");
                            }
                        }

                        PrefUtils.setPrefString(cnt, "theme_pref", "system");
                        // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, which hands the choice
                        // back to the system setting.
                        AppCompatDelegate.setDefaultNightMode(-1);
                        holder.findViewById(R.id.system).setBackground(ContextCompat.getDrawable(cnt, R.drawable.control_bg));
                    }
                }
            }
        });
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        // Dismisses the listener's dialog before the state is saved. Returning
        // AbsSavedState.EMPTY_STATE means this preference restores nothing of its own.
        if (this.themeListener != null) {
            this.themeListener.dismissDialog();
        }

        super.onSaveInstanceState();
        return AbsSavedState.EMPTY_STATE;
    }

    public final boolean isDarkMode() {
        System.out.println(this.context.getResources().getConfiguration().uiMode & 48);
        // 48 masks the night bits of uiMode and 32 means night is on. For example, uiMode 33 gives
        // 33 & 48 = 32, so true, while 17 gives 16, so false.
        return (this.context.getResources().getConfiguration().uiMode & 48) == 32;
    }
}
