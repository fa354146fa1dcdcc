/*
 * Runs when the animation it listens to ends. It refreshes the activity's backup views, then fades
 * contentView to full opacity over 300 ms after a 300 ms delay, and chains an
 * AnimationEndMessageListener to show the confirmation.
 */
package com.bratavio.taskagenda.Activities.Backup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class FadeInAnimationListener extends AnimatorListenerAdapter {
    final BackupCloudDriveActivity activity;

    FadeInAnimationListener(BackupCloudDriveActivity backupCloudDriveActivity) {
        this.activity = backupCloudDriveActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.updateBackupViews();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.activity.contentView, "alpha", 1.0f).setDuration(300L);
        fadeIn.addListener(new AnimationEndMessageListener(this));
        fadeIn.setStartDelay(300L);
        fadeIn.start();
    }
}
