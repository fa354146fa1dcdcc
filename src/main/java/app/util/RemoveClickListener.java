/*
 * Handles a tap on a row's remove button. It fades the row out over 150 ms and leaves the removal
 * itself to RemoveAnimationListener, which reads the editor and reminder fields kept here.
 */
package app.util;

import android.view.View;
import android.widget.ImageView;

import app.listeners.ClickListener;

class RemoveClickListener extends ClickListener {
    final ReminderEditor editor;
    final ImageView removeButton;
    final View row;
    final ReminderEditor.Reminder reminder;

    RemoveClickListener(ReminderEditor editor, ImageView removeButton, View row, ReminderEditor.Reminder reminder) {
        this.editor = editor;
        this.removeButton = removeButton;
        this.row = row;
        this.reminder = reminder;
    }

    @Override
    public void handleClick(View view) {
        // fade the row out, then drop the reminder
        removeButton.setOnClickListener(null);
        // Fades the row to fully transparent; removeEntry then detaches it when the animation
        // ends.
        FadeAnimation animation = new FadeAnimation(row, 0f);
        animation.setAnimationListener(new RemoveAnimationListener(this));
        animation.startWithDuration(150L);
    }
}
