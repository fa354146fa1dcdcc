/*
 * Robolectric tests of the main activity. They cover its week and month tabs, its drawer items and
 * the fragment keys that ContainerFragmentsActivity accepts, how events are placed in the week and
 * month grids, the open counter with its rating prompt, the overdue marker and night-mode text
 * colors. Each test works on main and its controller start from ScreenTest, and advances the
 * looper with idle or ShadowLooper after a tap so posted work has run before views are read.
 * Events go in through save or EventActions.saveEvent, and calling refreshPages then idle makes
 * the pages show them.
 */
package com.bratavio.taskagenda.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratavio.taskagenda.Activities.Backup.BackupCloudDriveActivity;
import com.bratavio.taskagenda.CustomViews.TextViewCalendar;
import com.bratavio.taskagenda.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.data.model.Event;
import app.data.model.EventTime;
import app.eventlist.AgendaFragment;
import app.eventlist.EventEditFragment;
import app.eventlist.EventListFragment;
import app.eventlist.EventSearchFragment;
import app.eventlist.ScreenTest;
import app.events.EventActions;
import app.ui.AboutDialog;
import app.ui.AlarmNotificationSettingsFragment;
import app.ui.BackupFragment;
import app.ui.RingtonePickerFragment;
import app.ui.SettingsFragment;
import app.util.CalendarDate;
import app.util.UiUtils;
import app.weekview.MonthFragment;
import app.weekview.WeekFragment;
import ui.config.EventTypeSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    private static void idle() {
        // Advances the main looper by one second of fake time, which runs delayed work as well as
        // immediate work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void startsThroughTheApplicationWithTheWeekAndMonthTabs() {
        // The activity must run inside the app's own Application class.
        assertSame(ApplicationImpl.getInstance(), main.getApplication());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.semana), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.calendario), tabs.getTabAt(1).getText().toString());
        ViewPager pager = main.findViewById(R.id.tabcontent);
        // instantiateItem is asked for both pages to show which fragment each tab holds.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof WeekFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MonthFragment);
    }

    @Test
    public void eachDrawerItemAndFragmentKeyOpensItsScreen() {
        // LinkedHashMap keeps the taps in insertion order; the two event-list items both land on
        // EventListFragment.
        Map<Integer, Class<?>> drawer = new LinkedHashMap<>();
        drawer.put(R.id.btEventos, EventListFragment.class);
        drawer.put(R.id.btEventosAtrasados, EventListFragment.class);
        drawer.put(R.id.btCores, EventTypeSettingsFragment.class);
        drawer.put(R.id.btAjustes, SettingsFragment.class);
        for (Map.Entry<Integer, Class<?>> item : drawer.entrySet()) {
            main.findViewById(item.getKey()).performClick();
            // After each tap, open(main) gives the fragment that the tap shows.
            assertTrue(item.getValue().isInstance(open(main)));
        }
        main.findViewById(R.id.btBackupNuvem).performClick();
        // Cloud backup launches its own activity rather than a fragment.
        assertEquals(BackupCloudDriveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btRecomendar).performClick();
        // Recommend goes through a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.btRemoveAds).performClick();
        // Remove ads starts its activity for a result.
        assertEquals(RemoverPropagandasActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.findViewById(R.id.btSobre).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SobreDialogFragment") instanceof AboutDialog);

        Event event = save("Consulta", 3);
        Bundle editArgs = new Bundle();
        // The edit screen takes the event as a Serializable under "Evento", while the agenda takes
        // it in the form that Event.writeToBundle writes; the other keys get no arguments.
        editArgs.putSerializable("Evento", event);
        Map<Class<?>, Bundle> others = new LinkedHashMap<>();
        others.put(EventEditFragment.class, editArgs);
        others.put(AgendaFragment.class, Event.writeToBundle(event, new Bundle()));
        others.put(BackupFragment.class, null);
        others.put(AlarmNotificationSettingsFragment.class, null);
        others.put(RingtonePickerFragment.class, null);
        others.put(EventSearchFragment.class, null);
        for (Map.Entry<Class<?>, Bundle> key : others.entrySet()) {
            // Each key starts the container with the fragment's class name and arguments; the
            // class name is also the assertion message, so a failure names the key.
            main.startActivity(ContainerFragmentsActivity.createIntent(RuntimeEnvironment.getApplication(), key.getKey().getName(), key.getValue()));
            assertTrue(key.getKey().getName(), key.getKey().isInstance(open(main)));
        }
    }

    @Test
    public void theWeekGridPlacesEventsByDayAndHourAndMovesByWeek() {
        Event lunch = save("Almoco", 0);
        // Moving the start to 12:00 and saving again places the event at midday.
        lunch.setStartTime(new EventTime(12, 0));
        EventActions.saveEvent(main, lunch);
        main.refreshPages();
        idle();

        View week = page(WeekFragment.class).getView();
        TextView placed = find(week.findViewById(R.id.containerColunasHorarios), "Almoco");
        // The grid uses one dp per minute, so noon gives a top margin of dpToPx(720).
        assertEquals(UiUtils.dpToPx(12 * 60), ((ViewGroup.MarginLayoutParams) placed.getLayoutParams()).topMargin);
        ViewGroup column = (ViewGroup) placed.getParent();
        // The column's index among its siblings finds the header at the same index in
        // containerDias.
        int index = ((ViewGroup) column.getParent()).indexOfChild(column);
        View header = ((ViewGroup) week.findViewById(R.id.containerDias)).getChildAt(index);
        assertEquals(String.valueOf(new CalendarDate().getDay()), text(header, R.id.dia_mes));

        String thisWeek = text(week, R.id.tvVisor);
        // A week forward changes the title and leaves no Almoco block; a week back restores the
        // original title.
        week.findViewById(R.id.ibtAvancar).performClick();
        idle();
        assertNotEquals(thisWeek, text(week, R.id.tvVisor));
        assertNull(find(week.findViewById(R.id.containerColunasHorarios), "Almoco"));
        week.findViewById(R.id.ibtRetroceder).performClick();
        idle();
        assertEquals(thisWeek, text(week, R.id.tvVisor));
    }

    /** Whether the day cell draws event markers. */
    private static boolean marked(Object cell) throws ReflectiveOperationException {
        // Reads the private eventTypes field, where null means the cell has no markers.
        Field types = TextViewCalendar.class.getDeclaredField("eventTypes");
        types.setAccessible(true);
        return types.get(cell) != null;
    }

    @Test
    public void theMonthGridMarksDaysWithEventsMovesBothWaysAndOpensADay() throws ReflectiveOperationException {
        save("Consulta", 0);
        main.refreshPages();
        idle();
        View month = page(MonthFragment.class).getView();
        GridView grid = month.findViewById(R.id.gvCalendario);
        int today = new CalendarDate().getDay();
        int todayCell = -1;
        // Starts at 7 to skip the seven header cells. Day numbers are compared in two-digit form,
        // so the 5th reads "05", and empty padding cells are skipped.
        for (int i = 7; i < grid.getAdapter().getCount(); i++) {
            String day = ((TextView) grid.getAdapter().getItem(i)).getText().toString();
            if (day.equals(String.format("%02d", today))) todayCell = i;
            else if (!day.isEmpty()) assertTrue(day, !marked(grid.getAdapter().getItem(i)));
        }
        // Only today's cell, which holds the saved event, must be marked.
        assertTrue(marked(grid.getAdapter().getItem(todayCell)));

        String[] months = main.getResources().getStringArray(R.array.meses);
        // The current month, kept to check the title after the jump back.
        CalendarDate shown = new CalendarDate();
        month.findViewById(R.id.ibtAvancar).performClick();
        idle();
        // Each title must start with the entry of meses at the index getMonth() gives.
        assertTrue(text(month, R.id.tvVisor).startsWith(months[new CalendarDate().addMonths(1).getMonth()]));
        month.findViewById(R.id.ibtRetroceder).performClick();
        // Two steps back from next month land on last month.
        month.findViewById(R.id.ibtRetroceder).performClick();
        idle();
        assertTrue(text(month, R.id.tvVisor).startsWith(months[new CalendarDate().addMonths(-1).getMonth()]));
        // Tapping the title returns to the current month.
        month.findViewById(R.id.tvVisor).performClick();
        idle();
        assertTrue(text(month, R.id.tvVisor).startsWith(months[shown.getMonth()]));

        // Tapping today's cell opens a screen whose EveData argument equals day(0).
        grid.performItemClick(null, todayCell, 0);
        assertEquals(day(0), open(main).getArguments().getString("EveData"));
    }

    @Test
    public void theOpenCounterGrowsOnEveryStopAndTheRatingPromptComesAtItsThreshold() {
        start.pause().stop();
        // Two stops so far, so the counter reads 2.
        start.restart().start().resume().pause().stop();
        assertEquals(2, MainActivity.getAppOpenCount(main));

        // With the count set to 20, the next MainActivity asks for a rating.
        MainActivity.setAppOpenCount(main, 20);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.avaliar_app), shadowOf(rating).getTitle().toString());
        // The neutral answer raises the stored threshold from 20 to 30; 20 is only the default
        // used if nothing is stored.
        rating.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(30, MainActivity.getPreferences(main).getInt("QUANTIDADE_VEZES_MOSTRAR_RATING_DIALOG", 20));
    }

    @Test
    public void theOverdueMarkerShowsOnlyWhileAPastEventIsNotDone() {
        View marker = main.findViewById(R.id.vMarcadorEventosAtrasadosMenu);
        // Hidden while no past event exists.
        assertEquals(View.GONE, marker.getVisibility());

        Event past = save("Atrasado", -1);
        // The test relies on this full stop and restart cycle to refresh the marker.
        start.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, marker.getVisibility());

        // Once the past event is marked done, the next cycle hides the marker again.
        past.setCompleted(true);
        EventActions.saveEvent(main, past);
        start.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, marker.getVisibility());
    }

    @Test
    @Config(qualifiers = "night")
    public void inDarkModeTheWeekAndMonthTextsAreLightOnTheDarkPage() {
        TextView weekTitle = page(WeekFragment.class).getView().findViewById(R.id.tvVisor);
        View firstDay = ((ViewGroup) page(WeekFragment.class).getView().findViewById(R.id.containerDias)).getChildAt(1);
        TextView monthTitle = page(MonthFragment.class).getView().findViewById(R.id.tvVisor);
        GridView month = main.findViewById(R.id.gvCalendario);
        // Luminance above 0.5 means light text; the checked views are both page titles, a weekday
        // header of the week page and header cell 1 of the month grid.
        for (TextView text : new TextView[]{weekTitle, firstDay.findViewById(R.id.dia_semana), monthTitle, (TextView) month.getAdapter().getItem(1)})
            assertTrue(Color.luminance(text.getCurrentTextColor()) > 0.5f);
    }
}
