/*
 * Shows a swipeable intro of three slides with page dots, skip and next buttons, a banner ad and
 * an interstitial ad that is loaded in advance. onCreate builds one AdRequest and loads both ads
 * from it. It then attaches HelpIntroPagerAdapter and the page and button listeners, each of which
 * is given this activity. openMainActivity leaves through startActivityWithAd, so the interstitial
 * shows first if it has finished loading. On entry the activity asks for storage permission if it
 * lacks it, and it marks a first-run tutorial launch from the intent action.
 */
package com.telnora.shortcut.deegg.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.Util.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HelpIntroActivity extends AppCompatActivity {
    ViewPager viewPager;
    Button skipButton;
    Button nextButton;
    /**
     * Slide layout ids in page order; their count sets how many dots updateDots draws, so this
     * must be filled before the first updateDots call.
     */
    int[] layouts;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private boolean storagePermissionGranted;
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    String logTag = HelpIntroActivity.class.getSimpleName();
    private boolean openedFromTutorial;
    private HelpIntroPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener = new HelpPageChangeListener(this);

    /**
     * Rebuilds the whole dot row on every call. For example, with three slides and currentPage 1,
     * three dots get inactive colour [1], and then dot 1 gets active colour [1].
     */
    void updateDots(int currentPage) {

        dots = new TextView[layouts.length];
        final int[] dotsActiveArray = getResources().getIntArray(R.array.array_dot_active);
        final int[] dotsInactiveArray = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps one dot per slide; otherwise each call would append another full
        // set.
        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);

            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Every dot uses the colour entry for the current page, so both colour arrays need at
            // least as many entries as there are slides.
            dots[i].setTextColor(dotsInactiveArray[currentPage]);

            dotsLayout.addView(dots[i]);
        }
        // With no slides there is no dot to highlight, and indexing would throw.
        if (dots.length > 0)
            dots[currentPage].setTextColor(dotsActiveArray[currentPage]);
    }


    /**
     * Turns an offset into an absolute page index, so on page 1 an offset of 1 gives 2; the result
     * is not clamped to the page count.
     */
    final int getRelativePosition(int position) {
        return viewPager.getCurrentItem() + position;
    }

    private void setupWindow() {
        View decorView = getWindow().getDecorView();
        // lay out behind the status bar and use dark status bar icons
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);

        Window window = this.getWindow();
        // The window only paints a status bar colour when it draws the system bar backgrounds, so
        // the transparent colour below needs this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    final void openMainActivity() {
        Intent mainIntent = new Intent(HelpIntroActivity.this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity, and NEW_TASK starts it
        // as a task root.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithAd(mainIntent);
    }

    public void startActivityWithAd(Intent intent) {


        // If interstitial ad is ready then show it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.d(logTag, "Show from Infor MainActivity");
            interstitialAd.show();

            // The intent goes to HelpAdListener instead of being started here, so this activity
            // stays open while the ad is on screen.
            interstitialAd.setAdListener(new HelpAdListener(this, intent));
        }
        // If interstitial ad hasn't been loaded yet, then don't show it.
        else {
            startActivity(intent);
            // Finishing removes the intro from the back stack, so Back does not return to it.
            finish();
        }

    }

    public void loadInterstitialAd() {
        // Each call replaces the previous interstitial, and adRequest must already be built, as
        // onCreate does before calling this.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // request for runtime Storage permission
        storagePermissionGranted = AppUtils.hasStoragePermission(this.getApplicationContext());
        // The permission request is asynchronous, so setup continues without waiting for the
        // user's answer.
        if (!storagePermissionGranted) {
            AppUtils.requestStoragePermission(this);
        }

        setContentView(R.layout.activity_welcome);
        adView = findViewById(R.id.ad_view_help);

        AdRequest.Builder adBuilder = new AdRequest.Builder();

        adRequest = adBuilder
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("4A458A899F7D9FDA13FB994A16E41AAF")
                .addTestDevice("C8F41CE41605E211627213AF91591896")
                .addTestDevice("1FE5AD6B65EC500352948582040635CC")
                .addTestDevice("531CBFDA74D5A1D07CE5613940B443C6")
                .addTestDevice("8AA84AB6C234DB3747AE63DABBDCF245")
                .build();

        // Start loading ads here...
        adView.loadAd(adRequest);

        loadInterstitialAd();
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        // Assigned before updateDots(0), which reads layouts.length.
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3};

        // adding bottom dots
        updateDots(0);

        // Making notification bar transparent
        setupWindow();

        pagerAdapter = new HelpIntroPagerAdapter(this);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new HelpSkipClickListener(this));

        nextButton.setOnClickListener(new HelpNextClickListener(this));

        // remember when the help tutorial was opened on first launch
        Intent intent = getIntent();
        // equalsIgnoreCase returns false for a null action, so an intent without an action leaves
        // openedFromTutorial false.
        if (intent != null && "OPEN_HELP_TUTORIAL_1ST".equalsIgnoreCase(intent.getAction())) {
            Log.d(logTag, "OPEN_HELP_TUTORIAL");
            openedFromTutorial = true;
        }

    }

}
