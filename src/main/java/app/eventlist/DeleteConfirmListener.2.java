package app.eventlist;

import android.content.DialogInterface;

import app.events.EventActions;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final EventOptionsListener optionsListener;

    public DeleteConfirmListener(EventOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Attached only to the positive button, so this runs only after the user confirms.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        EventActions.deleteEvent(optionsListener.event, optionsListener.longClickListener.fragment.r(), new
                DeleteResultCallback(this));
    }
}
