/*
 * Feeds rows to a home-screen widget list. onCreate loads the month and weekday abbreviation
 * arrays, and onDataSetChanged resets the today and tomorrow dates and reloads events up to one
 * year ahead, sorted by EventOrder. getViewAt then builds each row from the loaded list, reusing
 * cursorDate, so onDataSetChanged must run before any row is requested.
 */
package app.widget.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bratavio.taskagenda.R;

import app.util.CalendarDate;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.model.Event;

import app.query.EventQuery;

import app.sort.EventOrder;

/**
 * Esta classe fornece ao widget os dados que serão exibidos.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EventsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * Starts empty so getCount returns 0 until the first data load.
     */
    private List<Event> events = new ArrayList<>();

    /**
     * cursorDate is reused for every row instead of allocating one date per item.
     */
    private CalendarDate todayDate, tomorrowDate, cursorDate;
    /**
     * Filled in onCreate; formatDate indexes into both arrays.
     */
    private String[] monthAbbreviations, weekdayAbbreviations;

    /**
     * Construtor
     * @param context Contexto
     * @param intent Intent
     */
    public EventsRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    /**
     * Obtém a data formatada.
     * @param date Data
     * @return Texto com a data formatada
     */
    private String formatDate(CalendarDate date) {
        // The weekday field is shifted down by one while the month is used as is; e.g. weekday
        // field 3, day 5 and month 0 give "weekday[2], 5/month[0]".
        return String.format("%s, %d/%s",
                weekdayAbbreviations[date.getWeekdayField() - 1],
                date.getDay(),
                monthAbbreviations[date.getMonth()]);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public long getItemId(int index) {
        // The row position doubles as the id, which hasStableIds reports as stable.
        return index;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int index) {
        // An out-of-range index yields no view instead of throwing from the list.
        if(index >= getCount())
            return null;

        RemoteViews content = new RemoteViews(this.context.getPackageName(), R.layout.widget_eventos_item);
        Event event = events.get(index);

        SpannableString title = new SpannableString(event.getTitle());
        if(event.isCompleted()) {
            // The strike covers the whole title, from 0 to its length.
            title.setSpan(new StrikethroughSpan(), 0, title.length(), 0);
            content.setTextColor(R.id.tvTitulo, context.getResources().getColor(R.color.material_secondary_text));
        } else {
            content.setTextColor(R.id.tvTitulo, context.getResources().getColor(R.color.material_primary_text));
        }

        content.setTextViewText(R.id.tvTitulo, title);
        // cursorDate is overwritten for this row and read again below for the marker size, so it
        // must be set before that comparison.
        cursorDate.setFromDateValue(event.getDate());
        content.setTextViewText(R.id.tvData, formatDate(cursorDate));
        String hora = "";
        if(event.getStartTime() != null)
            hora = TimeFormatter.formatTimeOf(context, event.getStartTime(), ":");
        content.setTextViewText(R.id.tvHora, hora);

        // Se o evento estiver na data atual ou na data seguinte, o tamanho do marcador será maior.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Events dated today or tomorrow get an 18sp marker and all others 10sp.
            int markerTextSize = todayDate.compareTo(cursorDate) == 0 || tomorrowDate.compareTo(cursorDate) == 0 ? 18 : 10;
            content.setTextViewTextSize(R.id.marcadorEvento, TypedValue.COMPLEX_UNIT_SP, markerTextSize);
        }
        content.setTextColor(R.id.marcadorEvento, event.getType().getColor());

        Intent i = new Intent();
        // The whole event is written into the extras, and the widget merges this fill-in intent
        // with its click template when the row is tapped.
        i.putExtras(Event.writeToBundle(event, new Bundle()));
        i.setAction("ITEM_CLICK_ACTION");
        content.setOnClickFillInIntent(R.id.widget_item_evento, i);

        return content;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        monthAbbreviations = this.context.getResources().getStringArray(R.array.abrev_meses);
        weekdayAbbreviations = this.context.getResources().getStringArray(R.array.abrev_dias_semana);
    }

    @Override
    public void onDataSetChanged() {
        // Dates are rebuilt on every refresh, so "today" and "tomorrow" follow the current day.
        todayDate = new CalendarDate();
        tomorrowDate = new CalendarDate();
        tomorrowDate.addDays(1);
        cursorDate = new CalendarDate();

        // Only events up to one year from now are loaded.
        List<Event> events = EventQuery.getEventsUntil(this.context, new CalendarDate().addYears(1).toDateValue());
        // Ordena os eventos.
        Collections.sort(events, EventOrder.comparator());

        // The field is replaced only after sorting, so rows are always read from an ordered list.
        this.events = events;
    }

    @Override
    public void onDestroy() {
    }
}
