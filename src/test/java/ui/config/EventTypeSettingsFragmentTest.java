/*
 * Exercises the event-type settings screen that the main activity's btCores button opens: the list
 * of types, the editor that a new or tapped type opens in DialogFragmentActivity, the colour
 * picker dialog and the theme colour. The opened screen is kept in types and the editor's activity
 * in dialogHost, so openTypes must run before listed, and editor before confirm. The tests cover
 * the three default types, a new type saved with a trimmed name, a colour and an icon, a recolour
 * that reaches stored events, the theme colour applied on return to the main screen, and the
 * rejection of a blank name.
 */
package ui.config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.Activities.DialogFragmentActivity;
import com.bratavio.taskagenda.CustomViews.CirculoView;
import com.bratavio.taskagenda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.data.model.CalendarEvent;
import app.data.model.ColorPalette;
import app.data.model.Event;
import app.eventlist.ScreenTest;
import app.query.EventQuery;
import app.ui.EventTypeEditFragment;
import app.util.CalendarDate;
import app.util.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class EventTypeSettingsFragmentTest extends ScreenTest {

    /**
     * Set by openTypes; listed and the tests read its view, so openTypes must come first.
     */
    private Fragment types;
    /**
     * Set by editor; confirm clicks the OK item on this activity's menu.
     */
    private FragmentActivity dialogHost;

    private Fragment openTypes() {
        main.findViewById(R.id.btCores).performClick();
        return types = open(main);
    }

    private List<CalendarEvent> listed() {
        // The host is paused and resumed and the looper drained before reading, so that a list
        // refreshed on resume shows what the editor saved.
        host.pause().resume();
        ShadowLooper.idleMainLooper();
        ListView list = types.getView().findViewById(R.id.lvTiposEvento);
        List<CalendarEvent> listed = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) listed.add((CalendarEvent) list.getItemAtPosition(i));
        return listed;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (CalendarEvent type : listed()) names.add(type.getName());
        return names;
    }

    /** The type editor inside the dialog activity that the list started. */
    private EventTypeEditFragment editor() {
        // Builds the editor's activity from the intent the host last started, which consumes it;
        // the dialog is found under the activity's class name as tag and the editor is its child
        // at R.id.container.
        dialogHost = Robolectric.buildActivity(DialogFragmentActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) dialogHost.getSupportFragmentManager().findFragmentByTag(DialogFragmentActivity.class.getName());
        return (EventTypeEditFragment) dialog.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the colour picker from the view and taps the palette's colour at index. */
    private static void pickColour(FragmentActivity activity, View opener, int index) {
        opener.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ColorPickerDialogFragment.class.getName());
        GridView grid = picker.getView().findViewById(R.id.gvCores);
        // The adapter's view for the index is passed, with the index as both position and id, as a
        // real tap would; the picker then applies the palette colour at that index.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        ShadowLooper.idleMainLooper();
    }

    private void confirm(EventTypeEditFragment editor, String name) {
        ((EditText) editor.getView().findViewById(R.id.etNome)).setText(name);
        // Saving goes through the dialog activity's OK menu item, so dialogHost must already be
        // set by editor.
        shadowOf(dialogHost).clickMenuItem(R.id.item_ok);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewTypeWithNameColourAndIconIsSavedAndListed() {
        openTypes();
        // Before any change the list holds exactly the three default types, in this order.
        assertEquals(asList(main.getString(R.string.importante), main.getString(R.string.tarefa), main.getString(R.string.nao_esquecer)), names());

        types.getView().findViewById(R.id.btAdicionarTipoEvento).performClick();
        EventTypeEditFragment editor = editor();
        pickColour(dialogHost, editor.getView().findViewById(R.id.cvCor), 3);
        editor.getView().findViewById(R.id.ivIcone).performClick();
        GridView icons = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gvIcones);
        // The icon grid is tapped at position 1 with a null view; the saved icon must then be
        // "00200.png".
        icons.performItemClick(null, 1, 1);
        // The padded name must be stored trimmed as "Academia", and the new type is listed fourth,
        // at index 3, after the three defaults.
        confirm(editor, "  Academia ");

        CalendarEvent added = listed().get(3);
        assertEquals("Academia", added.getName());
        assertEquals(ColorPalette.COLORS[3], added.getColor());
        assertEquals("00200.png", added.getIcon());
    }

    @Test
    public void aNewColourReachesTheListAndTheTypesEvents() {
        save("Consulta", 1);
        ListView list = openTypes().getView().findViewById(R.id.lvTiposEvento);
        // Taps the first listed type and confirms it under its "importante" name, so only its
        // colour changes; the event saved for tomorrow must then read the new colour through its
        // type.
        list.performItemClick(null, 0, 0);
        EventTypeEditFragment editor = editor();
        pickColour(dialogHost, editor.getView().findViewById(R.id.cvCor), 0);
        confirm(editor, main.getString(R.string.importante));

        assertEquals(ColorPalette.COLORS[0], listed().get(0).getColor());
        Event event = EventQuery.getEventsForDay(main, new CalendarDate().addDays(1).toDateValue()).get(0);
        assertEquals(ColorPalette.COLORS[0], event.getType().getColor());
    }

    @Test
    public void aPickedThemeColourRecoloursTheMainScreenOnReturnAndIsKept() {
        openTypes();
        // The main screen is paused and stopped before the pick, so the later restart and resume
        // run its return path; the picker is opened from the settings host, where the theme item
        // lives.
        start.pause().stop();
        pickColour(host.get(), types.getView().findViewById(R.id.itemCorTema), 4);
        assertEquals(ColorPalette.COLORS[4], ((CirculoView) types.getView().findViewById(R.id.cvCorTema)).getCorDesenho());

        start.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(ColorPalette.COLORS[4], ((ColorDrawable) main.findViewById(R.id.containerHeader).getBackground()).getColor());
        assertEquals(ColorPalette.COLORS[4], new ColorPrefs(main).getBackgroundColor());
    }

    @Test
    public void anEmptyNameSavesNothingAndMarksTheLabel() {
        openTypes().getView().findViewById(R.id.btAdicionarTipoEvento).performClick();
        EventTypeEditFragment editor = editor();
        // A name of spaces only counts as empty: tvNome turns red and the list still holds just
        // the three defaults.
        confirm(editor, "   ");
        assertEquals(Color.RED, ((TextView) editor.getView().findViewById(R.id.tvNome)).getCurrentTextColor());
        assertEquals(3, listed().size());
    }
}
