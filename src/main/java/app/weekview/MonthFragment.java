package app.weekview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import app.data.model.Event;
import app.data.model.EventDate;
import app.eventlist.EventListFragment;
import app.events.EventActions;
import app.listeners.ClickListener;
import app.listeners.ItemClickListener;
import app.query.EventQuery;
import app.util.ButtonColors;
import app.util.CalendarAdapter;
import app.util.CalendarDate;
import app.util.UiUtils;
import tabs.OffsetListener;

/**
 * The month tab beside the week tab: a month grid (CalendarAdapter) marked with the month's
 * events, previous and next month, a tap on a day opening that day's list, and a button with the
 * month's pending events that opens the month's list.
 */
public class MonthFragment extends Fragment implements OffsetListener {

    private Context context;
    private View rootView;
    private GridView grid;
    private TextView titleView;
    private MaterialButton monthEventsButton;
    private CalendarAdapter adapter;
    /** The first day of the month shown; the adapter draws from this same object. */
    private CalendarDate displayedMonth;
    private CalendarDate todayDate;
    private AsyncTask loadTask;

    public MonthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.tab_mes_layout, container, false);
        grid = rootView.findViewById(R.id.gvCalendario);
        titleView = rootView.findViewById(R.id.tvVisor);
        monthEventsButton = rootView.findViewById(R.id.btEventosMes);

        todayDate = new CalendarDate();
        displayedMonth = new CalendarDate(todayDate.getTimeInMillis());
        if (savedInstanceState != null) {
            displayedMonth = new CalendarDate(savedInstanceState.getLong("DATA"));
        }
        adapter = new CalendarAdapter(context, displayedMonth);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(dayClickListener);

        rootView.findViewById(R.id.ibtRetroceder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.previousMonth();
                refreshMonth();
            }
        });

        rootView.findViewById(R.id.ibtAvancar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.nextMonth();
                refreshMonth();
            }
        });

        titleView.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                // Tapping the title returns to the current month.
                adapter.reloadMonth();
                refreshMonth();
            }
        });

        monthEventsButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("EveData", displayedMonth.toDateValue().toDbString());
                bundle.putInt("TIPO_EVENTO", 3);
                ContainerFragmentsActivity.startFragmentActivity(getActivity(), EventListFragment.class.getName(), bundle);
            }
        });

        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("DATA", displayedMonth.getTimeInMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        if (rootView == null) {
            return;
        }
        CalendarDate day = new CalendarDate();
        // When the day or the week's first day has changed since todayDate was set, the view goes
        // back to the current month, today's mark moves and the days take their new columns.
        if (day.compareTo(todayDate) != 0 || day.getWeekdayOffset() != todayDate.getWeekdayOffset()) {
            todayDate = day;
            displayedMonth = new CalendarDate();
            adapter = new CalendarAdapter(context, displayedMonth);
            grid.setAdapter(adapter);
        } else {
            adapter.updateDayViews();
        }
        refreshMonth();
    }

    @Override
    public void onOffset(float offset) {
        if (monthEventsButton != null) {
            // 1 moves the button down by its full height, 0 leaves it in place.
            monthEventsButton.setTranslationY(monthEventsButton.getHeight() * offset);
        }
    }

    /** Shows the adapter's month: today's mark, the title and the month's events. */
    private void refreshMonth() {
        adapter.highlightToday();
        String[] months = getResources().getStringArray(R.array.meses);
        titleView.setText(String.format(getString(R.string.visor_calendario), months[displayedMonth.getMonth()], displayedMonth.getYear()));
        loadEvents();
    }

    /** Loads the shown month's events; a newer load cancels an older one still running. */
    private void loadEvents() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        final EventDate month = displayedMonth.toDateValue();
        loadTask = new AsyncTask<Void, Void, List<Event>>() {
            @Override
            protected List<Event> doInBackground(Void... params) {
                return EventQuery.getEventsForMonth(context, month);
            }

            @Override
            protected void onPostExecute(List<Event> events) {
                if (getActivity() == null || isCancelled()) {
                    return;
                }
                adapter.setEvents(events);
                adapter.notifyDataSetChanged();
                updateMonthButton(events);
            }
        }.execute();
    }

    /** Shows how many of the month's events are pending, as the week tab does for its week. */
    private void updateMonthButton(List<Event> events) {
        int pendingCount = 0;
        for (Event event : events) {
            if (!event.isCompleted()) {
                pendingCount++;
            }
        }
        int accentColor = UiUtils.getThemeColor(context);
        int rippleColor = context.getResources().getColor(R.color.ripple_color);
        int rippleColorDark = context.getResources().getColor(R.color.ripple_color_mais_escuro3x);
        if (pendingCount > 0) {
            String label = context.getString(pendingCount > 1 ? R.string.evento_pendente_alguns : R.string.evento_pendente_um);
            monthEventsButton.setText(String.format("%d" + " " + label, pendingCount));
            monthEventsButton.setTypeface(null, Typeface.BOLD);
            monthEventsButton.setTextColor(Color.WHITE);
            ButtonColors.setButtonColors(monthEventsButton, accentColor, rippleColorDark);
        } else {
            monthEventsButton.setText(context.getString(R.string.eventos_pendentes_zero));
            monthEventsButton.setTypeface(null, Typeface.NORMAL);
            monthEventsButton.setTextColor(context.getResources().getColor(R.color.material_primary_text));
            ButtonColors.setButtonColors(monthEventsButton, context.getResources().getColor(R.color.tabsBotoesEventosPendentes), rippleColor);
        }
    }

    /**
     * The grid starts with the seven weekday names, then the month's first week; cells before the
     * first day and after the last are blank and open nothing.
     */
    private final AdapterView.OnItemClickListener dayClickListener = new ItemClickListener() {
        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
            int day = position - 7 - (displayedMonth.getWeekdayOffset() - 1) + 1;
            if (position < 7 || !displayedMonth.isValidDay(day)) {
                return;
            }
            EventActions.openEventData(getActivity(),
                    new EventDate(displayedMonth.getYear(), displayedMonth.getMonth() + 1, day));
        }
    };
}
