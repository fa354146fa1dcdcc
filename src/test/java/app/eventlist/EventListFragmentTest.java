/*
 * Checks the event lists reached from the main activity's buttons, its tab pages, day lists and
 * search. It covers which rows appear under which headers, how ticking done, long-press delete,
 * copy and share act on plain and repeating events, and how the sort order holds through
 * recreation and a load still pending. Rows are read through ScreenTest.rows, so each expected
 * list mixes bracketed headers with titles. Every list opened with a button is hosted by
 * ScreenTest.open, which builds a container activity from the intent that button started.
 */
package app.eventlist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.Events;
import app.data.dao.AlarmDao;
import app.data.model.Alarm;
import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;
import app.events.EventActions;
import app.query.EventQuery;
import app.util.CalendarDate;
import app.weekview.MonthFragment;
import app.weekview.WeekFragment;

@RunWith(RobolectricTestRunner.class)
public class EventListFragmentTest extends ScreenTest {

    /** Long-presses the row and picks an option: 0 delete, 1 copy, 2 share. */
    private static void choose(Fragment screen, String title, int option) {
        // The long-click listener is called directly with a row view built by the adapter, the
        // same arguments a real long press passes.
        ListView list = list(screen);
        // rows counts headers as well, so this index matches the adapter position of the titled
        // row.
        int position = position(screen, title);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        ShadowLooper.idleMainLooper();
    }

    private static void pickSortOrder(int item) {
        // The sort menu is a popup window whose content is a ListView, and the order is chosen by
        // item index.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachListShowsItsEventsUnderHeaders() {
        // Yesterday's pending event is overdue. The completed one is saved through
        // EventActions.saveEvent so the stored row carries the tick. Another event falls 400 days
        // ahead.
        save("Ontem", -1);
        Event done = save("Feito", -1);
        done.setCompleted(true);
        EventActions.saveEvent(main, done);
        save("Hoje", 0);
        save("Proxima", 7);
        save("Longe", 400);
        String pending = header(R.string.pendentes);

        main.findViewById(R.id.btEventosAtrasados).performClick();
        Fragment overdue = open(main);
        // The overdue list shows only the pending past event, with no header.
        assertEquals(asList("Ontem"), rows(overdue));
        assertEquals(main.getString(R.string.eventos_atrasados), host.get().getSupportActionBar().getSubtitle());

        main.findViewById(R.id.btEventos).performClick();
        // The all-events list puts pending events in date order, then the completed ones under
        // their own header. It leaves out the event 400 days ahead.
        assertEquals(asList(pending, "Ontem", "Hoje", "Proxima", header(R.string.concluidos), "Feito"), rows(open(main)));
        assertEquals(main.getString(R.string.todos_eventos), host.get().getSupportActionBar().getSubtitle());

        assertEquals(asList(pending, "Hoje"), rows(dayList(0)));

        View week = page(WeekFragment.class).getView();
        // One step forward on the week page reaches the week holding the event seven days ahead.
        week.findViewById(R.id.ibtAvancar).performClick();
        week.findViewById(R.id.btEventosSemana).performClick();
        assertEquals(asList(pending, "Proxima"), rows(open(main)));

        main.findViewById(R.id.btEventosMes).performClick();
        List<String> month = rows(open(main));
        assertTrue(month.contains("Hoje"));
        // The month list holds today's event but not the one 400 days away.
        assertFalse(month.contains("Longe"));
    }

    private EventDate newEventDate(Fragment list) {
        list.getView().findViewById(R.id.btNovoEvento).performClick();
        Fragment editor = open(host.get());
        // The editor's arguments carry the new Event serialized under the "Evento" key, with the
        // date the list passed in.
        return ((Event) editor.getArguments().getSerializable("Evento")).getDate();
    }

    @Test
    public void anEmptyDayShowsThePlaceholderAndTheButtonAddsOnTheListsDate() {
        Fragment empty = dayList(3);
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.nenhum_evento).getVisibility());
        // With no events on the day, the placeholder shows, and a new event takes the list's date
        // rather than today.
        assertEquals(day(3), newEventDate(empty).toDbString());

        // The same month a year ahead is not the current month.
        View month = page(MonthFragment.class).getView();
        // Twelve forward steps on the month page reach the same month a year ahead.
        for (int i = 0; i < 12; i++) month.findViewById(R.id.ibtAvancar).performClick();
        month.findViewById(R.id.btEventosMes).performClick();
        assertEquals(new CalendarDate().getYear() + 1, newEventDate(open(main)).getYear());

        save("Consulta", 3);
        Fragment day = dayList(3);
        list(day).performItemClick(null, position(day, "Consulta"), 0);
        // A tap on an event row opens its details as an AgendaFragment.
        assertTrue(open(host.get()) instanceof AgendaFragment);
    }

    @Test
    public void theSortOrderRegroupsTheListAndSurvivesRecreation() {
        CalendarEvent task = new CalendarEvent();
        // A type whose id is "2" is given to Alfa. Beta keeps the type it was saved with.
        task.setId("2");
        Event alfa = save("Alfa", 0);
        alfa.setType(task);
        EventActions.saveEvent(main, alfa);
        save("Beta", 1);

        main.findViewById(R.id.btEventos).performClick();
        Fragment all = open(main);
        // The default order lists both events under the pending header, by date.
        assertEquals(asList(header(R.string.pendentes), "Alfa", "Beta"), rows(all));

        shadowOf(host.get()).clickMenuItem(R.id.sort);
        pickSortOrder(1);
        // Sort item 1 groups by type: Beta under the importante header, and Alfa, with type "2",
        // under the tarefa header.
        List<String> byType = asList(header(R.string.importante), "Beta", header(R.string.tarefa), "Alfa");
        assertEquals(byType, rows(all));

        host.recreate();
        ShadowLooper.idleMainLooper();
        // The grouped order survives recreation of the host.
        assertEquals(byType, rows(screen()));

        // A sort picked while a new list's first load still runs sorts what that load finds.
        List<Runnable> loads = new ArrayList<>();
        // Queuing the AsyncTask runnables instead of running them keeps the new list's first load
        // pending while the sort is picked. The load runs only at forEach.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        main.findViewById(R.id.btEventos).performClick();
        all = open(main);
        shadowOf(host.get()).clickMenuItem(R.id.sort);
        pickSortOrder(1);
        loads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals(byType, rows(all));
    }

    @Test
    public void tickingDoneIsSavedAndMarksARepeatingEventsOccurrenceAlone() {
        save("Simples", 0);
        // A daily series that started yesterday, so today holds one of its occurrences.
        Events.repeat(main, save("Diario", -1), 1, 1, null);

        Fragment today = dayList(0);
        for (String title : asList("Simples", "Diario")) {
            // The list and the position are fetched again for each title, because ticking the
            // first row moves it under the completed header and shifts the positions.
            ListView list = list(today);
            list.getAdapter().getView(position(today, title), null, list).findViewById(R.id.cbEventoConcluido).performClick();
        }
        assertEquals(asList(header(R.string.concluidos), "Diario", "Simples"), rows(dayList(0)));
        // Yesterday's occurrence of the daily series stays pending, so the tick marked only
        // today's.
        assertEquals(asList(header(R.string.pendentes), "Diario"), rows(dayList(-1)));
    }

    @Test
    public void aLongPressDeletesAPlainEventAWholeSeriesOrItsLaterOccurrences() {
        save("Simples", 0);
        // A yearly series starting today, and a daily one that started two days ago.
        Events.repeat(main, save("Anual", 0), 4, 1, null);
        Events.repeat(main, save("Diario", -2), 1, 1, null);
        Fragment today = dayList(0);

        // Option 0 deletes. A plain event needs just one confirmation.
        choose(today, "Simples", 0);
        confirm();
        assertEquals(asList(header(R.string.pendentes), "Anual", "Diario"), rows(today));

        // A yearly series offers only "all".
        choose(today, "Anual", 0);
        // confirm returns the dialog that opened next: the choice of which part of the series to
        // delete.
        AlertDialog series = confirm();
        assertEquals(1, series.getListView().getCount());
        confirm();
        assertEquals(asList(header(R.string.pendentes), "Diario"), rows(today));

        choose(today, "Diario", 0);
        series = confirm();
        // For the daily series, item 1 deletes this occurrence and the ones after it. Days -2 and
        // -1 remain and today empties.
        series.getListView().setItemChecked(1, true);
        confirm();
        assertEquals(Collections.emptyList(), rows(today));
        assertEquals(asList(day(-2), day(-1)), Events.dates(EventQuery.getEventsBetween(main,
                new CalendarDate().addDays(-5).toDateValue(), new CalendarDate().addDays(5).toDateValue())));
    }

    @Test
    public void copyOpensTheEditorWithANewEventAndShareSendsItsText() {
        Event meeting = save("Reuniao", 3);
        // A weekly series with a reminder ten minutes before, stored directly through AlarmDao.
        Events.repeat(main, meeting, 2, 1, null);
        Alarm reminder = new Alarm();
        reminder.setEventId(meeting.getId());
        reminder.setType("TIPO_MINUTOS_ANTES");
        reminder.setMinutesBefore(10);
        reminder.setAlertMode("MODO_ALERTA_NOTIFICACAO");
        new AlarmDao(main).insertAll(asList(reminder));
        Fragment day = dayList(3);

        // Option 1, copy, opens the editor on a new event.
        choose(day, "Reuniao", 1);
        Fragment editor = open(host.get());
        assertTrue(editor instanceof EventEditFragment);
        Event copy = (Event) editor.getArguments().getSerializable("Evento");
        // The copy has an empty id, no repetition, no completion and no rule.
        assertEquals("", copy.getId());
        assertFalse(copy.isRepeating() || copy.isCompleted() || copy.getRecurrence() != null);
        // The reminder travels with the copy under the "Alarme" key, without an id.
        List<Alarm> alarms = (List<Alarm>) editor.getArguments().getSerializable("Alarme");
        assertEquals(1, alarms.size());
        assertTrue(alarms.get(0).getId() == null || alarms.get(0).getId().isEmpty());

        // Option 2, share, starts a chooser wrapping an ACTION_SEND whose text begins with the
        // title.
        choose(day, "Reuniao", 2);
        Intent chooser = shadowOf(day.getActivity()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Reuniao"));
    }

    @Test
    public void searchMatchesWithoutAccentsOrCaseAndShowsNothingForAnEmptyQuery() {
        save("Reuniao de equipe", 2);
        save("Dentista", 2);
        main.findViewById(R.id.btEventos).performClick();
        open(main);
        shadowOf(host.get()).clickMenuItem(R.id.search);
        Fragment search = open(host.get());
        EditText query = search.getView().findViewById(R.id.etSearch);
        View nothingFound = search.getView().findViewById(R.id.vNenhumEventoEncontrado);

        // An upper-case query with an accent matches a title stored in lower case without it.
        // Idling delivers the search's result.
        query.setText("REUNIÃO");
        ShadowLooper.idleMainLooper();
        assertEquals(asList(header(R.string.pendentes), "Reuniao de equipe"), rows(search));

        choose(search, "Reuniao de equipe", 2);
        // Sharing from the search results starts the chooser from the search's own host.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.get()).getNextStartedActivity().getAction());

        query.setText("");
        ShadowLooper.idleMainLooper();
        // An empty query lists nothing and still hides the nothing-found view.
        assertEquals(Collections.emptyList(), rows(search));
        assertEquals(View.GONE, nothingFound.getVisibility());

        query.setText("xyz");
        ShadowLooper.idleMainLooper();
        // A query that matches no title shows the nothing-found view.
        assertEquals(View.VISIBLE, nothingFound.getVisibility());
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenTheWeeksListSitsBesideTheGridWithItsOwnBar() {
        save("Hoje", 0);
        ShadowLooper.idleMainLooper();
        Fragment side = page(WeekFragment.class).getChildFragmentManager().findFragmentById(R.id.container_fragment_semana);
        assertTrue(side instanceof EventListFragment);
        assertEquals(main.getString(R.string.eventos), ((TextView) side.getView().findViewById(R.id.tvTitulo)).getText().toString());

        // After refreshPages the side list is looked up again instead of reusing the earlier
        // reference.
        main.refreshPages();
        ShadowLooper.idleMainLooper();
        side = page(WeekFragment.class).getChildFragmentManager().findFragmentById(R.id.container_fragment_semana);
        assertTrue(rows(side).contains("Hoje"));
        side.getView().findViewById(R.id.optionSort).performClick();
        pickSortOrder(0);
        assertEquals(14, rows(side).size());

        // The side bar's search option starts the search screen from the main activity.
        side.getView().findViewById(R.id.optionSearch).performClick();
        assertTrue(open(main) instanceof EventSearchFragment);
    }
}
