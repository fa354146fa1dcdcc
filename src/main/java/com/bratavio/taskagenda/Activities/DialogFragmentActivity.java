/*
 * Shows a DialogFragment inside an activity of its own. launch stores the fragment in a static
 * field and starts the activity, and onCreate then points the fragment's dismiss callback at
 * finish and shows it. The fragment must implement DismissListener, and launch must run before
 * onCreate, or the cast or the show fails.
 */
package com.bratavio.taskagenda.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.R;

import navigation.BackCallback;
import navigation.NavigationHost;

public class DialogFragmentActivity extends AppCompatActivity implements NavigationHost {
    /**
     * Carries the fragment from launch to onCreate, since an Intent cannot hold it.
     */
    private static DialogFragment pendingFragment;

    /**
     * Back handlers are ignored, so back always goes to onBackPressed.
     */
    @Override
    public void setBackPressHandler(BackCallback<Boolean> backCallback) {
    }

    @Override
    public void handleBack() {
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.dialog_fragment_activity_fade_out, R.anim.dialog_fragment_activity_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_fragment);
        getWindow().setWindowAnimations(R.style.fade_animations);
        ((DismissListener) pendingFragment).setDismissCallback(new Runnable() {
            public void run() {
                finish();
            }
        });
        pendingFragment.show(getSupportFragmentManager(), DialogFragmentActivity.class.getName());
    }

    /**
     * Any pause, such as another window coming to the front, ends the activity and with it the
     * dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    public static void launch(FragmentActivity activity, DialogFragment dialogFragment) {
        pendingFragment = dialogFragment;
        activity.startActivity(new Intent(activity, DialogFragmentActivity.class));
    }

    public interface DismissListener {
        void setDismissCallback(Runnable runnable);
    }
}
