package app.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Widgets.WidgetEventos.WidgetEventosProvider;

import app.util.AppUtils;
import app.util.CalendarDate;

public class WidgetUpdater {
    /**
     * Atualiza os widgets da tela inicial
     * @param context
     */
    public static void updateWidgets(Context context) {
        if(AppUtils.isSupported())
            return;

        // Below API 14 the widgets are left untouched.
        if(Build.VERSION.SDK_INT < 14)
            return;

        // Widget de eventos
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_eventos_layout);
        // Only the events widget is handled here.
        updateIfNotLocked(context, views, WidgetEventosProvider.class);
    }

    /**
     * Exibe a tela de bloqueio do widget passado como parâmetro, caso ele esteja bloqueado de acordo com a data do último desbloqueio do usuário.
     * @param context Contexto
     * @param views RemoteViews do widget
     * @param widgetProviderClass Classe provedora do widget
     */
    public static void updateIfNotLocked(Context context, RemoteViews views, Class widgetProviderClass) {
        // This only shows the lock screen when locked. When unlocked, the views are left as they
        // are and the lock is never hidden here.
        if(isLocked(context))
            setLockVisibility(context, views, View.VISIBLE, widgetProviderClass);
    }

    /**
     * Obtém a data do último desbloqueio do widget
     * @param context Contexto
     * @return Data do último desbloqueio do widget
     */
    public static CalendarDate getLastUnlockDate(Context context) {
        SharedPreferences prefs = MainActivity.getPreferences(context);
        // Zero is the default for a missing key, so it means no unlock date was ever saved.
        long dataUnformatted = prefs.getLong("ULTIMA_DATA_DESBLOQUEIO_WIDGET", 0L);
        // Já houve desbloqueio e possui uma data salva...
        if(dataUnformatted != 0L)
            return new CalendarDate(dataUnformatted);
        return null;
    }

    /**
     * Determina se o widget está bloqueado.
     * @param context Contexto
     * @return true, se estiver bloqueado, false se já estiver desbloqueado
     */
    public static boolean isLocked(Context context) {
        CalendarDate lastUnlock = getLastUnlockDate(context);
        // A widget that was never unlocked counts as locked.
        if(lastUnlock == null)
            return true;

        // Math.abs makes a saved date in the future count the same as one in the past. The limit
        // is 2 × 86,400,000 = 172,800,000 ms, so dates exactly 48 hours apart count as locked.
        long diff = Math.abs(new CalendarDate().getTimeInMillis() - lastUnlock.getTimeInMillis());
        // 24 horas
        long bloqueio = 24 * 60 * 60 * 1000;
        // se a diferença em relação à última data de desbloqueio não for menor que 48 horas, retornará true...
        return !(diff < bloqueio*2);
    }

    /**
     * Atualiza a visibilidade da tela de bloqueio.
     * Este método não atualizará todo o widget, apenas a interface da tela de bloqueio.
     * @param context Contexto
     * @param views RemoteViews do widget
     * @param visibility Visibilidade
     * @param widgetProviderClass Classe provedora do widget
     */
    @TargetApi(11)
    public static void setLockVisibility(Context context, RemoteViews views, int visibility, Class widgetProviderClass) {
        views.setViewVisibility(R.id.widgetBloqueado, visibility);
        ComponentName thisWidget = new ComponentName(context, widgetProviderClass);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The partial update merges only the lock view's visibility into every widget of this
        // provider. An empty id array updates nothing.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views);
    }
}
