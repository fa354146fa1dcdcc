/*
 * Backs a calendar month grid. Positions below weekdayNames.length are weekday headers, and the
 * rest map to 42 day cells inflated once and reused. A day's cell index is skip (displayedMonth's
 * weekday offset minus one) plus the day of month minus one, and updateDayViews, highlightToday
 * and setEvents all use this mapping. Paging moves displayedMonth and relabels the cells, while
 * the today highlight and the event markers come from separate calls.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.CustomViews.TextViewCalendar;
import com.bratavio.taskagenda.R;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Event types for one cell, sorted by typeComparator. Concluded events add nothing, so the
     * set can be empty.
     */
    private class DayEvents {
        TreeSet<CalendarEvent> types = new TreeSet<>(typeComparator);

        void addType(CalendarEvent type, boolean isConcluded) {
            if(isConcluded) return;
                types.add(type);
        }
    }

    /**
     * Only cells 0 to 36 are relabelled by updateDayViews; the last 5 of the 42 keep their
     * inflated state.
     */
    private final int gridSize = 37;

    private CalendarDate displayedMonth;
    public String[] weekdayNames;
    private int sundayColor;
    private int todayColor;
    private Context context;
	private TextViewCalendar dayViews[];
	private Integer selectedDay;
	/**
	 * Keyed by cell index, not by day of month, and holds only cells that had at least one event
	 * in the last setEvents call.
	 */
	Map<Integer, DayEvents> eventsByDay = new HashMap<>();
	private EventDate currentDate;
    Drawable todayBackground;
	/**
	 * Orders types by ascending priority, then by name, so priorities 2 and 5 put the 2 first. Two
	 * types with equal priority and name compare as equal, so a TreeSet keeps only one of them.
	 */
	private Comparator<CalendarEvent> typeComparator = new Comparator<CalendarEvent>() {
        @Override
        public int compare(CalendarEvent o1, CalendarEvent o2) {
            int dif = o1.getPriority() - o2.getPriority();
            return dif == 0 ? (o1.getName().compareTo(o2.getName())) : dif;
        }
    };
	/**
	 * Static, so each construction replaces the shared instance; setEvents shows it on a cell
	 * whose events are all concluded.
	 */
	private static CalendarEvent placeholderType;
    
    public CalendarAdapter(Context context, CalendarDate displayedMonth) {
        // currentDate is read from displayedMonth before the other constructor moves it to day 1,
        // so the current day of month is kept.
        this(context, displayedMonth.toDateValue(), displayedMonth);
    }
	public CalendarAdapter(Context context, EventDate currentDate, CalendarDate displayedMonth) {
        this.context = context;
        this.displayedMonth = displayedMonth;
		this.currentDate = currentDate;
        sundayColor = context.getResources().getColor(R.color.calendario_cor_domingo);
        todayColor = MainActivity.getColorHelper(context).getBackgroundColor();
        todayBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_dia_corrente_calendario, null);
        int defaultColor = ResourcesCompat.getColor(context.getResources(), R.color.cinza_evento_concluido_calendario, null);
        placeholderType = new CalendarEvent("-2","-", defaultColor, "", 1000, false);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 42 cells are inflated once and reused for every month; getItem returns these same
        // instances.
        dayViews = new TextViewCalendar[42];
        weekdayNames = context.getResources().getStringArray(R.array.abrev_dias_semana);
        for(int i = 0, l = dayViews.length; i < l; i++) {
        	dayViews[i] = (TextViewCalendar)inflater.inflate(R.layout.item_calendar_mes, null);
        }
        displayedMonth.setDayOfMonth(1);
        updateDayViews();
    }
    private int getFirstDayOffset() {
        // Returns the column that shows weekdayNames[0]: 6 when the week starts on Monday,
        // otherwise 0.
        return ApplicationImpl.getInstance().getRepository().isWeekStartingMonday(context) ? 6 : 0;
    }
    private int adjustWeekday(int column) {
        // With a Monday start, header column 0 shows weekdayNames[1] and column 6 shows
        // weekdayNames[0], since (6 + 1) % 7 = 0.
        return ApplicationImpl.getInstance().getRepository().isWeekStartingMonday(context) ? (column + 1) % 7 : column;
    }
    private void setDayLabel(TextView view, String value) {
        view.setText(value);
        // Numbered cells are not clickable and blank ones are, so a blank cell takes its own
        // touches instead of passing them to the enclosing grid.
        view.setClickable(false);
        view.setFocusable(false);
    }

    private void clearDayLabel(TextView view) {
        view.setText(null);
        view.setClickable(true);
        view.setFocusable(true);
    }
    
    public void updateDayViews() {
        // Example: an offset of 4 gives skip 3, so cells 0 to 2 are blank, day 1 sits in cell 3
        // labelled "01", and a 31-day month ends in cell 33.
        int skip = displayedMonth.getWeekdayOffset() - 1; 
        int daysInMonth = displayedMonth.getMaxDayOfMonth();
        for(int i = 0; i < gridSize; i++) {
            if(i < skip) {
                clearDayLabel(dayViews[i]);
            }
            else if(i < daysInMonth + skip) {
                setDayLabel(dayViews[i], String.format("%02d", i -skip +1));
            }
            else {
                clearDayLabel(dayViews[i]);
            }
        }
    }

    public void highlightToday() {
        int skip = displayedMonth.getWeekdayOffset() - 1;
        // The displayed month is compared with +1, so it counts from zero while currentDate
        // counts from one.
        if(currentDate.getMonth() == displayedMonth.getMonth() + 1 && currentDate.getYear() == displayedMonth.getYear()) {
            // Same mapping as updateDayViews: with skip 3, day 15 lands in cell 17.
            selectedDay = skip + currentDate.getDay() - 1;
            // On API 21 and later a black-weight sans-serif face is used; older versions fall back
            // to bold.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                dayViews[selectedDay].setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            else dayViews[selectedDay].setTypeface(null, Typeface.BOLD);
            dayViews[selectedDay].setTextColor(todayColor);
            dayViews[selectedDay].setBackground(todayBackground);
        }
        else {
            clearSelection();
        }
    }
	public void setEvents(List<Event> eventos) {
        // Markers from the previous call are removed first, so cells that now have no events show
        // none.
        for(Integer i : eventsByDay.keySet()) {
            dayViews[i].setTiposEventos(null);
        }
        int skip = displayedMonth.getWeekdayOffset() -1;
        eventsByDay.clear();
        for(Event e : eventos) {
            // Only the event's day of month picks the cell; its month and year are not checked
            // here.
            int dia = e.getDate().getDay() + skip -1;
            if(!eventsByDay.containsKey(dia)) {
                eventsByDay.put(dia, new DayEvents());
            }
            eventsByDay.get(dia).addType(e.getType(), e.isCompleted());
        }

        for(Integer i : eventsByDay.keySet()) {
            if(eventsByDay.containsKey(i)) {
                DayEvents dayEvents = eventsByDay.get(i);
                TreeSet<CalendarEvent> types = dayEvents.types;
                // A day whose events are all concluded gets a one-item set holding
                // placeholderType, so it still shows a marker.
                if(dayEvents.types.isEmpty()) {
                    types = new TreeSet<>(typeComparator);
                    types.add(placeholderType);
                    dayViews[i].setTiposEventos(types);
                }
                else {
                    dayViews[i].setTiposEventos(types);
                }
            }
        }
    }
    /**
     * Calls displayedMonth.nextMonth and redraws only the day numbers; today's highlight and the
     * event markers are left unchanged.
     */
    public void nextMonth() {
        displayedMonth.nextMonth();
        updateDayViews();
    }

    /**
     * setToNow resets the displayed month, and that becomes the new current date. The displayed
     * month then moves to day 1 before the redraw.
     */
    public void reloadMonth() {
        displayedMonth.setToNow();
        currentDate = displayedMonth.toDateValue();
        displayedMonth.setDayOfMonth(1);
        updateDayViews();
    }

    public void clearSelection() {
        if(selectedDay != null) {
            dayViews[selectedDay].setTypeface(null, Typeface.NORMAL);
            // selectedDay is a day-cell index, so % 7 gives its column; the column matching
            // getFirstDayOffset gets sundayColor back and the others get the primary text colour.
            dayViews[selectedDay].setTextColor(selectedDay % 7 == getFirstDayOffset() ?
                    sundayColor : context.getResources().getColor(R.color.material_primary_text));
            dayViews[selectedDay].setBackground(null);
            selectedDay = null;
        }
    }

    @Override
    public int getCount() {
        return dayViews.length + weekdayNames.length;
    }

    @Override
    public Object getItem(int position) {
        if(position < weekdayNames.length) {
	    	// Header views are inflated anew on each call rather than cached like the day cells.
	    	TextView view = (TextView)((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_calendar_semana, null);
	    	view.setText(weekdayNames[adjustWeekday(position)]);
	    	return view;
	    }
	    else return dayViews[position - weekdayNames.length];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	TextView item = (TextView)getItem(position);
        // Applies sundayColor to the getFirstDayOffset column in both the header row and the day
        // grid; other cells keep whatever colour they already have.
        if (position == getFirstDayOffset() || position % 7 == getFirstDayOffset() ) {
            item.setTextColor(sundayColor);
        }
        return item;
	}

    public EventDate getCurrentDate() {
        return currentDate;
    }

    public void previousMonth() {
        displayedMonth.previousMonth();
        updateDayViews();
    }
}
