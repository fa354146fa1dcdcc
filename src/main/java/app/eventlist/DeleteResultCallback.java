package app.eventlist;

import app.util.Listener;

class DeleteResultCallback implements Listener<Boolean> {

    final DeleteConfirmListener confirmListener;

    DeleteResultCallback(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Boolean result) {
        // Only a successful delete reloads the results, through the fragment's onResume.
        if (result) {
            confirmListener.optionsListener.longClickListener.fragment.onResume();
        }
    }
}
