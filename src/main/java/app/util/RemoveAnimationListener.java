/*
 * Removes the reminder from its editor once the fade-out on its row ends, so the row disappears
 * only after it has faded.
 */
package app.util;

import android.view.animation.Animation;

class RemoveAnimationListener extends FadeAnimation.AnimationEndAdapter {
    final RemoveClickListener clickListener;

    RemoveAnimationListener(RemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.editor.removeEntry(clickListener.reminder);
    }
}
