/*
 * Shows the "backup created" message once a fade-in animation finishes. It reaches the activity
 * through the FadeInAnimationListener that created it.
 */
package com.bratavio.taskagenda.Activities.Backup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bratavio.taskagenda.R;

class AnimationEndMessageListener extends AnimatorListenerAdapter {
    final FadeInAnimationListener fadeInListener;

    AnimationEndMessageListener(FadeInAnimationListener fadeInAnimationListener) {
        this.fadeInListener = fadeInAnimationListener;
    }

    private void showBackupCreatedMessage() {
        BackupCloudDriveActivity backupCloudDriveActivity = this.fadeInListener.activity;
        backupCloudDriveActivity.showMessage(backupCloudDriveActivity.getString(R.string.backup_created));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The message is passed to the activity's postAction instead of being shown directly
        // inside the animator callback.
        this.fadeInListener.activity.postAction(() -> showBackupCreatedMessage());
    }
}
