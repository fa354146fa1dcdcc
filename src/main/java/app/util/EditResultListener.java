/*
 * Applies an edit: it drops the reminder that was tapped, then adds and announces each reminder
 * the dialog returned, which can be several when the add-several option is chosen.
 */
package app.util;

import java.util.List;

class EditResultListener implements ReminderEditor.ReminderListCallback {
    final EditClickListener clickListener;

    EditResultListener(EditClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onReminders(List<ReminderEditor.Reminder> notifications) {
        clickListener.editor.removeEntry(clickListener.reminder);
        for (ReminderEditor.Reminder reminder : notifications) {
            clickListener.editor.addAndNotify(reminder);
        }
    }
}
