package app.eventlist;

import analytics.Analytics;
import analytics.AnalyticsParams;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.events.EventActions;
import app.events.ReminderScheduler;

import com.bratavio.taskagenda.R;

import share.ShareHelper;
import app.data.model.Alarm;
import app.data.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the option picked in the long-press dialog for a single event.
 */
class EventOptionsListener implements DialogInterface.OnClickListener {

    final EventLongClickListener longClickListener;
    final Event event;

    public EventOptionsListener(EventLongClickListener longClickListener,
                                Event event) {
        this.longClickListener = longClickListener;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, final int option) {

        switch (option) {

            // Deleting needs a second confirmation. "No" just closes the dialog.
            case 0:
                AlertDialog.Builder dialogoExcluir = new AlertDialog.Builder(longClickListener.fragment.r());
                dialogoExcluir.setMessage(longClickListener.fragment.getString(R.string.deseja_excluir));
                dialogoExcluir.setNegativeButton(longClickListener.fragment.getString(R.string.nao), null);
                dialogoExcluir.setPositiveButton(longClickListener.fragment.getString(R.string.sim), new DeleteConfirmListener(this));
                dialogoExcluir.show();
                break;
            case 1:
                Event newEvent = new Event(event);
                // The copy gets a cleared id and is marked not done, so it opens as a new pending
                // event.
                newEvent.setId("");
                newEvent.setDone(false);
                List<Alarm> alarms = ReminderScheduler.getAlarms(longClickListener.fragment.context, event);
                List<Alarm> newAlarms = new ArrayList<>(alarms.size());

                // Each alarm is copied, so editing the copy cannot change the original event's
                // Alarm objects.
                for(Alarm alarm: alarms) {
                    newAlarms.add(new Alarm(alarm));
                }

                EventActions.openEventWithAlarms(longClickListener.fragment.r(), newEvent, newAlarms);

                break;
            // The last case, so it needs no break.
            case 2:
                alarms = ReminderScheduler.getAlarms(longClickListener.fragment.context, event);
                ShareHelper.shareEvent(longClickListener.fragment, event, alarms);
                Analytics.getInstance().logEvent("BOTAO_COMPARTILHAR_EVENTO", new AnalyticsParams());
        }


    }
}
