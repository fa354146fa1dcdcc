/*
 * Shows one event read-only. onCreateView inflates the layout and sets up the toolbar, and each
 * onResume starts a background load whose result either fills the views or closes the screen. The
 * loaded event and its reminders are kept in fields that the edit and delete actions read, so
 * before the first load completes those actions fall through to the default menu handling. A new
 * load cancels any earlier one, and onDestroyView cancels the pending one. Going back always goes
 * through the hosting activity, which is cast to NavigationHost.
 */
package app.eventlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Alarm;
import app.data.model.Event;
import app.events.EventActions;
import app.events.ReminderScheduler;
import app.query.EventQuery;
import app.util.BackgroundTask;
import app.util.CalendarDate;
import app.util.ColorPrefs;
import app.util.Listener;
import app.util.ReminderEditor;
import app.util.RepeatText;
import app.util.TimeFormatter;
import app.util.UiUtils;
import navigation.BackCallback;
import navigation.ListCallback;
import navigation.NavigationHost;
import tasklist.DateFormatter;
import theme.ThemeUtils;

/**
 * The details of one event: title, date, times, type, description, repetition and reminders, with
 * menu actions to edit and delete it. Its arguments are the bundle Event.writeToBundle makes: the
 * event is read again from the database on every resume ("_id"), for a repeating event at the
 * occurrence dated "EveData", so edits made meanwhile show.
 */
public class AgendaFragment extends Fragment {

    /**
     * The hosting activity, taken in onCreateView; loads, dialogs and reminder rendering all use
     * it after that.
     */
    private Context context;
    private View rootView;
    /**
     * Null until the first load completes; onOptionsItemSelected checks it before editing or
     * deleting.
     */
    private Event event;
    /**
     * The loaded event's reminders, set together with event and handed to the reminder editor and
     * the edit screen.
     */
    private List<Alarm> alarms;
    /**
     * The running load, kept so that a newer load or onDestroyView can cancel it.
     */
    private AsyncTask loadTask;

    public AgendaFragment() {
    }

    /**
     * The stored event, or its occurrence on the given date when it repeats and that date is not
     * the first one. Null when the event no longer exists, or the repetition no longer reaches the
     * date.
     */
    private Event findEvent(String eventId, String date) {
        // The first lookup passes a null date to get the stored event. It is returned as it is
        // when it does not repeat, when no date was given, or when the date is the series' first
        // date, which saves a second query.
        Event stored = EventQuery.findEvent(context, eventId, null);
        if (stored == null || stored.getRecurrence() == null || TextUtils.isEmpty(date) || date.equals(stored.getDate().toDbString())) {
            return stored;
        }
        return EventQuery.findEvent(context, eventId, date);
    }

    private void loadEvent() {
        final Bundle arguments = getArguments();
        // Both keys come from Event.writeToBundle, and getArguments is used without a null check,
        // so the fragment must be created with that bundle.
        final String eventId = arguments.getString("_id");
        final String date = arguments.getString("EveData");

        // onResume runs this every time, so a load still in flight is cancelled before the new one
        // starts.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // The loading overlay stays visible until the result callback hides it.
        rootView.findViewById(R.id.containerLoading).setVisibility(View.VISIBLE);

        loadTask = BackgroundTask.runInBackground(new BackCallback<Object[]>() {
            @Override
            public Object[] call() {
                // Runs off the main thread: both database reads happen here, and reminders are
                // looked up only when an event was found.
                Event found = findEvent(eventId, date);
                List<Alarm> foundAlarms = found == null ? null : ReminderScheduler.loadAlarmsForEvent(context, found);
                // Event and reminders come back as one array, and the callback casts index 0 and
                // index 1 back to their types.
                return new Object[]{found, foundAlarms};
            }
        }, new ListCallback<Object[]>() {
            @Override
            public void accept(Object[] result) {
                // The fragment may have been detached by the time the result arrives; in that case
                // nothing is touched.
                if (getActivity() == null) return;
                rootView.findViewById(R.id.containerLoading).setVisibility(View.GONE);
                // An event deleted elsewhere, or an occurrence no longer in its repetition, closes
                // the screen.
                if (result[0] == null) {
                    ((NavigationHost) getActivity()).handleBack();
                    return;
                }
                event = (Event) result[0];
                alarms = (List<Alarm>) result[1];
                showEvent();
            }
        });
    }

    private void showEvent() {
        ((TextView) rootView.findViewById(R.id.tvTitulo)).setText(event.getTitle());
        ((TextView) rootView.findViewById(R.id.tvData)).setText(DateFormatter.formatDate(context, event.getDate()));

        TextView timeView = (TextView) rootView.findViewById(R.id.tvHora);
        // With no start time the time row is hidden. An end time is shown only after a start time,
        // joined to it by a spaced dash.
        if (event.getStartTime() != null) {
            String time = TimeFormatter.formatTimeOf(context, event.getStartTime(), ":");
            if (event.getEndTime() != null) {
                time += " - " + TimeFormatter.formatTimeOf(context, event.getEndTime(), ":");
            }
            timeView.setText(time);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        ((TextView) rootView.findViewById(R.id.tvTipo)).setText(event.getType().getName());
        // mutate gives this view its own drawable state, so the colour filter does not tint other
        // views that share the same background drawable.
        rootView.findViewById(R.id.vCirculoEtiqueta).getBackground().mutate()
                .setColorFilter(event.getType().getColor(), PorterDuff.Mode.SRC_ATOP);

        TextView descriptionView = (TextView) rootView.findViewById(R.id.tvDescricao);
        descriptionView.setText(event.getDescription());
        // TextUtils.isEmpty is true for null as well as "", and either case hides the view instead
        // of leaving a blank gap.
        descriptionView.setVisibility(TextUtils.isEmpty(event.getDescription()) ? View.GONE : View.VISIBLE);

        ((TextView) rootView.findViewById(R.id.tvRepeticao)).setText(RepeatText.describeRepeat(context, event));

        // The reminders are listed read-only, their texts worked out from this occurrence's date
        // and start time.
        CalendarDate baseDate = new CalendarDate(event.getDate());
        if (event.getStartTime() != null) {
            baseDate.setHour(event.getStartTime().getHour());
            baseDate.setMinute(event.getStartTime().getMinute());
        }
        // render comes last, after both the entries and the base date are in place.
        ReminderEditor reminders = new ReminderEditor(context, rootView);
        reminders.loadEntries(alarms);
        reminders.setBaseDate(baseDate);
        reminders.render();
    }

    private void setupToolbar() {
        // Needed for the fragment's menu to appear, so that onCreateOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.evento));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        int themeColor = UiUtils.getThemeColor(context);
        // In a dark theme the bar uses a darker shade of the theme colour, and the status bar is
        // dimmed from whichever shade is chosen.
        int color = ThemeUtils.isDarkTheme(context) ? ColorPrefs.darkenColor(themeColor) : themeColor;
        ((AppBarLayout) rootView.findViewById(R.id.appBarLayout)).setBackgroundColor(color);
        // Window.setStatusBarColor exists from API 21, so older devices keep their own status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(color));
        }
    }

    /** Asks first; a repeating event then also asks, in EventActions, which dates go. */
    private void confirmDelete() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.deseja_excluir))
                .setNegativeButton(getString(R.string.nao), null)
                .setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen closes only when EventActions reports that the deletion went
                        // ahead and the fragment is still attached; otherwise it stays open.
                        EventActions.deleteEvent(event, getActivity(), new Listener<Boolean>() {
                            @Override
                            public void onResult(Boolean deleted) {
                                if (deleted && getActivity() != null) {
                                    ((NavigationHost) getActivity()).handleBack();
                                }
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_agenda_evento, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled before the event
        // check, so it works while loading.
        if (id == android.R.id.home) {
            ((NavigationHost) getActivity()).handleBack();
            return true;
        }
        // Nothing to edit or delete until the event has loaded.
        if (event == null) {
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.item_editar) {
            // The editor gets a new list holding the same reminders, so adding or removing entries
            // there leaves this screen's list as it is.
            EventActions.openEventWithAlarms(getActivity(), event, new ArrayList<>(alarms));
            return true;
        }
        if (id == R.id.item_excluir) {
            confirmDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadEvent();
    }

    @Override
    public void onDestroyView() {
        // Cancels a load that has not finished yet, so it is not left running as the view is torn
        // down.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_agenda_evento, container, false);
        // setupToolbar and the progress bar tint both use context and rootView, so both are set
        // before those calls.
        context = getActivity();
        setupToolbar();
        UiUtils.tintProgressBar(context, (ProgressBar) rootView.findViewById(R.id.progressBar));
        return rootView;
    }
}
