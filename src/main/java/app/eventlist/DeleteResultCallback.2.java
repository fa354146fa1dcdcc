package app.eventlist;

import app.util.Listener;

import com.bratavio.taskagenda.Activities.MainActivity;

/**
 * Refreshes the screen once a delete finishes.
 */
class DeleteResultCallback implements Listener<Boolean> {

    final DeleteConfirmListener confirmListener;

    public DeleteResultCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Boolean done) {

        // A failed delete leaves the list unchanged.
        if (!done) {
            return;
        }

        // On a phone only this list is reloaded. In tablet mode all pages are refreshed so the
        // other pane updates too.
        if (!confirmListener.optionsListener.longClickListener.fragment.tabletMode) {
            confirmListener.optionsListener.longClickListener.fragment.R0();
        } else {
            ((MainActivity) confirmListener.optionsListener.longClickListener.fragment.r()).refreshPages();
        }
    }
}
