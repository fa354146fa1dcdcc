/*
 * Marks an event completed from its notification and removes that notification. buildIntent packs
 * the notification id, the event id and, for repeating events, the occurrence date into a receiver
 * intent. execute reads them back, loads the event, saves it as completed and cancels the
 * notification under the event's alarm tag.
 */
package com.bratavio.taskagenda.Sistema.ActionReceiver;

import android.content.Context;
import android.content.Intent;

import app.events.EventActions;
import app.notification.NotificationHelper;
import app.query.EventQuery;

import app.data.model.Event;

import strategy.ActionStrategy;

public class ConcluiEventoStrategy implements ActionStrategy {

    /**
     * Package-private, so instances are created inside this package, as ActionReceiver's strategy
     * switch does.
     */
    ConcluiEventoStrategy() {

    }

    private void concludeEvento(Context context, Event event) {

        event.setCompleted(true);
        EventActions.saveEvent(context, event);
    }

    public static Intent buildIntent(Context applicationContext, int notificationId, Event evento) {
        Intent intent = ActionReceiver.createIntent(applicationContext, "com.example.taskagenda_STRATEGY_CONCLUI_EVENTO_PELA_NOTIFICATION");
        intent.putExtra( "NOTIFICATION_ID", notificationId);
        intent.putExtra( "EVENTO_ID", evento.getId());
        if(evento.isRepeating())
            intent.putExtra( "EVENTO_DATA_REFERENCIA", evento.getDate().toDbString());
        return intent;
    }

    @Override
    public void execute(Context context, Intent intent) {

        String eventoId = intent.getStringExtra("EVENTO_ID");
        String dataReferencia = intent.getStringExtra("EVENTO_DATA_REFERENCIA");
        // Yields -1 when the extra is absent; dataReferencia is null for non-repeating events,
        // because buildIntent adds it only for repeating ones.
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
        try {
            Event evento = EventQuery.findEvent( context, eventoId, dataReferencia);
            concludeEvento(context,evento);

            NotificationHelper.cancelNotification( context, notificationId, NotificationHelper.getAlarmTag(evento));
        } catch (Exception e) {
            e.printStackTrace();
            //Mesmo com falha, cancela a notificação
            NotificationHelper.cancelNotification( context, notificationId, dataReferencia);
        }
    }


}
