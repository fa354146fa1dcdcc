/*
 * Drives the event-list home-screen widget. onUpdate builds each widget's RemoteViews:
 * WidgetEventosService fills the list, list taps broadcast back to this provider through one
 * template, the title opens MainActivity, and the add button opens the event editor. onReceive
 * turns a tapped list item into an activity start that shows the agenda.
 */
package com.bratavio.taskagenda.Widgets.WidgetEventos;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import app.eventlist.AgendaFragment;
import app.eventlist.EventEditFragment;
import app.util.AppIntents;
import app.util.AppUtils;
import app.widget.WidgetRefresher;
import app.widget.WidgetUpdater;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

public class WidgetEventosProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so standard widget broadcasts, such as updates, still reach onUpdate;
        // the code below adds handling for item taps.
        super.onReceive(context, intent);

        // Obtem os extras do item que foi clicado

        Bundle extras = intent.getExtras();
        if (extras == null)
            return;

        String eventoId = extras.getString("_id");
        // Acts only on ITEM_CLICK_ACTION with an _id extra; the template from bindItemTemplate
        // sets neither, so both must come from the tapped item's fill-in intent.
        if (intent.getAction().equals("ITEM_CLICK_ACTION")) {
            if (eventoId != null) {
                Intent it = ContainerFragmentsActivity.createIntent( context, AgendaFragment.class.getName(), extras);

                // NEW_TASK is required because a receiver context has no task to start into, and
                // CLEAR_TASK empties the app's task so the agenda opens on its own.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                it.setData(Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME)));
                it.putExtra("SHOW_TRANSITIONS", false);
                context.startActivity(it);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Para cada widget
        for ( int appWidgetId : appWidgetIds) {
            RemoteViews widget = new RemoteViews( context.getPackageName(), R.layout.widget_eventos_layout);

            // ListView
            bindRemoteAdapter(context, widget, appWidgetId);
            // Item Click
            bindItemTemplate(context, widget, appWidgetId);
            bindOpenAppClick(context, widget);
            // Botão de adição de novos eventos
            bindAddButton(context,widget);

            if( ! AppUtils.isSupported()) {
                WidgetUpdater.updateIfNotLocked( context, widget, getClass());
                bindPlaceholder(context,widget);
            }

            // ListView empty text
            widget.setEmptyView(R.id.widgetListView, R.id.listaVazia);

            // Retoca o tema
            WidgetRefresher.applyThemeBackground(context,widget);

            // Atualiza o appWidget
            appWidgetManager.updateAppWidget(appWidgetId, widget);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void bindPlaceholder(Context context, RemoteViews widget) {

    }

    private void bindOpenAppClick(Context context, RemoteViews widget) {
        Intent it = new Intent( context, MainActivity.class);
        it.setAction("ABRIR_APP_CLICK_ACTION");
        // Using the intent's own URI as its data makes intents that differ in action or extras
        // compare unequal, since intent equality ignores extras; with request code 0 on every
        // PendingIntent here, the system cannot reuse one for another.
        it.setData(Uri.parse( it.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                it,
                AppIntents.getPendingIntentFlags()
        );
        widget.setOnClickPendingIntent(R.id.tvTitulo, pendingIntent);
    }

    private void bindAddButton(Context context, RemoteViews widget) {
        Intent it = ContainerFragmentsActivity.createIntent(context, EventEditFragment.class.getName(), null);
        it.setAction("ADD_CLICK_ACTION");
        it.setData(Uri.parse( it.toUri(Intent.URI_INTENT_SCHEME)));
        it.putExtra("SHOW_TRANSITIONS", false);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                it,
                AppIntents.getPendingIntentFlags()
        );
        widget.setOnClickPendingIntent(R.id.btAdicionarEvento, pendingIntent);
    }

     private void bindItemTemplate(Context context, RemoteViews widget, int appWidgetId) {
        // Set the intent that will pop up when one of the items in the list is clicked
        Intent itemTemplate = new Intent( context, WidgetEventosProvider.class);
        itemTemplate.setData(Uri.parse( itemTemplate.toUri(Intent.URI_INTENT_SCHEME)));
        itemTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                itemTemplate,
                AppIntents.getPendingIntentFlags()
        );
        // List items cannot each hold their own PendingIntent, so one template goes on the list
        // and each item's fill-in intent completes it on tap.
        widget.setPendingIntentTemplate( R.id.widgetListView, pendingIntent);
    }

    private void bindRemoteAdapter(Context context, RemoteViews widget, int appWidgetId) {

        Intent it = new Intent( context, WidgetEventosService.class);

        // This first URI is built before the widget id extra is added, so it lacks the id; the
        // second setData rebuilds it afterwards, giving each widget a distinct adapter intent and
        // its own factory.
        it.setData(Uri.parse( it.toUri(Intent.URI_INTENT_SCHEME)));
        it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        it.setData(Uri.parse( it.toUri(Intent.URI_INTENT_SCHEME)));

        widget.setRemoteAdapter(R.id.widgetListView, it);
    }
}
