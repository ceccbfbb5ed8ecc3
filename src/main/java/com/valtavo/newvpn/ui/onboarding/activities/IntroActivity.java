/*
 * First-run onboarding screen. If the stored isIntroOpened flag is already set, it opens
 * MainActivity and finishes at once. Otherwise it builds three fixed intro pages, shows a loading
 * dialog and waits for the view model's live data. When that arrives, a fourth free-trial page is
 * added and the pager and tab indicator are attached. Next moves the pager forward. Reaching the
 * last tab reveals Get Started, which saves the flag and opens the TV login screen or email
 * verification, depending on the device's UI mode.
 */
package com.valtavo.newvpn.ui.onboarding.activities;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiHandler;
import base.BaseActivity;
import app.intro.IntroPagerAdapter;
import app.intro.IntroScreen;
import app.model.FreePlansResponse;
import app.security.KeyStoreCipher;

import com.google.android.material.tabs.TabLayout;
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity;
import com.valtavo.newvpn.ui.MainActivity;
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity;
import com.xcomplus.vpn.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {
    /**
     * Looked up only inside the live-data observer, so it stays null until the first response
     * arrives.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Button nextButton;
    public Button getStartedButton;
    public LinearLayout nextLayout, getStartedLayout;
    public ApiHandler viewModel;
    /**
     * Shown with showProgress before the data request and dismissed by the observer on each
     * emission.
     */
    public KeyStoreCipher loadingDialog;
    /**
     * Decides which login screen Get Started opens, set from the UI mode type in onCreate.
     */
    public boolean tvMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, hence before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            tvMode = true;
        }

        // Written as true only by the Get Started handler, so returning users skip the intro and
        // this activity finishes without inflating its layout.
        if (Boolean.valueOf(getApplicationContext().getSharedPreferences("user_acc_pref", MODE_PRIVATE).getBoolean("isIntroOpened", false))) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_intro);
            loadingDialog = new KeyStoreCipher(IntroActivity.this);

            //instances of our objects/views
            nextButton = findViewById(R.id.btn_next);
            getStartedButton = findViewById(R.id.btn_get_started);
            nextLayout = findViewById(R.id.linear_layout_next);
            getStartedLayout = findViewById(R.id.linear_layout_get_started);
            tabLayout = findViewById(R.id.tab_indicator);

            // The observer and the tab listener both capture this list, so the page appended later
            // is counted by the last-tab check (three pages become four).
            List<IntroScreen> screens = new ArrayList<>();
            screens.add(new IntroScreen("Secure and private access ", "No buddy can see through the tunnel to get their hands on your online data", R.drawable.onboardingimage1));
            screens.add(new IntroScreen("Fast and stable connection", "Our VPN server will make sure your internet connection does not suffer,  So streaming or downloading file is not slow but secure", R.drawable.onboardingimage2));
            screens.add(new IntroScreen("Strong data production & connection", "Your online privacy and security is taken care with best-in-class encryption", R.drawable.onboardingimage3));
            loadingDialog.showProgress("Loading, Please wait");
            viewModel.clearData();

            viewModel.getServerListLiveData().observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    // The cast assumes every emission is a FreePlansResponse.
                    FreePlansResponse res = (FreePlansResponse) o;
                    loadingDialog.dismissDialog();
                    int status = res.getStatus();
                    // Only status 200 uses the server's trial length and description; for example,
                    // 14 days gives the title "14 days free trial ". Any other status falls back
                    // to a fixed 7-day page.
                    if(status == 200) {
                        int i = res.getData().getDays();
                        String freeTrial = String.valueOf(i);
                        screens.add(new IntroScreen(freeTrial + " days free trial " , res.getData().getDescription(), R.drawable.onboardingimage4));
                        //initialize our viewpager
                        viewPager = findViewById(R.id.screen_viewpager);
                        //adapter
                        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(IntroActivity.this, screens);
                        // The adapter is attached only after the fourth page is added, so the
                        // pager shows nothing until the response arrives.
                        viewPager.setAdapter(introPagerAdapter);



                        //setup tablayout
                        tabLayout.setupWithViewPager(viewPager);
                    } else {
                        screens.add(new IntroScreen("7 days free trial " , "Get 7 days free trial \n with unlimited endless connection", R.drawable.onboardingimage4));
                        //initialize our viewpager
                        viewPager = findViewById(R.id.screen_viewpager);
                        //adapter
                        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(IntroActivity.this, screens);
                        viewPager.setAdapter(introPagerAdapter);



                        //setup tablayout
                        tabLayout.setupWithViewPager(viewPager);
                    }


                }
            });

            //Button click listeners
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //getCurrentItem in ViewPager is 0 based, so the next item
                        //is as follows:
                        int i = viewPager.getCurrentItem() + 1;
                        viewPager.setCurrentItem(i, true);
                    } catch (Exception e) {
                        // This also absorbs a click made before the observer has found the pager,
                        // while viewPager is still null.
                        e.printStackTrace();
                    }
                }
            });

            //tabLayout change listener
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // With four pages this fires when the tab position is 3. Nothing switches the buttons
                    // back if an earlier tab is selected afterwards.
                    if (tab.getPosition() == screens.size() - 1) {
                        //last screen
                        nextLayout.setVisibility(View.INVISIBLE);
                        getStartedLayout.setVisibility(View.VISIBLE);
                        // Next is now hidden, so focus moves to the visible button, where a key
                        // press such as from a TV remote will land.
                        getStartedButton.requestFocus();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Both branches save the same flag with apply, which writes asynchronously, and finish
            // so Back does not return to the intro; only the target activity differs.
            getStartedButton.setOnClickListener(v -> {
                if (tvMode) {
                    //open TV login activity
                    startActivity(new Intent(getApplicationContext(), TelevisionLoginActivity.class));

                    //save completion preference
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("user_acc_pref", MODE_PRIVATE).edit();
                    editor.putBoolean("isIntroOpened", true);
                    editor.apply();

                    //finish intro activity
                    finish();
                } else {
                    //open email verification activity
                    startActivity(new Intent(getApplicationContext(), EmailVerificationActivity.class));

                    //save completion preference
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("user_acc_pref", MODE_PRIVATE).edit();
                    editor.putBoolean("isIntroOpened", true);
                    editor.apply();

                    //finish intro activity
                    finish();
                }

            });

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Gives Next initial focus each time the screen resumes, so key navigation starts there.
        nextButton.requestFocus();
    }
}
