/*
 * Base class for the screen tests. Before each test it starts MainActivity, and its helpers reach
 * other screens the way the app does: they take the intent an activity started and build a
 * ContainerFragmentsActivity from it. The host field holds the container from the most recent open
 * call, so screen() and the menu clicks in subclasses act on the screen that open built last. The
 * other helpers save events by day offset from today, read list rows as strings and press the
 * positive button of the latest dialog.
 */
package app.eventlist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.data.Events;
import app.data.model.Event;
import app.events.EventActions;
import app.util.CalendarDate;
import tasklist.ListRow;

/** Starts the app and its screens as the app does, and reads what the screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Controller and activity for the main screen, set up anew before each test.
     */
    protected ActivityController<MainActivity> start;
    protected MainActivity main;
    /**
     * Null until the first open call, then replaced by each later one.
     */
    protected ActivityController<ContainerFragmentsActivity> host;

    @Before
    public void start() {
        // The lists load in AsyncTasks; here they run at once, and their results come on idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start and resume.
        start = Robolectric.buildActivity(MainActivity.class).setup();
        main = start.get();
        // Delivers the results of the loads that ran during setup.
        ShadowLooper.idleMainLooper();
    }

    protected static String day(int offset) {
        // Today plus offset days in the stored date format, the form that Events.save and the
        // assertions on stored dates use.
        return new CalendarDate().addDays(offset).toDateValue().toDbString();
    }

    protected Event save(String title, int dayOffset) {
        return Events.save(main, title, day(dayOffset));
    }

    protected String header(int name) {
        // The same bracket format that rows gives header rows.
        return "[" + main.getString(name) + "]";
    }

    /** Hosts the screen that the activity last started, as the container activity does. */
    protected Fragment open(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be opened once.
        Intent started = shadowOf(from).getNextStartedActivity();
        host = Robolectric.buildActivity(ContainerFragmentsActivity.class, started).setup();
        // Lets the fragment's first load deliver before the screen is read.
        ShadowLooper.idleMainLooper();
        return screen();
    }

    protected Fragment screen() {
        // The fragment in the container's frame, whichever screen the started intent asked for.
        return host.get().getSupportFragmentManager().findFragmentById(R.id.container_fragments);
    }

    protected static ListView list(Fragment screen) {
        return screen.getView().findViewById(R.id.lvListaEventos);
    }

    /** Headers in brackets, event titles, and "-" for a day without events. */
    protected static List<String> rows(Fragment screen) {
        List<String> rows = new ArrayList<>();
        ListView list = list(screen);
        for (int i = 0; i < list.getCount(); i++) {
            // Every item of these lists is a ListRow.
            ListRow row = (ListRow) list.getItemAtPosition(i);
            // Header rows come out in brackets, an empty-day row as "-", and any other row as its
            // event's title.
            rows.add(row.header ? "[" + row.headerTitle + "]" : row.emptyDay ? "-" : row.event.getTitle());
        }
        return rows;
    }

    protected static int position(Fragment screen, String title) {
        // Gives -1 when no row has that title.
        return rows(screen).indexOf(title);
    }

    protected static AlertDialog confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the latest alert dialog, then idles so its action
        // completes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog that is latest afterwards: a follow-up dialog if the click opened one,
        // otherwise the same dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected Fragment dayList(int offset) {
        // Starts the day-list activity from main as the app does, and open hosts it.
        EventActions.openEventData(main, new CalendarDate().addDays(offset).toDateValue());
        return open(main);
    }

    /** The text view under view that shows the text, or null. */
    protected static TextView find(View view, String text) {
        // Depth-first search that returns the first match in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen's tab page of that class. */
    protected <T extends Fragment> T page(Class<T> type) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        // A missing page fails the test with an AssertionError.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
