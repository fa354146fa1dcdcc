package app.eventlist;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.events.EventActions;
import app.events.ReminderScheduler;
import app.data.model.Alarm;
import app.data.model.Event;
import share.ShareHelper;

/**
 * Index 0 asks to confirm a delete, index 1 opens a copy of the event and index 2 shares it.
 * These indexes must match the order of the options string array.
 */
class EventOptionsListener implements DialogInterface.OnClickListener {
    final EventLongClickListener longClickListener;
    final Event event;

    EventOptionsListener(EventLongClickListener longClickListener, Event event) {
        this.longClickListener = longClickListener;
        this.event = event;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        switch (which) {
            // Deleting needs a second confirmation. "No" just closes the dialog.
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(longClickListener.fragment.getActivity());
                builder.setMessage(longClickListener.fragment.getString(R.string.deseja_excluir));
                builder.setNegativeButton(longClickListener.fragment.getString(R.string.nao), null);
                builder.setPositiveButton(longClickListener.fragment.getString(R.string.sim), new DeleteConfirmListener(this));
                builder.show();
                break;

            case 1:
                // The copy gets an empty id, is marked not done and has recurrence turned off
                // before it is opened, so it opens as a new pending event.
                Event newEvent = new Event(event);
                newEvent.setId("");
                newEvent.setCompleted(false);
                newEvent.setRepeating(false);
                newEvent.setRecurrence(null);

                List<Alarm> alarms = ReminderScheduler.loadAlarmsForEvent(longClickListener.fragment.getContext(), event);
                List<Alarm> newAlarms = new ArrayList<>(alarms.size());
                // Each alarm is rebuilt with new Alarm, so the copy holds no Alarm objects shared
                // with the original event.
                for (Alarm alarm : alarms) {
                    newAlarms.add(new Alarm(alarm));
                }

                EventActions.openEventWithAlarms(longClickListener.fragment.getActivity(), newEvent, newAlarms);
                break;

            // The last case, so it needs no break.
            case 2:
                alarms = ReminderScheduler.loadAlarmsForEvent(longClickListener.fragment.getContext(), event);
                ShareHelper.shareEvent(longClickListener.fragment, event, alarms);
                Analytics.getInstance().logEvent("BOTAO_COMPARTILHAR_EVENTO", new AnalyticsParams());
        }
    }
}
