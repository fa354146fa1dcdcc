/*
 * Shows one week as seven day columns over a 24-hour scale and fills them with that week's events,
 * loaded off the main thread. The back and forward buttons and a title tap move the shared
 * displayedDate and call refreshWeek. refreshWeek cancels the previous load, rebuilds the day
 * headers and starts a new AsyncTask. When the task finishes and the activity is still present, it
 * updates the title, the tablet list or the phone button, the hour scale, the time marker and the
 * event views, in that order. todayDate and displayedDate are saved in the instance state and
 * reset by refresh when the day or the week's first day changes. Taps on a column or a header work
 * out a date as the week start plus the tapped index.
 */
package app.weekview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bratavio.taskagenda.R;
import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.eventlist.AgendaFragment;
import app.eventlist.EventListFragment;
import app.events.EventActions;
import app.query.EventQuery;
import app.util.ButtonColors;
import app.util.CalendarDate;
import app.util.ColorPrefs;
import app.util.DateTimePicker;
import app.util.Listener;
import app.util.TimeFormatter;
import app.util.UiUtils;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.EventTime;

import tasklist.DateFormatter;

import app.listeners.ClickListener;

import tabs.OffsetListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeekFragment extends Fragment implements OffsetListener {

    /**
     * The day that gets the bold header, the tinted column and the time marker; refresh compares
     * it with the current date to detect a day change.
     */
    private CalendarDate todayDate;
    /**
     * Any moment inside the shown week; loadEvents and updateTitle snap it to the week's first day
     * before it is used as that day.
     */
    private CalendarDate displayedDate;
    private View rootView;
    private Context context;
    /**
     * A single marker view that updateCurrentTimeMarker moves into whichever column holds today.
     */
    private View currentTimeMarker;
    private View titleBar;
    private TextView titleView;
    private MaterialButton eventsButton;
    /**
     * Set when the layout contains the inline event-list container; tablets then show the list in
     * place of the pending button and the new-event button.
     */
    private boolean isTablet;
    private FloatingActionButton newEventButton;
    private List<View> hourViews;
    private ViewGroup columnsContainer;
    private int accentColor;
    private int rippleColor;
    private int rippleColorDark;
    /**
     * The most recent load, kept so that refreshWeek can cancel it before starting another.
     */
    private AsyncTask loadTask;
    /**
     * Hour offset of the top of the grid; with 0, a time maps straight to minutes since midnight.
     */
    private final int minHour = 0;
    private final int maxHour = 24;
    /**
     * Alpha applied to the highlight color for today's column.
     */
    private final int tintAmount = 25;
    /**
     * Schedules the staggered additions of event views; showEvents clears its pending posts before
     * scheduling new ones.
     */
    Handler handler = new Handler();
    /**
     * Cached week-start setting; null means it has not been read yet or refresh has cleared it.
     */
    Boolean weekStartsMonday;



    public WeekFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.tab_semana_layout2, container, false);
        columnsContainer = rootView.findViewById(R.id.containerColunasHorarios);
        // The columns need at least a whole day's height, 24 * 60 = 1440 minutes, converted to dp
        // and then to pixels, so every event position fits inside them.
        columnsContainer.setMinimumHeight(UiUtils.dpToPx(EventLayoutHelper.minutesToDp(24 * 60)));

        todayDate = new CalendarDate();
        displayedDate = new CalendarDate(todayDate.getTimeInMillis());
        // Both dates come back from the keys written in onSaveInstanceState, so a recreated view
        // keeps its week and its notion of today.
        if (savedInstanceState != null) {
            displayedDate.setTimeInMillis(savedInstanceState.getLong("DATA"));
            todayDate.setTimeInMillis(savedInstanceState.getLong("DATA_ATUAL"));
        }
        // Only the tablet layout contains this container, so its presence chooses between the two
        // modes used throughout.
        isTablet = rootView.findViewById(R.id.container_fragment_semana) != null;
        titleBar = rootView.findViewById(R.id.barraTitulo);
        titleView = rootView.findViewById(R.id.tvVisor);
        currentTimeMarker = rootView.findViewById(R.id.marcadorDiaHora);
        eventsButton = rootView.findViewById(R.id.btEventosSemana);
        newEventButton = rootView.findViewById(R.id.btNovoEvento);

        rootView.findViewById(R.id.ibtRetroceder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one week back; refreshWeek then rebuilds the headers and reloads.
                displayedDate.addWeeks(-1);
                refreshWeek();
            }
        });

        titleView.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                // A title tap jumps to the current week and also resets todayDate, so the
                // highlights follow the real current day.
                displayedDate.setToNow();
                todayDate = new CalendarDate(displayedDate.getTimeInMillis());
                refreshWeek();
            }
        });

        rootView.findViewById(R.id.ibtAvancar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayedDate.addWeeks(1);
                refreshWeek();
            }
        });

        // On phones the button opens the week's event list; on tablets it and the new-event button
        // are hidden because showTabletEventsFragment shows the list inline.
        if (!isTablet) {
            eventsButton.setOnClickListener(new ClickListener() {
                @Override
                public void handleClick(View view) {
                    // createEventsArguments sends displayedDate as it stands, so it is first
                    // snapped to the week's first day.
                    displayedDate.moveToStartOfWeek();
                    Bundle bundle = createEventsArguments();
                    ContainerFragmentsActivity.startFragmentActivity(getActivity(), EventListFragment.class.getName(), bundle);
                }
            });
        }
        else {
            eventsButton.setVisibility(View.GONE);
            newEventButton.hide();
        }
        newEventButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                // Offers three start dates for a new event: today, tomorrow or a date picked by
                // the user.
                new AlertDialog.Builder(context)
                        .setItems(new String[]{context.getString(R.string.hoje), context.getString(R.string.amanha), context.getString(R.string.outro)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int index) {
                                CalendarDate calendar = new CalendarDate();
                                // Index 1 adds one day and then falls through into case 0, so both
                                // open the editor; index 2 opens it only after the picker returns
                                // a date.
                                switch (index) {
                                    case 1:
                                        calendar.addDays(1);
                                    case 0:
                                        openNewEvent(calendar);
                                        break;
                                    case 2:
                                        DateTimePicker.pickDate(context, calendar, new Listener<CalendarDate>() {
                                            @Override
                                            public void onResult(CalendarDate result) {
                                                openNewEvent(result);
                                            }
                                        });
                                        break;
                                }
                            }

                            // Builds an event that has only its date set and passes it to the
                            // editor.
                            private void openNewEvent(CalendarDate date) {
                                Event event = new Event();
                                event.setDate(date.toDateValue());
                                EventActions.openEvent(getActivity(), event);
                            }
                        }).show();
            }
        });

        return rootView;
    }



    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both dates are stored as milliseconds under the keys that onCreateView reads back.
        outState.putLong("DATA", displayedDate.getTimeInMillis());
        outState.putLong("DATA_ATUAL", todayDate.getTimeInMillis());
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to the screen reloads the week and picks up changes
        // to the date, the week start and the colors.
        refresh();
        super.onResume();
    }

    @Override
    public void refresh() {
        // The current moment, compared with todayDate below.
        CalendarDate day = new CalendarDate();
        // When the day or the week's first day (which fixes the weekday offset) has changed since
        // todayDate was set, the view jumps back to the current week, and its dates and day names
        // take the setting anew.
        if (day.compareTo(todayDate) != 0 || day.getWeekdayOffset() != todayDate.getWeekdayOffset()) {
            displayedDate = new CalendarDate();
            todayDate = day;
            weekStartsMonday = null;
        }

        // The colors below are read after the load starts, but the task's onPostExecute runs later
        // on the main thread, so updatePendingButton sees them set.
        refreshWeek();
        accentColor = UiUtils.getThemeColor(context);

        rippleColor = context.getResources().getColor(R.color.ripple_color);
        rippleColorDark = context.getResources().getColor(R.color.ripple_color_mais_escuro3x);
        ButtonColors.setFabColors(newEventButton, accentColor, rippleColorDark);
    }

    @Override
    public void onOffset(float offset) {
        if (eventsButton != null) {
            // Slides the button down by its own height times the offset; for example, an offset of
            // 0.5 on a 100 px button moves it 50 px.
            eventsButton.setTranslationY(eventsButton.getHeight() * offset);
        }
    }



    /**
     * Builds 25 labels for hours 0 through 24, each placed at its hour's offset; hour 3, for
     * example, sits 180 minutes down. The label at 24 is left empty.
     */
    private void buildHourLabels() {
        hourViews = new ArrayList<>(30);
        for (int hour = 0; hour <= maxHour; hour++) {
            ViewGroup hourView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_hora_semana, null);
            ((TextView) hourView.getChildAt(0)).setText(hour == maxHour ? "" : TimeFormatter.formatHour(context, hour));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, UiUtils.dpToPx(EventLayoutHelper.minutesToDp((hour - minHour) * 60)), 0, 0);
            hourView.setLayoutParams(params);
            hourViews.add(hourView);
        }
    }

    /**
     * Fills the seven existing header children from a copy of the week start, so displayedDate is
     * not moved. Each header is tagged with its index for dayHeaderClickListener, and weekday 1
     * gets the Sunday color.
     */
    private void buildDayHeaders() {
        ViewGroup weekRow = (ViewGroup) rootView.findViewById(R.id.containerDias);
        CalendarDate calendar = new CalendarDate(displayedDate.getTimeInMillis());
        calendar.moveToStartOfWeek();

        int primaryTextColor = context.getResources().getColor(R.color.material_primary_text);
        int highlightColor = MainActivity.getColorHelper(context).getBackgroundColor();
        int sundayColor = context.getResources().getColor(R.color.calendario_cor_domingo);

        // Today's header uses a state drawable built from two copies of one background, one tinted
        // with alpha 45 and one with alpha 120; other headers get the theme's selectable
        // background.
        int headerColor = UiUtils.withAlpha(highlightColor, 45);
        // mutate gives this copy its own state, so setting its color does not change other uses of
        // the same drawable resource.
        GradientDrawable background = (GradientDrawable) context.getResources().getDrawable(R.drawable.item_cabecalho_tab_semana_background).mutate();
        background.setColor(headerColor);
        GradientDrawable backgroundToday = (GradientDrawable) context.getResources().getDrawable(R.drawable.item_cabecalho_tab_semana_background).mutate();
        backgroundToday.setColor(UiUtils.withAlpha(highlightColor, 120));
        StateListDrawable stateListDrawable = UiUtils.createPressedStateDrawable(background, backgroundToday);
        stateListDrawable.setExitFadeDuration(100);

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        for (int i = 0; i < 7; i++) {
            int day = calendar.getDay();
            ViewGroup headerView = (ViewGroup) weekRow.getChildAt(i);
            headerView.setOnClickListener(dayHeaderClickListener);
            headerView.setTag(i);
            TextView dateView = (TextView) headerView.findViewById(R.id.dia_mes);
            TextView dayLabel = (TextView) headerView.findViewById(R.id.dia_semana);
            dateView.setText(String.valueOf(day));
            dayLabel.setText(getDayName(getDayOfWeekAt(i)));
            int textColor = getDayOfWeekAt(i) == 1 ? sundayColor : primaryTextColor;
            dateView.setTextColor(textColor);
            dayLabel.setTextColor(textColor);
            // A match with todayDate makes the header bold and gives it the tinted background;
            // every other header is reset to normal, because the views are reused from week to
            // week.
            if (calendar.compareDays(todayDate) == 0) {
                dateView.setTypeface(null, Typeface.BOLD);
                dayLabel.setTypeface(null, Typeface.BOLD);
                headerView.setBackground(stateListDrawable);
            }
            else {
                dateView.setTypeface(null, Typeface.NORMAL);
                dayLabel.setTypeface(null, Typeface.NORMAL);
                headerView.setBackgroundResource(outValue.resourceId);
            }
            calendar.addDays(1);
        }
    }

    private void refreshWeek() {
        // The old task is cancelled first, so its result cannot overwrite the views of the week
        // now being built.
        cancelLoading();
        buildDayHeaders();
        loadEvents();
    }



    private void loadEvents() {
        // This snaps the shared displayedDate to the start of its week, on the main thread that
        // also moves it, and later code relies on that. isDisplayedWeekToday treats it as the
        // first of seven days, and createEventsArguments sends it unchanged.
        displayedDate.moveToStartOfWeek();
        // The date is captured on the main thread, so the background query works on a fixed value
        // even if displayedDate moves again.
        final EventDate date = displayedDate.toDateValue();
        loadTask = new AsyncTask<Void, Void, List<Event>>() {
            @Override
            protected List<Event> doInBackground(Void... params) {
                // With no context, null is returned, and onPostExecute then does nothing.
                if (context == null)
                    return null;

                return isCancelled() ? null : EventQuery.getEventsForWeek(context, date);
            }

            @Override
            protected void onPostExecute(List<Event> events) {
                super.onPostExecute(events);
                Activity parent = getActivity();
                // Results are dropped when the activity is gone or finishing, when the task was
                // cancelled, or when there is no list.
                if (parent != null && !parent.isFinishing() && !isCancelled() && events != null) {
                    updateTitle();
                    showTabletEventsFragment();
                    updatePendingButton(events);
                    onEventsLoaded(events);
                }
            }
        }.execute();
    }

    private void updateTitle() {
        // Snaps again, because navigation may have moved displayedDate while the load was running;
        // the title is bold when the week contains todayDate.
        displayedDate.moveToStartOfWeek();
        titleView.setText(DateFormatter.formatDateRange(context, displayedDate));
        titleView.setTypeface(null, isDisplayedWeekToday() ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * On tablets, each completed load replaces the child list fragment with one for this week,
     * marked by the extra flag.
     */
    private void showTabletEventsFragment() {
        if (!isTablet) {
            return;
        }
        Bundle bundle = createEventsArguments();
        bundle.putBoolean("EVENTOS_TABLET", true);
        Fragment fragment = new EventListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment_semana, fragment);
        transaction.commit();
    }

    private void updatePendingButton(List<Event> events) {
        if (isTablet) {
            return;
        }

        // Counts the events that are not completed; 3 gives "3" plus the plural label, 1 uses the
        // singular label, and 0 shows the zero text in neutral colors.
        int pendingCount = 0;
        for (Event event : events) {
            if (!event.isCompleted()) {
                pendingCount++;
            }
        }

        if (pendingCount > 0) {
            String label = context.getString(pendingCount > 1 ? R.string.evento_pendente_alguns : R.string.evento_pendente_um);
            eventsButton.setText(String.format("%d" + " " + label, pendingCount));
            eventsButton.setTypeface(null, Typeface.BOLD);
            eventsButton.setTextColor(Color.WHITE);
            ButtonColors.setButtonColors(eventsButton, accentColor, rippleColorDark);
        }
        else {
            eventsButton.setText(context.getString(R.string.eventos_pendentes_zero));
            eventsButton.setTypeface(null, Typeface.NORMAL);
            eventsButton.setTextColor(context.getResources().getColor(R.color.material_primary_text));
            ButtonColors.setButtonColors(eventsButton, context.getResources().getColor(R.color.tabsBotoesEventosPendentes), rippleColor);
        }

        // Move the button to the left, in case there is not enough space
        final int limit = 80;
        // The shift is measured later on the main thread, and the translation is cleared first so
        // the free space is taken from the unshifted position. For example, 50 dp of free space is
        // 30 dp short of the limit, so the button moves 30 dp to the left.
        eventsButton.post(new Runnable() {
            @Override
            public void run() {
                Activity parent = getActivity();
                if (parent == null) {
                    return;
                }
                try {
                    eventsButton.setTranslationX(0);
                    float x = eventsButton.getX();
                    float width = eventsButton.getWidth();
                    // Free space is the parent's width minus the button's right edge, converted to
                    // dp so it can be compared with the dp limit.
                    int freeSpaceDp = UiUtils.pxToDp(((ViewGroup) eventsButton.getParent()).getWidth() - (x + width));
                    if (freeSpaceDp < limit) {
                        int distance = limit - freeSpaceDp;
                        eventsButton.setTranslationX(-UiUtils.dpToPx(distance));
                    }
                }
                catch (Exception e) {
                    // Ignored
                }
            }
        });
    }

    private void showEvents(List<Event> events) {
        // Drops additions still pending from an earlier call, so views from a previous week cannot
        // land in the freshly cleared columns.
        handler.removeCallbacksAndMessages(null);
        resetColumns();

        final int animDelay = 40;
        int index = 0;
        Set<Integer> columnsWithEvents = new HashSet<>(7);
        EventLayoutHelper layoutHelper = new EventLayoutHelper();
        // The helper turns the events into placements that each carry a weekday; getColumnForDay
        // maps that weekday to a column under the current week-start setting.
        List<EventPlacement> placements = layoutHelper.layoutEvents(events);

        for (final EventPlacement placement : placements) {
            final Event event = placement.event;
            final int column = getColumnForDay(placement.day);
            columnsWithEvents.add(column);

            final ViewGroup columnView = (ViewGroup) columnsContainer.getChildAt(column);
            // Tapping a placed event makes it flash, then opens the agenda screen with the event
            // written into a bundle.
            final View eventView = layoutHelper.createEventView(context, placement, columnView, 0);
            eventView.setTag(event);
            eventView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int color = event.getType().getColor();
                    highlightTappedEvent(view, color);
                    Bundle bundle = Event.writeToBundle(event, new Bundle());
                    ContainerFragmentsActivity.startFragmentActivity(getActivity(), AgendaFragment.class.getName(), bundle);
                }
            });
            // Views appear one by one, 40 ms apart; the fifth placement (index 4), for example, is
            // added after 160 ms.
            handler.postDelayed(() -> addViewIfAttached(columnView, eventView), animDelay * index);
            index++;
        }
        // Runs with the set of columns that received at least one placement.
        highlightEventDays(columnsWithEvents);
    }

    private void highlightEventDays(Set<Integer> dayIndexes) {
        ViewGroup calendarRow = (ViewGroup) rootView.findViewById(R.id.containerDias);
        for (int i = 0; i < 7; i++) {
            ViewGroup calendarView = (ViewGroup) calendarRow.getChildAt(i);
            // The strip under a header gets the highlight color when its index holds events, and
            // is transparent otherwise.
            calendarView.findViewById(R.id.linhaContemEventoSemHora).setBackgroundColor(dayIndexes.contains(i) ? MainActivity.getColorHelper(context).getBackgroundColor() : context.getResources().getColor(R.color.transparente));
        }
    }

    private void updateCurrentTimeMarker() {
        // Hidden first, so weeks that do not contain today show no marker.
        currentTimeMarker.setVisibility(View.GONE);
        if (isDisplayedWeekToday()) {
            final CalendarDate currentTime = new CalendarDate();
            // The column is found from the current weekday, so it follows the week-start setting.
            ViewGroup currentDay = (ViewGroup) columnsContainer.getChildAt(getColumnForDay(currentTime.getWeekdayField()));
            // Posted, so it runs after showEvents has cleared the columns; adding it directly
            // would let resetColumns remove it again.
            currentDay.post(new Runnable() {
                @Override
                public void run() {
                    Activity parent = getActivity();
                    if (parent == null) {
                        return;
                    }
                    float markerHeightPx = context.getResources().getDimension(R.dimen.marcadorDiaHoraSemanaHeight);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) markerHeightPx);
                    // The top margin is the current time in minutes converted to pixels, raised by
                    // 40% of the marker height; at 14:30, for example, that is 870 minutes. The
                    // minHour term is zero while minHour is 0.
                    params.setMargins(0, UiUtils.dpToPx(EventLayoutHelper.minutesToDp(currentTime.getHour() * 60 + currentTime.getMinute())) - (int) (markerHeightPx * 0.4f - UiUtils.dpToPx(EventLayoutHelper.minutesToDp(minHour * 60))), 0, 0);

                    ViewGroup markerParent = (ViewGroup) currentTimeMarker.getParent();
                    // A view can have only one parent, so the marker is detached from its previous
                    // column before it is added to today's.
                    if (markerParent != null) {
                        markerParent.removeView(currentTimeMarker);
                    }
                    currentTimeMarker.setLayoutParams(params);
                    currentTimeMarker.setVisibility(View.VISIBLE);
                    currentDay.addView(currentTimeMarker);
                }
            });
        }
    }

    /**
     * Treats displayedDate as the first day and checks that todayDate falls between it and six
     * days later, both ends included.
     */
    private boolean isDisplayedWeekToday() {
        CalendarDate secondDate = new CalendarDate(displayedDate.getTimeInMillis());
        secondDate.addDays(6);
        boolean afterFirst = todayDate.compareTo(displayedDate) >= 0;
        boolean beforeLast = todayDate.compareTo(secondDate) <= 0;
        return afterFirst && beforeLast;
    }



    private void onEventsLoaded(List<Event> events) {
        // Hour labels are built only on the first load; later loads reuse them and do not scroll
        // again.
        if (hourViews == null) {
            buildHourLabels();
            populateHours();
        }
        updateCurrentTimeMarker();
        showEvents(events);
    }



    private void populateHours() {
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.containerHoras);
        container.removeAllViews();
        for (View hourView : hourViews) {
            container.addView(hourView);
        }
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollSemana);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Scrolls so the current hour sits at the top; at 9 o'clock, for example, the
                // target is 540 minutes down.
                int hour = minHour + new CalendarDate().getHour();
                scrollView.scrollTo(0, UiUtils.dpToPx(EventLayoutHelper.minutesToDp(hour * 60)));
            }
        });
    }



    /**
     * Cancelling with interruption allowed means onPostExecute is not called for that task.
     */
    private void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private Bundle createEventsArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("EveData", displayedDate.toDateValue().toDbString());
        // The date is the week start in database string form, sent with a fixed type value that
        // the list screen reads.
        bundle.putInt("TIPO_EVENTO", 2);
        return bundle;
    }

    /**
     * Maps weekday numbers 1 to 7, with 1 as Sunday, to short name strings; any other number gives
     * null.
     */
    private String getDayName(int dayOfWeek) {
        switch (dayOfWeek) {
            case 1:
                return context.getString(R.string.dom);
            case 2:
                return context.getString(R.string.seg);
            case 3:
                return context.getString(R.string.ter);
            case 4:
                return context.getString(R.string.qua);
            case 5:
                return context.getString(R.string.qui);
            case 6:
                return context.getString(R.string.sex);
            case 7:
                return context.getString(R.string.sab);
            default:
                return null;
        }
    }

    /**
     * Maps a column index to a weekday number. When weeks start on Monday, index 0 gives 2 and
     * index 6 gives 1; otherwise index 0 gives 1.
     */
    private int getDayOfWeekAt(int index) {
        if (isWeekStartsMonday()) {
            return index == 6 ? 1 : index + 2;
        }
        else {
            return index + 1;
        }
    }

    /**
     * Does the reverse of getDayOfWeekAt; with a Monday start, for example, weekday 4 gives column
     * 2 and weekday 1 gives column 6.
     */
    private int getColumnForDay(int dayOfWeek) {
        if (isWeekStartsMonday()) {
            return dayOfWeek == 1 ? 6 : dayOfWeek - 2;
        }
        else {
            return dayOfWeek - 1;
        }
    }

    private boolean isWeekStartsMonday() {
        // The setting is read once and cached until refresh finds that it has changed.
        if (weekStartsMonday == null) {
            weekStartsMonday = ApplicationImpl.getInstance().getRepository().isWeekStartingMonday(context);
        }
        return weekStartsMonday;
    }

    /**
     * Empties each column, attaches the tap handlers and a fresh tag for its index, and sets the
     * background. Today's column is tinted only when the shown week contains today; the others
     * alternate between transparent and grey by index parity.
     */
    private void resetColumns() {
        int todayColumnColor = UiUtils.withAlpha(MainActivity.getColorHelper(context).getBackgroundColor(), tintAmount);
        for (int i = 0, count = columnsContainer.getChildCount(); i < count; i++) {
            ViewGroup column = (ViewGroup) columnsContainer.getChildAt(i);
            column.removeAllViews();
            column.setOnClickListener(columnClickListener);
            column.setOnTouchListener(touchListener);
            column.setTag(new ColumnTag(i));
            if ((todayDate.getWeekdayField() == getDayOfWeekAt(i)) && isDisplayedWeekToday()) {
                column.setBackgroundColor(todayColumnColor);
            }
            else {
                column.setBackgroundColor((i % 2 == 0) ? context.getResources().getColor(R.color.transparente) : context.getResources().getColor(R.color.coluna_semana_cinza));
            }
        }
    }

    /**
     * Records where the column was touched, in dp, on its tag. It returns false so the click still
     * fires, and the click handler reads this position.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ColumnTag tag = (ColumnTag) view.getTag();
            tag.touchY = UiUtils.pxToDp(event.getY());
            return false;
        }
    };

    private class ColumnTag {

        int column;
        int touchY;

        public ColumnTag(int column) {
            this.column = column;
        }

        /**
         * Divides the touch position by the dp height of one hour with integer division; a touch
         * at 130 dp with 50 dp per hour, for example, gives hour 2. Results of 24 or more become
         * 0.
         */
        public int getHourAt() {
            int hourAt = minHour + (touchY / (int) EventLayoutHelper.minutesToDp(60));
            return hourAt < 24 ? hourAt : 0;
        }
    }

    /**
     * Shows a one-hour placeholder at the tapped hour, then a dialog for the column's date and
     * hour. Item 0 opens a new event with that date and start time, and item 1 opens that day's
     * data. The placeholder is removed on either choice or on cancel.
     */
    private View.OnClickListener columnClickListener = new ClickListener() {
        @Override
        public void handleClick(View view) {
            final ViewGroup column = (ViewGroup) view;
            final ColumnTag tag = (ColumnTag) column.getTag();

            final View eventView = LayoutInflater.from(context).inflate(R.layout.placeholder_click_tab_semana, column, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(EventLayoutHelper.minutesToDp(60)));
            eventView.setLayoutParams(params);
            column.addView(eventView);
            eventView.setY(UiUtils.dpToPx(EventLayoutHelper.minutesToDp(tag.getHourAt() * 60)));
            Drawable drawable = eventView.getBackground();
            // The placeholder's background is tinted with the theme color, drawing the tint over
            // its existing pixels.
            drawable.setColorFilter(UiUtils.getThemeColor(context), PorterDuff.Mode.SRC_ATOP);
            eventView.setBackgroundDrawable(drawable);

            // The date is the week's first day plus the column index held in the tag.
            final CalendarDate date = new CalendarDate(displayedDate.toDateValue());
            date.moveToStartOfWeek();
            date.addDays(tag.column);
            final EventTime time = new EventTime(tag.getHourAt(), 0);

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(column.getContext());
                String title = String.format("%s, %d - %s", getDayName(date.getWeekdayField()), date.getDay(), TimeFormatter.formatTimeOf(context, time, ":"));
                builder.setTitle(title);

                String[] items = context.getResources().getStringArray(R.array.popup_menu);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int index) {
                        switch (index) {
                            case 0:
                                Event event = new Event();
                                event.setStartTime(time);
                                event.setDate(date.toDateValue());
                                EventActions.openEvent(getActivity(), event);
                                break;
                            case 1:
                                EventActions.openEventData(getActivity(), date.toDateValue());
                                break;
                        }
                        column.removeView(eventView);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        column.removeView(eventView);
                    }
                });
                builder.show();
            }
            catch (NumberFormatException e) {
                // Ignored
            }
        }
    };

    private void highlightTappedEvent(View view, int color) {
        final Drawable drawable = view.getBackground();
        // The tapped event is tinted with a blend for 200 ms and then given its own color back.
        // The restore is skipped when getActivity() gives null.
        UiUtils.setTintColor(drawable, ColorPrefs.blendColors(UiUtils.withAlpha(color, 180), context.getResources().getColor(R.color.item_semana_highlight_color_mix)));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreBackground(drawable, color);
            }
        }, 200);
    }

    private void restoreBackground(final Drawable drawable, final int color) {
        Activity parent = getActivity();
        if (parent != null) {
            UiUtils.setTintColor(drawable, color);
        }
    }



    private void addViewIfAttached(ViewGroup columnView, View eventView) {
        // This runs after a delay, and nothing is added once getActivity() gives null.
        Activity parent = getActivity();
        if (parent == null) {
            return;
        }
        columnView.addView(eventView);
    }



    private View.OnClickListener dayHeaderClickListener = new ClickListener() {
        @Override
        public void handleClick(View view) {
            // The index is the tag set by buildDayHeaders; adding it to the week start gives the
            // day whose data is opened.
            int index = (Integer) view.getTag();
            CalendarDate date = new CalendarDate(displayedDate.toDateValue());
            date.moveToStartOfWeek();
            date.addDays(index);
            EventActions.openEventData(getActivity(), date.toDateValue());
        }
    };

}
