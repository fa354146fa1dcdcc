/*
 * Edits an existing calendar event or creates a new one, holding a working copy in `event` beside
 * the unchanged `originalEvent`. onCreateView binds the widgets and then fills the form from the
 * saved-instance bundle, from the fragment arguments, or from a new event dated today. Pickers and
 * dialogs change the working copy and call the refresh methods, which redraw labels and pass the
 * event's date and start time to the reminder panel. On save the title and date are checked and
 * the text fields are copied in. A background task then inserts or updates the event, schedules
 * the panel's reminders, stores or deletes the recurrence and reschedules recurring alarms, and
 * afterwards navigates back.
 */
package app.eventlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import app.data.dao.RecurringEventDao;
import app.events.EventActions;
import app.events.EventDrawableCache;
import app.events.RecurringAlarmHelper;
import app.events.ReminderScheduler;
import app.events.AlarmHelper;
import app.events.RepetitionQueries;
import app.listeners.ClickListener;
import app.data.model.Alarm;
import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.EventTime;
import app.data.model.Note;
import app.util.AppIntents;
import app.util.BackgroundTask;
import app.util.CalendarDate;
import app.util.ColorPrefs;
import app.util.CommonUtils;
import app.util.Listener;
import app.util.ReminderEditor;
import app.util.RepeatText;
import app.util.StringUtils;
import app.util.TimeFormatter;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import navigation.BackCallback;
import navigation.ListCallback;
import navigation.NavigationHost;
import theme.ThemeUtils;

/**
 * `context` is assigned in onCreateView and used by almost every helper, so none of them may run
 * before the view is created.
 */
public class EventEditFragment extends Fragment {

    /**
     * Request codes passed to voice recognition and matched in onActivityResult; they must stay
     * distinct, or spoken text would go to the wrong field.
     */
    final int REQUEST_TITLE_SPEECH = 1;
    final int REQUEST_DESCRIPTION_SPEECH = 2;

    /**
     * Saved-state key for originalEvent; the working copy is stored under "Evento", the same key
     * the arguments use, so the two must not be swapped.
     */
    private final String originalEventKey = "KEY_ONSAVE_EVENTO_INALTERADO";
    private Context context;

    private View rootView;
    private View repeatButton;
    /**
     * Working copy that every picker and dialog mutates; originalEvent keeps the loaded state so
     * updateEvent can tell whether the date moved.
     */
    private Event event;
    private Event originalEvent;

    private EditText titleInput;
    private EditText descriptionInput;
    private TextView titleLabel;
    private TextView dateLabel;
    private TextView dateButton;
    private TextView startTimeButton;
    private TextView endTimeButton;
    private TextView categoryLabel;
    private EventDrawableCache tagRepository;
    private ReminderEditor reminderPanel;
    /**
     * Label colours switched by validateFields and refreshEndTime between normal and error.
     */
    private int primaryTextColor;
    private int validationErrorColor;
    /**
     * Arrays indexed by formatDate with the date's month and weekday, so their length and order
     * must match those fields.
     */
    private String[] monthAbbreviations;
    private String[] weekdayAbbreviations;

    /**
     * Runs on the background thread from submitEvent, only for events that already have an id. For
     * a repeating event whose date was changed, the new date also becomes its original date. The
     * event record is saved first, then its alarms are replaced, then the recurrence is written.
     */
    private void updateEvent() {
        if (event.isRepeating()) {
            if (!event.getDate().equals(originalEvent.getDate())) {
                event.setOriginalDate(event.getDate());
            }
        }
        EventActions.saveEventRecord(context, event, true);
        // The alarms already stored for the event are cancelled and deleted before the panel's
        // list is saved and scheduled, so reminders removed in the editor stop firing.
        AlarmHelper.deleteAlarms(context, ReminderScheduler.loadAlarmsForEvent(context, event));
        ReminderScheduler.scheduleEventAlarms(context, reminderPanel.toModels(), event, false);
        persistEvent();
    }

    /**
     * The clear button and the formatted time appear only when a start time exists; the reminder
     * panel gets the full date and time as its base, and reminders are enabled only while a start
     * time is set.
     */
    private void refreshStartTime() {
        boolean hasStart = event.getStartTime() != null;
        if (hasStart) {
            clearStartTimeButton.setVisibility(View.VISIBLE);
            boolean is24Hour = TimeFormatter.is24HourFormat(context);
            startTimeButton.setText(TimeFormatter.formatTime(event.getStartTime().getHour(), event.getStartTime().getMinute(), is24Hour, "h"));
            reminderPanel.setBaseDate(createDateTime(event));
        } else {
            clearStartTimeButton.setVisibility(View.GONE);
            startTimeButton.setText(null);
        }
        reminderPanel.setHasAlerts(hasStart);
    }

    /**
     * Without a start time the whole end-time row and its add button are hidden. With a start but
     * no end only the add button shows.
     */
    private void refreshEndTime() {
        boolean is24Hour = TimeFormatter.is24HourFormat(context);
        EventTime start = event.getStartTime();
        EventTime end = event.getEndTime();
        if (start == null) {
            endTimeContainer.setVisibility(View.GONE);
            addEndTimeButton.setVisibility(View.GONE);
            return;
        }
        if (end != null) {
            endTimeButton.setText(TimeFormatter.formatTime(end.getHour(), end.getMinute(), is24Hour, "h"));
            endTimeContainer.setVisibility(View.VISIBLE);
            addEndTimeButton.setVisibility(View.GONE);
            //validacao
            if (end.isBefore(start)) {
                endTimeLabel.setTextColor(validationErrorColor);
                UiUtils.makeSnackbar(rootView, getString(R.string.msg_validacao_hora_fim), Snackbar.LENGTH_LONG).show();
            } else {
                endTimeLabel.setTextColor(primaryTextColor);
            }
        } else {
            endTimeContainer.setVisibility(View.GONE);
            addEndTimeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text fields are not written into the event as the user types, so this must run before saving
     * and before saving instance state.
     */
    private void readFieldsIntoEvent() {
        event.setTitle(titleInput.getText().toString());
        event.setDescription(descriptionInput.getText().toString());
    }

    /**
     * isFirstLoad is true only when loading from arguments. The default reminder is added only for
     * a new event that already has a start time, so restoring saved state does not add another
     * one.
     */
    private void fillFields(boolean isFirstLoad) {
        titleInput.setText(event.getTitle());
        refreshDateLabel();
        if (event.getStartTime() != null && !isExistingEvent() && isFirstLoad) {
            resetReminders();
        }
        refreshTimes();
        refreshTagView();
        descriptionInput.setText(event.getDescription());
    }

    /**
     * An event counts as existing once it has a non-empty id; createEvent sets the id, so
     * afterwards the same event counts as existing.
     */
    private boolean isExistingEvent() {
        return !TextUtils.isEmpty(event.getId());
    }

    private View clearStartTimeButton;
    private View addEndTimeButton;
    private TextView endTimeLabel;
    private View endTimeContainer;

    /**
     * Reminders and the end time both depend on a start time, so clearing the start clears them
     * too before redrawing both time rows.
     */
    private void clearStartTime(View v) {
        event.setStartTime(null);
        reminderPanel.clear();
        event.setEndTime(null);
        refreshTimes();
    }

    private void clearEndTime(View v) {
        event.setEndTime(null);
        refreshEndTime();
    }

    /**
     * Combines the event's date with its start time, for example a date with start 09:30 gives
     * that day at 09:30. Without a start time the hour and minute are left as the CalendarDate
     * constructor sets them.
     */
    private CalendarDate createDateTime(Event event) {
        CalendarDate date = new CalendarDate(event.getDate());
        EventTime startTime = event.getStartTime();
        if (startTime != null) {
            date.setHour(startTime.getHour());
            date.setMinute(startTime.getMinute());
        }
        return date;
    }

    /**
     * The copy constructor keeps edits off originalEvent. Alarms are loaded before fillFields,
     * which may add a default reminder, and are then handed to the panel.
     */
    private void restoreFromArguments(Bundle state) {
        originalEvent = getEventFromBundle(state);

        event = new Event(originalEvent);
        List<Alarm> alarmList = loadAlarms();
        fillFields(true);
        reminderPanel.loadEntries(alarmList);
        reminderPanel.setBaseDate(createDateTime(event));
    }

    /**
     * An alarm list passed in the arguments under "Alarme" takes precedence over the alarms stored
     * for the event. Only called from restoreFromArguments, so arguments is non-null here.
     */
    private List<Alarm> loadAlarms() {
        Bundle arguments = getArguments();
        if (arguments.containsKey("Alarme")) {
            return (List<Alarm>) arguments.getSerializable("Alarme");
        }
        return ReminderScheduler.loadAlarmsForEvent(context, event);
    }

    /**
     * The reminder panel itself was serialized in onSaveInstanceState; its entries are copied into
     * the new panel built in onCreateView.
     */
    private void restoreState(Bundle savedInstanceState) {
        originalEvent = (Event) savedInstanceState.getSerializable(originalEventKey);
        event = (Event) savedInstanceState.getSerializable("Evento");
        ReminderEditor restore = (ReminderEditor) savedInstanceState.getSerializable(ReminderEditor.class.getName());
        fillFields(false);
        reminderPanel.loadEntries(restore.toModels());
        reminderPanel.setBaseDate(createDateTime(event));
    }

    /**
     * Both checks always run, so every missing field gets its label coloured at once. The date
     * check reads the button text that refreshDateLabel fills, and a missing title also takes
     * focus.
     */
    private boolean validateFields() {
        boolean isValid = true;
        boolean hasDate = StringUtils.isNotEmpty(dateButton.getText().toString());

        if (!hasDate) {
            isValid = false;
            dateLabel.setTextColor(validationErrorColor);
        } else {
            dateLabel.setTextColor(primaryTextColor);
        }
        boolean hasTitle = StringUtils.isNotEmpty(titleInput.getText().toString());

        if (!hasTitle) {
            isValid = false;
            titleInput.requestFocus();
            titleLabel.setTextColor(validationErrorColor);
        } else {
            titleLabel.setTextColor(primaryTextColor);
        }
        return isValid;
    }

    /**
     * Adds the panel's default reminder entry.
     */
    private void resetReminders() {
        reminderPanel.addDefault(false);
    }

    /**
     * The repeat icon is tinted with the theme colour when a recurrence is set and with the
     * neutral icon colour otherwise.
     */
    private void updateRepeatView() {
        String summary = RepeatText.describeRepeat(context, event);
        ((TextView) repeatButton.findViewById(R.id.btRepetirTexto)).setText(summary);
        boolean hasRepeat = event.getRecurrence() != null;
        Drawable background = repeatButton.findViewById(R.id.vIcone).getBackground();
        UiUtils.setTintColor(background, hasRepeat ? MainActivity.getColorHelper(context).getBackgroundColor() : context.getResources().getColor(R.color.icone_color));
    }

    private void refreshTimes() {
        refreshStartTime();
        refreshEndTime();
    }

    /**
     * The picker reports zero-based months while EventDate takes one-based ones, so picking March
     * gives monthOfYear 2 and stores 3. CalendarDate's month goes to the picker unchanged.
     */
    private void showDatePicker() {
        CalendarDate date = new CalendarDate(event.getDate());
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                event.setDate(new EventDate(year, monthOfYear + 1, dayOfMonth));
                refreshDateLabel();
            }
        }, date.getYear(), date.getMonth(), date.getDay());
        datePicker.show();
    }

    /**
     * The recurrence is linked to the event. It is inserted when it has no id and updated
     * otherwise; with no recurrence, every recurring row for the event is deleted. Recurring
     * alarms are rescheduled in every case.
     */
    private void persistEvent() {
        Note repetition = event.getRecurrence();
        if (repetition != null) {
            repetition.setEvent(event);
            if (TextUtils.isEmpty(repetition.getId())) {
                RepetitionQueries.insertRepetition(context, repetition, true);
            } else {
                EventActions.saveRepetition(context, repetition, true);
            }
        } else {
            RecurringEventDao repository = new RecurringEventDao(context);
            repository.deleteByEvent(event);
        }
        RecurringAlarmHelper.rescheduleVirtualAlarms(context);
    }

    /**
     * The toolbar becomes the support action bar with an up arrow. The status bar gets a dimmed
     * version of the bar colour only from Lollipop on, where setStatusBarColor exists.
     */
    private void setupToolbar(String titleText, @ColorInt int color) {
        this.setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleText);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        appBar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(color));
        }
    }

    /**
     * Both the label and the reminder panel's base date come from the same date and time, so
     * reminders follow any date change.
     */
    private void refreshDateLabel() {
        dateButton.setText(formatDate(createDateTime(event)));
        reminderPanel.setBaseDate(createDateTime(event));
    }

    /**
     * Produces "weekday, day month year". The weekday field starts at 1, so 1 is subtracted to
     * index the array, while the month is used as the index directly.
     */
    private String formatDate(CalendarDate date) {
        return String.format("%s, %d %s %d",
                weekdayAbbreviations[date.getWeekdayField() - 1],
                date.getDay(),
                monthAbbreviations[date.getMonth()],
                date.getYear());
    }

    /**
     * Shows the event's tag name and tints the round marker with the tag colour.
     */
    private void refreshTagView() {
        categoryLabel.setText(event.getType().getName());
        Drawable drawable = rootView.findViewById(R.id.vCirculoEtiqueta).getBackground();
        drawable.setColorFilter(event.getType().getColor(), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The default reminder is added only when a start time is set for the first time, not when an
     * existing start time is changed.
     */
    private void applyStartTime(EventTime value) {
        EventTime existing = event.getStartTime();
        event.setStartTime(value);
        if (existing == null) resetReminders();
    }

    /**
     * For repeating events the date picker opens only after the user confirms this dialog.
     */
    private void showRepeatDialog() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.este_e_evento_repetido))
                .setMessage(getString(R.string.frase_alterar_data_evento_repetido))
                .setNegativeButton(R.string.cancelar, null)
                .setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDatePicker();
                    }
                }).show();
    }

    /**
     * Lists the tags from tagRepository. When fromBack is true, cancelling the dialog also
     * triggers back navigation.
     */
    private void showTagPicker(boolean fromBack) {
        final List<CalendarEvent> tags = tagRepository.getItems();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (fromBack) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((NavigationHost) getActivity()).handleBack();
                }
            });
        }
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public CalendarEvent getItem(int position) {
                return tags.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Holder stored in the row's tag so recycled rows skip the findViewById lookups.
                class TagHolder {
                    TextView titleView;
                    View circleView;
                }
                TagHolder holder;
                // Rows without a holder in their tag are inflated fresh, not reused.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_etiquetas, parent, false);
                    holder = new TagHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.tvTitulo);
                    holder.circleView = convertView.findViewById(R.id.vCirculo);
                    convertView.setTag(holder);
                } else {
                    holder = (TagHolder) convertView.getTag();
                }
                CalendarEvent tag = getItem(position);
                holder.titleView.setText(tag.getName());
                Drawable drawable = holder.circleView.getBackground();
                drawable.setColorFilter(tag.getColor(), PorterDuff.Mode.SRC_ATOP);
                return convertView;
            }
        };

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the clicked position, the same index the adapter used for this list.
                event.setType(tags.get(which));
                refreshTagView();
            }
        });
        builder.show();
    }

    private Event getEventFromBundle(Bundle arguments) {
        return (Event) arguments.getSerializable("Evento");
    }

    /**
     * insertEvent's return value becomes the string id, set before alarms and the recurrence are
     * written so both refer to the new event.
     */
    private void createEvent() {
        String eventId = String.valueOf(EventActions.insertEvent(getActivity(), event, true));
        event.setId(eventId);
        ReminderScheduler.scheduleEventAlarms(context, reminderPanel.toModels(), event, false);
        persistEvent();
    }

    /**
     * Up navigation goes back without saving; the save item runs the same path as submitEvent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int action = item.getItemId();
        if (action == android.R.id.home) {
            ((NavigationHost) getActivity()).handleBack();
            return true;
        }
        if (action == R.id.item_salvar) {
            submitEvent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the keyboard whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * Invalid input shows a snackbar and saves nothing. Otherwise the loading overlay is shown and
     * the store work runs in the background; the callback returns early if the fragment has lost
     * its activity in the meantime.
     */
    public void submitEvent() {
        UiUtils.hideKeyboard(getActivity());
        boolean isFormValid = validateFields();

        if (!isFormValid) {
            UiUtils.makeSnackbar(rootView, getString(R.string.preencher_campos_destacados), Snackbar.LENGTH_LONG).show();
            return;
        }
        readFieldsIntoEvent();
        rootView.findViewById(R.id.containerLoading).setVisibility(View.VISIBLE);

        BackgroundTask.runInBackground(new BackCallback<Void>() {
            @Override
            public Void call() {
                if (isExistingEvent()) {
                    updateEvent();
                } else {
                    createEvent();
                }
                return null;
            }
        }, new ListCallback<Void>() {
            @Override
            public void accept(Void param) {
                if (getActivity() == null) return;
                ((NavigationHost) getActivity()).handleBack();
            }
        });
    }

    /**
     * Text fields are copied in first so typed edits survive recreation. The reminder panel is
     * stored whole and read back in restoreState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        readFieldsIntoEvent();
        outState.putSerializable("Evento", event);
        outState.putSerializable(originalEventKey, originalEvent);
        outState.putSerializable(ReminderEditor.class.getName(), reminderPanel);
    }

    /**
     * Repeating events ask for confirmation before their date can be changed.
     */
    public void onDateClicked(View view) {
        if (event.getRecurrence() == null) {
            showDatePicker();
        } else {
            showRepeatDialog();
        }
    }

    /**
     * The picker opens at the current end time if set, otherwise one hour after the start, so a
     * 14:20 start opens at 15:20. With neither, it opens at a new CalendarDate's time.
     */
    public void onEndTimeClicked(View view) {
        boolean is24Hour = TimeFormatter.is24HourFormat(context);
        CalendarDate cal = new CalendarDate();
        EventTime endTime = event.getEndTime();
        if (endTime != null) {
            cal.setHour(endTime.getHour());
            cal.setMinute(endTime.getMinute());
        } else if (event.getStartTime() != null) {
            cal.setHour(event.getStartTime().getHour() + 1);
            cal.setMinute(event.getStartTime().getMinute());
        }
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                EventTime picked = new EventTime(hourOfDay, minute);
                event.setEndTime(picked);
                refreshEndTime();
            }
        }, cal.getHour(), cal.getMinute(), is24Hour);
        dialog.show();
    }

    /**
     * The picker opens at the start time, or at the date's default time when none is set. Picking
     * a time also redraws the end row, whose visibility depends on the start.
     */
    public void onStartTimeClicked(View view) {
        boolean is24Hour = TimeFormatter.is24HourFormat(context);
        CalendarDate cal = createDateTime(event);
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                EventTime picked = new EventTime(hourOfDay, minute);
                applyStartTime(picked);
                refreshTimes();
            }
        }, cal.getHour(), cal.getMinute(), is24Hour);
        dialog.show();
    }

    /**
     * Cancelled or failed recognition is ignored. The first result is capitalised and appended
     * with a trailing space, then the cursor is moved to the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TITLE_SPEECH:
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = AppIntents.capitalize(result.get(0));
                titleInput.setText(titleInput.getText() + text + " ");
                titleInput.setSelection(titleInput.getText().length());
                break;
            case REQUEST_DESCRIPTION_SPEECH:
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String spoken = AppIntents.capitalize(results.get(0));
                descriptionInput.setText(descriptionInput.getText() + spoken + " ");
                descriptionInput.setSelection(descriptionInput.getText().length());
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_salvar_item, menu);
    }

    /**
     * Order matters: the widgets and reminderPanel must exist before the form is filled, and the
     * toolbar title is chosen only after the event is loaded, since it depends on isExistingEvent.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cad_edit_evento, container, false);
        context = getActivity();
        tagRepository = new EventDrawableCache(context);
        final int themeColor = MainActivity.getColorHelper(context).getBackgroundColor();
        primaryTextColor = context.getResources().getColor(R.color.material_primary_text);
        validationErrorColor = context.getResources().getColor(R.color.vermelho_validacao);
        titleLabel = (TextView) rootView.findViewById(R.id.tvTitulo);
        titleInput = (EditText) rootView.findViewById(R.id.etTitulo);
        descriptionInput = (EditText) rootView.findViewById(R.id.etDescricao);
        dateLabel = (TextView) rootView.findViewById(R.id.tvData);
        dateButton = (TextView) rootView.findViewById(R.id.btData);
        startTimeButton = (TextView) rootView.findViewById(R.id.btHora);
        endTimeContainer = rootView.findViewById(R.id.containerHoraFim);
        endTimeLabel = (TextView) rootView.findViewById(R.id.labelBtHoraFim);
        addEndTimeButton = rootView.findViewById(R.id.btAddHoraFim);
        endTimeButton = (TextView) rootView.findViewById(R.id.btHoraFim);
        categoryLabel = (TextView) rootView.findViewById(R.id.tvTipo);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        UiUtils.tintProgressBar(context, progressBar);
        monthAbbreviations = getResources().getStringArray(R.array.abrev_meses);
        weekdayAbbreviations = getResources().getStringArray(R.array.abrev_dias_semana);
        dateButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                onDateClicked(v);
            }
        });
        startTimeButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                onStartTimeClicked(v);
            }
        });

        // One listener serves both the add button and the end-time text, so both open the same
        // picker.
        final ClickListener endTimeClickListener = new ClickListener() {
            @Override
            public void handleClick(View v) {
                onEndTimeClicked(v);
            }
        };
        addEndTimeButton.setOnClickListener(endTimeClickListener);
        endTimeButton.setOnClickListener(endTimeClickListener);
        clearStartTimeButton = rootView.findViewById(R.id.btApagarHora);

        clearStartTimeButton.setOnClickListener(v -> clearStartTime(v));
        rootView.findViewById(R.id.btApagarHoraFim).setOnClickListener(v -> clearEndTime(v));

        repeatButton = rootView.findViewById(R.id.btRepetir);
        repeatButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                final Note repeat = event.getRecurrence();
                // The old recurrence id is copied onto the dialog's result, so persistEvent
                // updates the stored recurrence instead of inserting a new one.
                final String repeatId = repeat != null ? repeat.getId() : null;
                RecurrenceDialog recurrenceDialog = new RecurrenceDialog();
                recurrenceDialog.show(getActivity(), repeat, new Listener<Note>() {
                    @Override
                    public void onResult(Note result) {
                        if (result != null) {
                            result.setId(repeatId);
                        }

                        event.setRecurrence(result);
                        updateRepeatView();
                    }
                });
            }
        });

        final View tagSelector = rootView.findViewById(R.id.vgItemEtiqueta);
        tagSelector.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                showTagPicker(false);
            }
        });

        // Option list handed to ReminderEditor, with the values passed in this order.
        Integer[] reminders = new Integer[]{
                0, 10, 15, 30,
                60, 120, 180,
                1440, -1, null
        };
        reminderPanel = new ReminderEditor(context, rootView, reminders, false);
        reminderPanel.setupAddButton();
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        reminderPanel.scrollToBottom(scrollView);
        // Caps the reminder panel at 10 entries.
        reminderPanel.setLimite(10, new Listener() {
            @Override
            public void onResult(Object param) {

            }
        });

        rootView.findViewById(R.id.btSpeechTitulo).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                AppIntents.startVoiceRecognition(EventEditFragment.this, REQUEST_TITLE_SPEECH);
            }
        });

        rootView.findViewById(R.id.btSpeechDescricao).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {

                AppIntents.startVoiceRecognition(EventEditFragment.this, REQUEST_DESCRIPTION_SPEECH);
            }
        });

        final View clearTitleButton = rootView.findViewById(R.id.btApagarTitulo);
        clearTitleButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                titleInput.setText("");
            }
        });

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearTitleButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

        });

        // Saved state takes priority over arguments. With neither, a new event dated today with
        // the default tag is created.
        Bundle arguments = getArguments();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (arguments != null) {
            restoreFromArguments(arguments);
            // An event still carrying DEFAULT_TAG is given the first tag found by findDefaultType
            // in its place.
            boolean hasEmptyTag = CalendarEvent.EMPTY.getId().equals(event.getType().getId());
            if (hasEmptyTag) {
                event.setType(CommonUtils.findDefaultType(tagRepository));
                refreshTagView();
            }
        } else {
            if (event == null) {
                event = new Event();
                event.setDate(new CalendarDate().toDateValue());
                event.setType(CommonUtils.findDefaultType(tagRepository));
            }
            fillFields(false);
        }
        UiUtils.tintDividers(context, rootView, themeColor);
        setupToolbar(
                getString(isExistingEvent() ? R.string.evento : R.string.novo_evento),
                ThemeUtils.isDarkTheme(context) ? ColorPrefs.darkenColor(themeColor) : themeColor);
        updateRepeatView();
        return rootView;
    }

}
