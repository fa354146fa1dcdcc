/*
 * Drives the event editor through its UI as a user would: it opens the editor from a day list,
 * picks values in the shadow dialogs, saves through the menu, then checks the stored row through
 * EventQuery and the reminders handed to AlarmManager. The helpers work on the host controller
 * inherited from ScreenTest. Each open replaces that controller with the newly started container
 * activity, so a helper that reads the screen must come after the click that starts that screen.
 * Day offsets count from today, so dayList, stored and at agree on the same day for a given
 * offset.
 */
package app.eventlist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

import app.data.Events;
import app.data.dao.AlarmDao;
import app.data.model.Event;
import app.data.model.Note;
import app.query.EventQuery;
import app.util.CalendarDate;

@RunWith(RobolectricTestRunner.class)
public class EventEditFragmentTest extends ScreenTest {

    /**
     * Intent action that marks reminder alarms. scheduled keeps only the alarms whose
     * PendingIntent carries this action and ignores any other alarm the app sets.
     */
    private static final String REMINDER = "com.example.taskagenda_STRATEGY_NOTIFICACAO_EVENTO";

    private Fragment newEvent(int dayOffset) {
        // The day list's new-event button starts the editor in a new container activity, which
        // open then hosts.
        dayList(dayOffset).getView().findViewById(R.id.btNovoEvento).performClick();
        return open(host.get());
    }

    /** Opens the event from the day's list, then its details' edit action. */
    private Fragment edit(String title, int dayOffset) {
        Fragment day = dayList(dayOffset);
        // A tap on the event's row opens its details screen.
        list(day).performItemClick(null, position(day, title), 0);
        open(host.get());
        // The details screen's edit menu item starts the editor in yet another container activity,
        // and the next open hosts it.
        shadowOf(host.get()).clickMenuItem(R.id.item_editar);
        return open(host.get());
    }

    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        // Past the half second in which a listener ignores a second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void pickTime(int hour, int minute) {
        // The time button's listener has just shown a TimePickerDialog, so it is the latest
        // dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's listener, so the editor holds the new time before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    private void saveEditor() {
        // Saving goes through the host activity's options menu, and the save's work finishes on
        // idle.
        shadowOf(host.get()).clickMenuItem(R.id.item_salvar);
        ShadowLooper.idleMainLooper();
    }

    private static long at(int dayOffset, int hour, int minute) {
        CalendarDate moment = new CalendarDate().addDays(dayOffset);
        moment.setHour(hour);
        moment.setMinute(minute);
        // Drops seconds and milliseconds, so 10:00:37.512 becomes 10:00:00.000. This matches the
        // truncation in scheduled, and the comparison ignores the seconds the current clock
        // carries.
        return moment.getTimeInMillis() / 60000 * 60000;
    }

    /** The reminders handed to AlarmManager, to the minute. */
    private Set<Long> scheduled() {
        Set<Long> times = new TreeSet<>();
        // Robolectric's shadow of the system AlarmManager records every alarm that is set.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (REMINDER.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                times.add(alarm.triggerAtTime / 60000 * 60000);
        }
        return times;
    }

    private Event stored(int dayOffset) {
        // Takes the first event listed for that day and reloads it by id. Each test here has at
        // most one event on any day it reads, so get(0) is the event meant.
        Event listed = EventQuery.getEventsForDay(main, new CalendarDate().addDays(dayOffset).toDateValue()).get(0);
        return EventQuery.findEvent(main, listed.getId(), null);
    }

    @Test
    public void aNewEventIsSavedWithItsTypeRepetitionAndRemindersScheduled() {
        Fragment editor = newEvent(2);
        ((EditText) editor.getView().findViewById(R.id.etTitulo)).setText("Reuniao");
        click(editor, R.id.btHora);
        pickTime(10, 0);

        // Recreated, the editor keeps what was typed and picked.
        host.recreate();
        ShadowLooper.idleMainLooper();
        // Recreation replaces the fragment, so the editor is looked up again from the recreated
        // host.
        editor = screen();
        assertEquals("Reuniao", ((EditText) editor.getView().findViewById(R.id.etTitulo)).getText().toString());

        // Label item 1 is the one that later stores the type named by R.string.tarefa.
        click(editor, R.id.vgItemEtiqueta);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Repetition item 2 is the one that stores rule type 2.
        click(editor, R.id.btRepetir);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Reminder item 1 opens a date picker and then a time picker. They are confirmed as shown,
        // giving a reminder at 9:00 on the event's day.
        click(editor, R.id.btAdicionarNotificacao);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        pickTime(9, 0);
        saveEditor();

        Event saved = stored(2);
        assertEquals("Reuniao", saved.getTitle());
        assertEquals(10, saved.getStartTime().getHour());
        assertEquals(main.getString(R.string.tarefa), saved.getType().getName());
        assertEquals(2, saved.getRecurrence().getType());
        // Two reminders are set: the 9:00 one added above, and one at the 10:00 start time.
        assertEquals(new TreeSet<>(asList(at(2, 9, 0), at(2, 10, 0))), scheduled());
        // A successful save closes the editor's host activity.
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void editingFromTheDetailsUpdatesTheRowAndReschedulesThenDeleteRemovesIt() {
        Fragment editor = newEvent(2);
        ((EditText) editor.getView().findViewById(R.id.etTitulo)).setText("Consulta");
        click(editor, R.id.btHora);
        pickTime(10, 0);
        saveEditor();

        // The editor is reopened from the details screen of the event just saved.
        editor = edit("Consulta", 2);
        click(editor, R.id.btHora);
        pickTime(11, 30);
        saveEditor();
        assertEquals(30, stored(2).getStartTime().getMinute());
        // After the edit there is still a single alarm row, and only the 11:30 alarm is scheduled,
        // so the 10:00 alarm is gone.
        assertEquals(1, new AlarmDao(main).getAll().size());
        assertEquals(new TreeSet<>(asList(at(2, 11, 30))), scheduled());

        // A fresh day list shows the edited event. Its details show the title, and the delete menu
        // item asks for confirmation.
        Fragment day = dayList(2);
        list(day).performItemClick(null, position(day, "Consulta"), 0);
        Fragment details = open(host.get());
        assertEquals("Consulta", ((TextView) details.getView().findViewById(R.id.tvTitulo)).getText().toString());
        shadowOf(host.get()).clickMenuItem(R.id.item_excluir);
        confirm();
        // Once the delete is confirmed, the day has no events and the details host closes.
        assertTrue(EventQuery.getEventsForDay(main, new CalendarDate().addDays(2).toDateValue()).isEmpty());
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void anEmptyTitleOrAnEndBeforeTheStartIsShownInRedAndNothingIsSaved() {
        Fragment editor = newEvent(1);
        int red = main.getResources().getColor(R.color.vermelho_validacao);
        // Saving with the title left empty.
        saveEditor();
        assertEquals(red, ((TextView) editor.getView().findViewById(R.id.tvTitulo)).getCurrentTextColor());
        // The warning text is looked for anywhere under the host window's decor view.
        assertTrue(find(host.get().getWindow().getDecorView(), main.getString(R.string.preencher_campos_destacados)) != null);
        assertTrue(EventQuery.getEventsForDay(main, new CalendarDate().addDays(1).toDateValue()).isEmpty());

        click(editor, R.id.btHora);
        pickTime(10, 0);
        // Adds an end time of 9:00, before the 10:00 start, which turns the end label red.
        click(editor, R.id.btAddHoraFim);
        pickTime(9, 0);
        assertEquals(red, ((TextView) editor.getView().findViewById(R.id.labelBtHoraFim)).getCurrentTextColor());
        // Moving the end to 11:00, after the start, clears the red.
        click(editor, R.id.btHoraFim);
        pickTime(11, 0);
        assertTrue(red != ((TextView) editor.getView().findViewById(R.id.labelBtHoraFim)).getCurrentTextColor());
    }

    @Test
    public void cancellingTheCustomRepetitionKeepsTheRule() {
        // Today's weekday as a Calendar constant, the only weekday of the type 6 rule saved below.
        int today = new CalendarDate().getCalendar().get(Calendar.DAY_OF_WEEK);
        Events.repeat(main, save("Aula", 0), 6, 1, null, today);
        Fragment editor = edit("Aula", 0);

        click(editor, R.id.btRepetir);
        // Repetition item 5 opens the custom-repetition dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        Dialog custom = ShadowDialog.getLatestDialog();
        ViewGroup weekDays = custom.findViewById(R.id.containerDiasSemana);
        // Clicks every weekday toggle, which changes the selection. Cancel must discard those
        // clicks, so the saved rule keeps only today.
        for (int i = 0; i < weekDays.getChildCount(); i++) weekDays.getChildAt(i).performClick();
        ((android.app.AlertDialog) custom).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        saveEditor();

        Note rule = stored(0).getRecurrence();
        assertEquals(6, rule.getType());
        assertEquals(new TreeSet<>(asList(today)), rule.getWeekDays());
    }

    @Test
    public void editingALaterOccurrenceKeepsTheSeriesDatesAndAChangedDateMovesTheSeries() {
        // A weekly series starting today. The editor is opened on its occurrence one week later.
        Events.repeat(main, save("Aula", 0), 2, 1, null);
        Fragment editor = edit("Aula", 7);
        ((EditText) editor.getView().findViewById(R.id.etTitulo)).setText("Aula de piano");
        saveEditor();
        // The series still starts today, while the occurrence on day 7 shows the new title.
        assertEquals(day(0), stored(0).getDate().toDbString());
        assertEquals("Aula de piano", stored(7).getTitle());

        editor = edit("Aula de piano", 7);
        // The date button first shows a dialog that must be confirmed, and only then the date
        // picker.
        click(editor, R.id.btData);
        confirm();
        CalendarDate moved = new CalendarDate().addDays(8);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(moved.getYear(), moved.getMonth(), moved.getDay());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        saveEditor();
        // Moving the day-7 occurrence to day 8 moves the series: the event found on day 15 reports
        // day 8 as its date, and today has nothing left.
        assertEquals(day(8), stored(15).getDate().toDbString());
        assertTrue(EventQuery.getEventsForDay(main, new CalendarDate().toDateValue()).isEmpty());
    }
}
