/*
 * Host activity that shows one fragment, chosen by class name from its start intent, plus an
 * optional ad banner. createIntent packs the class name and the argument bundle, onCreate builds
 * the fragment through FragmentFactory on a fresh start, and showFragment places it in the
 * container. A back press goes first to a handler that a fragment registers through
 * NavigationHost, then to the fragment back stack. Finishing also shows an interstitial and plays
 * the close transition. onCreate also starts the auto-backup check, may gather consent and tints
 * the system bars.
 */
package com.bratavio.taskagenda.Activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.FragmentFactory;

import app.events.ConsentManager;
import app.events.InterstitialAds;
import app.events.ReviewPrompts;

import app.util.AppUtils;
import app.util.ColorPrefs;
import app.util.ContentPoster;
import app.util.UiUtils;

import com.bratavio.taskagenda.Activities.Backup.AutoBackupWorker;
import com.bratavio.taskagenda.R;

import navigation.BackCallback;
import navigation.NavigationHost;

import theme.ThemeUtils;

public class ContainerFragmentsActivity extends AppCompatActivity implements NavigationHost {
    /**
     * Registered by the current fragment; a true result consumes the back press. When it is null,
     * back falls through to the default path.
     */
    private BackCallback<Boolean> backPressHandler;

    /**
     * Posts gatherConsent to the content view only when ReviewPrompts allows it. Any exception is
     * swallowed so that a failure here does not abort onCreate.
     */
    private void gatherConsentIfAllowed() {
        try {
            if (ReviewPrompts.canShowReviewPrompt(this)) {
                ContentPoster.postToContentView(this, new Runnable() {
                    public void run() {
                        gatherConsent();
                    }
                });
            }
        } catch (Exception unused) {
        }
    }

    public static void startWithTransition(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // The extra defaults to true, so transitions play unless the caller set it to false;
        // finish reads the same extra for the close animation.
        if (intent.getBooleanExtra("SHOW_TRANSITIONS", true)) {
            activity.overridePendingTransition(R.anim.container_transition_open_in, R.anim.container_transition_open_out);
        }
    }

    public static void startFragmentActivity(Activity activity, String fragmentClassName, Bundle bundle) {
        startWithTransition(activity, createIntent(activity, fragmentClassName, bundle));
    }

    public static void startFragmentForResult(Fragment fragment, String fragmentClassName, Bundle bundle, int requestCode) {
        // Nothing is started when getActivity() yields null.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // Started through the fragment, so the result returns to that fragment with
            // requestCode.
            fragment.startActivityForResult(createIntent(fragment.getContext(), fragmentClassName, bundle), requestCode);
            activity.overridePendingTransition(R.anim.container_transition_open_in, R.anim.container_transition_open_out);
        }
    }

    private boolean isBackHandled() {
        return backPressHandler != null && backPressHandler.call();
    }

    private void gatherConsent() {
        ConsentManager.gatherConsent(this);
    }

    private Fragment createFragmentFromIntent() {
        Intent intent = getIntent();
        // The bundle is null when the caller passed none, and the fragment then gets no arguments.
        Bundle args = intent.getBundleExtra("FRAGMENT_ARGS");
        Fragment fragment = FragmentFactory.createFragment(intent.getStringExtra("FRAGMENT_CLASS_NAME"));
        fragment.setArguments(args);
        return fragment;
    }

    public static Intent createIntent(Context context, String fragmentClassName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerFragmentsActivity.class);
        intent.putExtra("FRAGMENT_CLASS_NAME", fragmentClassName);
        intent.putExtra("FRAGMENT_ARGS", bundle);
        return intent;
    }

    /**
     * With addToBackStack, the class name names the back-stack entry and slide animations apply
     * for enter, exit and pop. Without it, the fragment replaces the current one with no entry, as
     * for the first fragment. The class name is always the tag.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String name = fragment.getClass().getName();
        if (addToBackStack) {
            transaction.addToBackStack(name);
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        }
        transaction.replace(R.id.container_fragments, fragment, name).commit();
    }

    @Override
    public void setBackPressHandler(BackCallback<Boolean> backCallback) {
        this.backPressHandler = backCallback;
    }

    @Override
    public void handleBack() {
        // A handler that reports handled consumes the press. Otherwise the activity finishes when
        // the back stack is empty, and popBackStack() runs in every other case.
        if (!isBackHandled()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 0) {
                finish();
            } else {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on each finish, including the one from handleBack when the back stack is empty.
        InterstitialAds.showInterstitial(this);
        if (getIntent().getBooleanExtra("SHOW_TRANSITIONS", true)) {
            overridePendingTransition(R.anim.container_transition_close_in, R.anim.container_transition_close_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike handleBack, an unhandled press here goes to the default back handling.
        if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragments);
        AutoBackupWorker.startAutoBackupCheck(this);
        gatherConsentIfAllowed();
        ColorPrefs colorHelper = MainActivity.getColorHelper(this);
        // The status bar first gets a dimmed background color; in a dark theme both bars are then
        // overridden to black.
        int dimColor = ColorPrefs.dimColor(colorHelper.getBackgroundColor());
        UiUtils.setStatusBarColor(this, dimColor);
        if (ThemeUtils.isDarkTheme(this)) {
            UiUtils.setStatusBarColor(this, Color.BLACK);
            UiUtils.setNavigationBarColor(this, Color.BLACK);
        }
        // The recents entry gets the app name and the background color; TaskDescription needs API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(AppUtils.getAppName(this), null, colorHelper.getBackgroundColor()));
        }
        // The banner and its shadow are hidden (8 is View.GONE) when AppUtils.isSupported() is
        // true or the caller set MOSTRAR_AD_BANNER to false. That extra defaults to true.
        if (AppUtils.isSupported() || !getIntent().getBooleanExtra("MOSTRAR_AD_BANNER", true)) {
            findViewById(R.id.containerBanner).setVisibility(8);
            findViewById(R.id.containerBannerShadow).setVisibility(8);
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would show a second copy.
        if (savedInstanceState == null) {
            showFragment(createFragmentFromIntent(), false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later reads of SHOW_TRANSITIONS in finish then use the newest intent; the fragment on
        // screen does not change.
        setIntent(intent);
    }
}
