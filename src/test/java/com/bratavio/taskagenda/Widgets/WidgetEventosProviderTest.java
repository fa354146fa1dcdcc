/*
 * Checks the events widget under Robolectric. A widget instance is created through the shadow
 * AppWidgetManager, its list factory is taken from WidgetEventosService as a host would, and each
 * row is inflated from the factory's RemoteViews. A row's fill-in intent is pulled out by
 * reflection and merged into a click broadcast to the provider, which must open the event's
 * details in the main activity; the add button on the widget's own view must open the editor.
 */
package com.bratavio.taskagenda.Widgets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Widgets.WidgetEventos.WidgetEventosProvider;
import com.bratavio.taskagenda.Widgets.WidgetEventos.WidgetEventosService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.data.model.Event;
import app.eventlist.AgendaFragment;
import app.eventlist.EventEditFragment;
import app.eventlist.ScreenTest;
import app.util.CalendarDate;

@RunWith(RobolectricTestRunner.class)
public class WidgetEventosProviderTest extends ScreenTest {

    /**
     * The widget id goes in as an extra, and onCreate then onDataSetChanged are called in host
     * order, so the factory has loaded its rows before getCount or getViewAt is used.
     */
    private RemoteViewsService.RemoteViewsFactory factory(int widgetId) {
        Intent adapter = new Intent(main, WidgetEventosService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WidgetEventosService.class, adapter)
                .create().get().onGetViewFactory(adapter);
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    /** The row as the widget host shows it, as a child of the list, where fill-in intents apply. */
    private View row(RemoteViewsService.RemoteViewsFactory factory, int index) throws ReflectiveOperationException {
        RemoteViews views = factory.getViewAt(index);
        // addFlags and FLAG_WIDGET_IS_COLLECTION_CHILD are hidden platform members, reached by
        // reflection; if the platform renames them, this lookup throws
        // ReflectiveOperationException.
        Method addFlags = RemoteViews.class.getDeclaredMethod("addFlags", int.class);
        addFlags.setAccessible(true);
        addFlags.invoke(views, RemoteViews.class.getDeclaredField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null));
        return views.apply(main, new FrameLayout(main));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheComingEventsAndAnItemOpensItsDetails() throws ReflectiveOperationException {
        Event later = save("Viagem", 5);
        save("Dentista", 1);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
        int widgetId = widgets.createWidget(WidgetEventosProvider.class, R.layout.widget_eventos_layout);

        RemoteViewsService.RemoteViewsFactory factory = factory(widgetId);
        // Events saved 5 days and 1 day ahead come back ordered by date, the nearest first.
        assertEquals(2, factory.getCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) titles.add(text(row(factory, i), R.id.tvTitulo));
        assertEquals(asList("Dentista", "Viagem"), titles);
        CalendarDate tomorrow = new CalendarDate().addDays(1);
        // The expected label indexes the weekday abbreviations by getWeekdayField() - 1 and the
        // month abbreviations by getMonth() directly, so the weekday field is taken as counting
        // from 1 and the month from 0.
        assertEquals(main.getResources().getStringArray(R.array.abrev_dias_semana)[tomorrow.getWeekdayField() - 1] + ", "
                + tomorrow.getDay() + "/" + main.getResources().getStringArray(R.array.abrev_meses)[tomorrow.getMonth()],
                text(row(factory, 0), R.id.tvData));

        View item = row(factory, 1).findViewById(R.id.widget_item_evento);
        // The fill-in response sits on the view as a tag under the platform's internal id
        // "fillInIntent", with its intent in the private field mFillIntent; both are reached by
        // reflection.
        Object response = item.getTag(Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null));
        Field intent = response.getClass().getDeclaredField("mFillIntent");
        intent.setAccessible(true);
        Intent fillIn = (Intent) intent.get(response);
        assertEquals(later.getId(), fillIn.getStringExtra("_id"));
        // The system fills the list's template with the row's intent and broadcasts it.
        Intent click = new Intent(main, WidgetEventosProvider.class);
        // With flags 0, fillIn copies the row intent's action, data and extras only where the
        // template leaves them unset, so the component stays the provider and the "_id" extra is
        // added.
        click.fillIn(fillIn, 0);
        main.sendBroadcast(click);
        ShadowLooper.idleMainLooper();
        Fragment details = open(main);
        assertTrue(details instanceof AgendaFragment);
        assertEquals("Viagem", text(details.getView(), R.id.tvTitulo));

        // getViewFor returns the widget's own inflated layout, whose add button is clicked
        // directly rather than through a pending intent.
        View widget = widgets.getViewFor(widgetId);
        widget.findViewById(R.id.btAdicionarEvento).performClick();
        assertTrue(open(main) instanceof EventEditFragment);
    }
}
