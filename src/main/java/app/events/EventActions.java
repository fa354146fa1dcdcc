/*
 * Entry points for changing and opening events: saving, inserting and deleting event rows and
 * their recurrences, and opening the edit and day-list screens. Writes go through fresh EventDao
 * or RecurringEventDao instances and, when asked, end with notifyDataChanged so widgets refresh.
 * Repeating events are split over two stores: the event row keeps the series with its original
 * date, while each occurrence's done flag is saved through AlarmActions. deleteEvent reloads the
 * stored row, then either deletes at once or asks the user in a dialog whether to drop the whole
 * series or end it before the chosen date.
 */
package app.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.R;

import app.data.dao.EventDao;
import app.data.dao.RecurringEventDao;
import app.eventlist.EventEditFragment;
import app.eventlist.EventListFragment;
import app.data.model.Alarm;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.query.EventQuery;
import app.util.CalendarDate;
import app.util.Listener;
import app.widget.WidgetRefresher;

import java.util.ArrayList;
import java.util.List;

public class EventActions {

    /**
     * A repeating event's occurrence is not written to its event row here. Only its done flag for
     * that date is stored.
     */
    public static void saveEvent(Context appContext, Event event) {
        // A non-repeating event is written to its own row and the widget is always refreshed.
        if (!event.isRepeating()) {
            saveEventRecord(appContext, event, true);
        } else {
            //se for repetição, salva a conclusão desta data
            AlarmActions.saveOccurrence(appContext, event, true);
        }
    }

    public static void saveEventRecord(Context context, Event record, boolean refreshWidget) {
        // The date, recurrence and done adjustments are made on this copy before it is written.
        // For a repeating event the stored row for record.getId() must exist, since its done flag
        // is read back.
        Event updated = new Event(record);
        // For repeating events the done flag in the stored row wins, since saveEvent keeps
        // per-date done flags in the EventoVirtualDados records instead. The row keeps the
        // series' first date (the original date), not that of the occurrence.
        if (updated.isRepeating()) {
            updated.setDate(record.getOriginalDate());
            updated.setRecurrence(record.getRecurrence());
            //mantém a conclusão que está salva no banco
            updated.setCompleted(EventQuery.findEvent(context, record.getId(), null).isCompleted());
        }
        new EventDao(context).update(updated);

        if (refreshWidget) {
            notifyDataChanged(context);
        }
    }

    /**
     * Updates the recurrence row directly, without touching the event row or per-date done flags.
     */
    public static void saveRepetition(Context context, Note updated, boolean refreshWidget) {
        new RecurringEventDao(context).update(updated);
        if (refreshWidget) {
            notifyDataChanged(context);
        }
    }

    /**
     * Returns the id the DAO gives the new row.
     */
    public static long insertEvent(Context context, Event eventToInsert, boolean refreshWidget) {
        long insertedId =  new EventDao(context).insert(eventToInsert);
        if (refreshWidget) {
            notifyDataChanged(context);
        }
        return insertedId;
    }

    public static void openEvent(Activity activity, Event evento) {
        openEventWithAlarms(activity, evento, null);
    }

    /**
     * The edit screen receives the event under "Evento" and alarms under "Alarme"; alarmes must be
     * an ArrayList because of the cast, and null leaves "Alarme" out.
     */
    public static void openEventWithAlarms(Activity activity, Event evento, List<Alarm> alarmes) {
        Bundle parametro = new Bundle();
        parametro.putSerializable("Evento", evento);
        if (alarmes != null) {
            parametro.putSerializable("Alarme", (ArrayList) alarmes);
        }
        ContainerFragmentsActivity.startFragmentActivity(activity, EventEditFragment.class.getName(), parametro);
    }

    /**
     * deleteEvent passes the row loaded from the database, not the caller's occurrence, so alarms,
     * row and recurrence are looked up by the stored event.
     */
    private static void deleteEventAndRefresh(final Event event, Context context) {
        //cancela todas as notificações
        AlarmHelper.deleteAlarms(context, ReminderScheduler.loadAlarmsForEvent(context, event));

        //Exclui o evento
        new EventDao(context).deleteById(event.getId());

        //apaga a data de recorrencia
        new RecurringEventDao(context).deleteByEvent(event);

        //atualiza
        notifyDataChanged(context);
    }

    /**
     * Opens the event list for one day, passing the date as its database string with "TIPO_EVENTO"
     * set to 1.
     */
    public static void openEventData(Activity activity, EventDate data) {
        Bundle param = new Bundle();
        param.putString("EveData", data.toDbString());
        param.putInt("TIPO_EVENTO", 1);
        ContainerFragmentsActivity.startFragmentActivity(activity, EventListFragment.class.getName(), param);
    }

    public static void notifyDataChanged(Context context) {
        WidgetRefresher.notifyDataChanged(context);
    }


    /**
     * The callback receives true only after a deletion or an end-date change; pressing cancel
     * never calls it.
     */
    public static void deleteEvent(final Event baseRecord, final Context context, final Listener<Boolean> callback) {
        final Event eventInDatabase = EventQuery.findEvent(context, baseRecord.getId(), null);

        final Runnable deleteAll = new Runnable() {
            @Override
            public void run() {
                deleteEventAndRefresh(eventInDatabase, context);
            }
        };

        // A non-repeating event is deleted and reported at once, with no dialog.
        if (eventInDatabase.getRecurrence() == null) {
            deleteAll.run();
            callback.onResult(true);
            return;
        }

        List<String> opcoes = new ArrayList<>();
        opcoes.add(context.getString(R.string.frase_delete_todos_repetidos));
        // For a recurrence of type 4 only "delete all" is offered, so position 1 cannot be chosen.
        if (eventInDatabase.getRecurrence().getType() != 4) {
            opcoes.add(context.getString(R.string.frase_delete_este_e_proximos_repetidos));
        }

        // The first item is preselected and the list has no click listener, so the choice is read
        // only when the delete button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.este_e_evento_repetido))
                .setSingleChoiceItems(opcoes.toArray(new String[0]), 0, null)
                .setNegativeButton(R.string.cancelar, null)
                .setPositiveButton(R.string.excluir, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int opcaoSelecionada = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        switch (opcaoSelecionada) {
                            case 0:
                                //todos os repetidos
                                deleteAll.run();
                                break;

                            case 1:
                                //apartir dessa data
                                EventDate dataDeletada = baseRecord.getDate();
                                // Example: a series stored as starting on the 1st, deleted from
                                // the occurrence on the 10th, gets end date the 9th and keeps
                                // earlier occurrences; deleting from the 1st itself removes the
                                // whole series.
                                if (!dataDeletada.equals(eventInDatabase.getDate())) {
                                    //parcialmente, deve excluir as ultimas repetições
                                    EventDate dataFinal = new CalendarDate(dataDeletada).addDays(-1).toDateValue();
                                    Note repeticao = eventInDatabase.getRecurrence();
                                    // The recurrence object held by eventInDatabase is changed in
                                    // place before it is written.
                                    repeticao.setEndDate(dataFinal);
                                    new RecurringEventDao(context).update(repeticao);
                                    notifyDataChanged(context);
                                } else {
                                    //Na verdade, será excluido todos os repetidos
                                    deleteAll.run();
                                }
                                break;

                            // Reached when no item is checked (position -1): nothing is deleted
                            // and the callback is not called.
                            default:
                                //nenhuma opção válida, não avisa o callback
                                return;
                        }
                        callback.onResult(true);
                    }
                })
                .show();
    }
}
