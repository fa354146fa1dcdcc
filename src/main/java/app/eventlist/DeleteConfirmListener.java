/*
 * Runs when the user confirms a delete. It reaches the chosen event and the host fragment's
 * activity through the options and long-click listeners, and passes the outcome to
 * DeleteResultCallback.
 */
package app.eventlist;

import android.content.DialogInterface;

import app.events.EventActions;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final EventOptionsListener optionsListener;

    DeleteConfirmListener(EventOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventActions.deleteEvent(optionsListener.event, optionsListener.longClickListener.fragment.getActivity(), new DeleteResultCallback(this));
    }
}
