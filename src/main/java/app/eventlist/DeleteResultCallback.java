package app.eventlist;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.MainActivity;

import app.util.Listener;

/**
 * Refreshes the screen once a delete finishes.
 */
class DeleteResultCallback implements Listener<Boolean> {

    final DeleteConfirmListener confirmListener;

    DeleteResultCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Boolean result) {
        // A failed delete leaves the screen unchanged.
        if (!result) {
            return;
        }

        Fragment fragment = confirmListener.optionsListener.longClickListener.fragment;
        // On a phone, and on the search screen, only this screen reloads, through its onResume.
        // In tablet mode all pages are refreshed so the other pane updates too.
        if (fragment instanceof EventListFragment && ((EventListFragment) fragment).tabletMode) {
            ((MainActivity) fragment.getActivity()).refreshPages();
        } else {
            fragment.onResume();
        }
    }
}
