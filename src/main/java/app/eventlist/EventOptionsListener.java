package app.eventlist;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.List;

import app.events.EventActions;
import app.events.ReminderScheduler;
import app.data.model.Alarm;
import app.data.model.Event;

/**
 * Index 0 asks to confirm a delete, and index 1 opens a copy of the event. These indexes must
 * match the order of the options string array.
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
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(longClickListener.fragment.getActivity());
                builder.setMessage(longClickListener.fragment.getString(R.string.deseja_excluir));
                builder.setNegativeButton(longClickListener.fragment.getString(R.string.nao), null);
                builder.setPositiveButton(longClickListener.fragment.getString(R.string.sim), new DeleteConfirmListener(this));
                builder.show();
                break;

            case 1:
                // The copy gets an empty id and has recurrence turned off before it is opened.
                Event newEvent = new Event(event);
                newEvent.setId("");
                newEvent.setRecurring(false);

                List<Alarm> alarms = ReminderScheduler.loadAlarmsForEvent(longClickListener.fragment.context, event);
                List<Alarm> newAlarms = new ArrayList<>(alarms.size());
                // Each alarm is rebuilt with new Alarm, so the copy holds no Alarm objects shared
                // with the original event.
                for (Alarm alarm : alarms) {
                    newAlarms.add(new Alarm(alarm));
                }

                EventActions.openEventWithAlarms(longClickListener.fragment.getActivity(), newEvent, newAlarms);
                break;
        }
    }
}
