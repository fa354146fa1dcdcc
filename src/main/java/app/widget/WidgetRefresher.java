package app.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Widgets.WidgetEventos.WidgetEventosProvider;

/**
 * Responsável por atualizar widgets
 */
public class WidgetRefresher {
    /**
     * Atualiza o fundo dos widgets.
     * @param views RemoteViews do widget
     * @param color Cor
     */
    public static void setWidgetBackground(RemoteViews views, int color) {
        // RemoteViews calls setBackgroundColor by name on the root view, so the string must match
        // that method exactly.
        views.setInt(R.id.widgetRootContainer, "setBackgroundColor", color);
    }

    /**
     * Atualiza o fundo de acordo com o tema atual.
     * @param context Contexto
     * @param views RemoteViews
     */
    public static void applyThemeBackground(Context context, RemoteViews views) {
        setWidgetBackground(views, getThemeColor(context));
    }

    /**
     * Notifica uma mudança no widget de eventos.
     * @param context Contexto
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void notifyDataChanged(Context context) {
        // Below API 14 it returns without notifying.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, WidgetEventosProvider.class);
        // This makes the collection service reload the data behind widgetListView in every events
        // widget.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(thisWidget), R.id.widgetListView);
    }

    /**
     * Atualiza o fundo do widget de acordo com o tema.
     * @param context Contexto
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void refreshWidget(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return;

        // These fresh RemoteViews carry only the background change. The partial update keeps the
        // rest of the widget as it was.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_eventos_layout);
        applyThemeBackground(context, views);
        ComponentName thisWidget = new ComponentName(context, WidgetEventosProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
    }

    /**
     * Obtém a cor do tema atual
     * @param context Contexto
     * @return Cor de fundo do tema atual
     */
    public static int getThemeColor(Context context) {
        return MainActivity.getColorHelper(context).getBackgroundColor();
    }
}
