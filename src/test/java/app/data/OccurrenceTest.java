/*
 * Robolectric tests that create a repeating series through Events, act on one day's occurrence
 * through EventActions, and read days back through EventQuery. A real Activity is built because
 * deleting asks through an AlertDialog, which the test then drives.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.data.model.Event;
import app.data.model.EventDate;
import app.events.EventActions;
import app.query.EventQuery;

/** What is done to one occurrence of a repeating event. */
@RunWith(RobolectricTestRunner.class)
public class OccurrenceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Context context = activity;

    /**
     * Fails unless exactly one event falls on the given day.
     */
    private Event onDay(String date) {
        List<Event> events = EventQuery.getEventsForDay(context, new EventDate(date));
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void occurrenceMarkedDoneStaysDoneWhileTheOthersDoNot() {
        // The tests expect repetition type 1 with sequence 1 to give one occurrence on each
        // consecutive day from the first.
        Events.repeat(context, Events.save(context, "Remédio", "2030-01-01"), 1, 1, null);

        Event third = onDay("2030-01-03");
        third.setCompleted(true);
        EventActions.saveEvent(context, third);

        assertTrue(onDay("2030-01-03").isCompleted());
        assertFalse(onDay("2030-01-04").isCompleted());
        assertFalse(onDay("2030-01-01").isCompleted());
        // Looking the occurrence up by its id and date must give the same completed state as the
        // day query.
        assertTrue(EventQuery.findEvent(context, third.getId(), "2030-01-03").isCompleted());
    }

    @Test
    public void deletingThisAndFollowingEndsTheSeriesTheDayBefore() {
        Events.repeat(context, Events.save(context, "Academia", "2030-01-01"), 1, 1, null);
        boolean[] changed = {false};

        EventActions.deleteEvent(onDay("2030-01-05"), context, result -> changed[0] = result);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's second choice (index 1) is checked before confirming; this is the option
        // the test treats as "this and following".
        dialog.getListView().setItemChecked(1, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work, so the deletion and its callback finish before the
        // asserts.
        ShadowLooper.idleMainLooper();

        assertTrue(changed[0]);
        // Deleting from the 5th leaves only the 1st to the 4th within January.
        assertEquals(List.of("2030-01-01", "2030-01-02", "2030-01-03", "2030-01-04"),
                Events.dates(EventQuery.getEventsBetween(context, new EventDate("2030-01-01"), new EventDate("2030-01-31"))));
    }
}
