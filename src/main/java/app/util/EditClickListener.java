/*
 * Opens the reminder dialog when a reminder row's text is tapped, starting from that reminder's
 * moment and alert mode, and hands the outcome to EditResultListener to replace the entry.
 */
package app.util;

import android.view.View;

import app.listeners.ClickListener;

class EditClickListener extends ClickListener {
    final ReminderEditor editor;
    final ReminderEditor.Reminder reminder;

    EditClickListener(ReminderEditor editor, ReminderEditor.Reminder reminder) {
        this.editor = editor;
        this.reminder = reminder;
    }

    @Override
    public void handleClick(View view) {
        CalendarDate date = editor.resolveDate(reminder.toData());
        editor.showReminderDialog(date, new EditResultListener(this), reminder.tipoModoAlerta);
    }
}
