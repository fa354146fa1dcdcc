/*
 * Dialog without a title that hosts an EventTypeEditFragment and hands it the event type and
 * callback given through the setters. Those values are copied into the editor in onCreateView, so
 * they must be set before the dialog's view is created. The dialog closes on every pause, cannot
 * be dismissed by touching outside it, and runs the dismiss action before the base dismissal.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.DialogFragmentActivity;
import com.bratavio.taskagenda.R;

import app.util.Listener;
import app.util.UiUtils;

import app.data.model.CalendarEvent;
import theme.ThemeUtils;

public class EventTypeDialogFragment extends DialogFragment implements DialogFragmentActivity.DismissListener{

    private View rootView;
    private Listener<CalendarEvent> callback;
    private Runnable dismissAction;
    /**
     * Starts as an empty CalendarEvent, so the editor gets one even when setEventType is never
     * called.
     */
    private CalendarEvent eventType = new CalendarEvent();

    private void showFragment(Fragment fragment){
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getName())
                .commit();
    }

    @Override
    public void onPause() {
        // Dismissed on every pause, with no guard flag.
        dismiss();
        super.onPause();
    }
    @Override
    public void setDismissCallback(Runnable callback) {
        dismissAction = callback;
    }
    public void setCallback(final Listener<CalendarEvent> callback) {
        this.callback = callback;
    }
    public void setEventType(CalendarEvent eventType) {
        this.eventType = eventType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(dismissAction != null)
            dismissAction.run();
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Under a dark theme the activity's status bar is set to black.
        if(ThemeUtils.isDarkTheme(getActivity())){
            UiUtils.setStatusBarColor(getActivity(), Color.BLACK);
        }
        rootView = inflater.inflate(R.layout.dialog_cad_edit_tipo_evento, null);
        //noinspection ConstantConditions
        requireDialog().setCanceledOnTouchOutside(false);
        EventTypeEditFragment fragment = new EventTypeEditFragment();
        fragment.setEventType(eventType);
        fragment.setCallback(callback);
        showFragment(fragment);
        return rootView;
    }
}
