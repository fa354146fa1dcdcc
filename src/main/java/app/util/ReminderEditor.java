/*
 * Keeps a set of reminders and shows each one as a row in a container view. A reminder is either a
 * number of minutes before a base moment or a fixed date and time, and each has an alert mode.
 * Reminders live in a TreeSet ordered by compareTo, and the container is rebuilt in that order
 * whenever one is added. The add button, the edit listener and the remove listener all go through
 * showReminderDialog, then addAndNotify or removeEntry; aoAlterar hears about additions. toModels
 * and loadEntries convert to and from Alarm objects.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import app.listeners.ClickListener;
import app.data.model.Alarm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ReminderEditor implements Serializable {

    /**
     * Alert mode used for new reminders. The constructor loads the stored default, and each
     * showReminderDialog call and the popup's mode buttons overwrite it.
     */
    private String tipoModoAlerta;
    private transient final String TIPO_MINUTOS_ANTES = "TIPO_MINUTOS_ANTES";
    private transient final String TIPO_DATA_HORA = "TIPO_DATA_HORA";
    /**
     * Last moment picked in the date and time dialog; resolveDate prefers it to dataFixa.
     */
    private transient CalendarDate data;
    /**
     * Base moment for minutes-before reminders; when it is set, rows whose moment has passed are
     * struck through.
     */
    private transient CalendarDate dataFixa;
    private transient Listener aoAlterar;
    private transient Listener aoAlcancarLimite;
    private transient Context context;
    private transient View viewRaiz;
    private transient ViewGroup containerNotificacoes;
    private transient boolean usarTipoPopup;
    /**
     * Maximum number of reminders; once the set holds this many, the add button calls
     * aoAlcancarLimite instead of opening the dialog.
     */
    private transient int limite = 500;
    /**
     * Minute offsets offered in the popup list, in display order. null means pick a date and time,
     * and -1 means add several. It must be set for popup mode, and the two-argument constructor
     * leaves it null.
     */
    private transient Integer[] itens;
    /**
     * Ordered by Reminder.compareTo, which looks only at valor, so two reminders with the same
     * value count as one entry whatever their type or alert mode.
     */
    private Set<Reminder> notifications = new TreeSet<>();

    public ReminderEditor(Context context, View view) {
        this(context, view, null, false);
    }

    /**
     * One reminder. tipo tells how valor is read: an Integer minute offset for minutes-before, or
     * a Long from CalendarDate.getTimeInMillis for a fixed date and time. view is the row
     * currently showing it.
     */
    class Reminder implements Serializable, Comparable {

        String tipo;
        Number valor;
        String tipoModoAlerta;
        transient View view;

        public Reminder(){}

        public Reminder(String tipo, Number valor, String tipoModoAlerta) {
            this.tipo = tipo;
            this.valor = valor;
            this.tipoModoAlerta = tipoModoAlerta;
        }

        /**
         * Only a date-time reminder maps to a moment; a minutes-before reminder returns null, and
         * resolveDate then supplies a fallback.
         */
        CalendarDate toData() {
            if (TIPO_DATA_HORA.equals(tipo)) {
                return new CalendarDate((long) valor);
            }

            return null;
        }

        @Override
        public int compareTo(Object other) {
            if (other instanceof Reminder) {
                Reminder outra = (Reminder) other;
                if (valor instanceof Long && outra.valor instanceof Long) {
                    return ((Long) valor).compareTo((Long) outra.valor);
                } else if (valor instanceof Integer && outra.valor instanceof Integer) {
                    return ((Integer) valor).compareTo((Integer) outra.valor);
                } else if (valor instanceof Long) {
                    return 1;
                } else {
                    return -1;
                }
            }

            return 0;
        }

        String getText() {
            // An unknown tipo falls through to an empty label.
            switch (tipo) {
                case "TIPO_MINUTOS_ANTES":
                    return formatMinutes((Integer) valor);
                case "TIPO_DATA_HORA":
                    return formatDate(new CalendarDate((long) valor));
            }

            return "";
        }

        @Override
        public boolean equals(Object o) {
            // Matches on tipo and valor but not on alert mode; the TreeSet itself goes by
            // compareTo, not by this method.
            if (o instanceof Reminder) {
                Reminder r = (Reminder) o;
                return tipo.equals(r.tipo) && valor.equals(r.valor);
            }

            return false;
        }
    }

    public ReminderEditor(Context context, View view, Integer[] itens, boolean usarTipoPopup) {
        this.context = context;
        this.viewRaiz = view;
        this.itens = itens;
        this.usarTipoPopup = usarTipoPopup;
        // Starts from the stored default alert mode, with the notification mode passed as the
        // fallback value.
        tipoModoAlerta = ApplicationImpl.getInstance().getRepository().getValue(context, "KEY_TIPO_LEMBRETE_PADRAO_MODO_ALERTA", "MODO_ALERTA_NOTIFICACAO", String.class);
        containerNotificacoes = (ViewGroup) view.findViewById(R.id.containerNotificacoes);
    }

    // a null option stands for "other" (pick date and time), -1 for "add several"
    private String formatMinutes(Integer minutos) {
        if (minutos == null) {
            return context.getString(R.string.outro);
        } else if (minutos == -1) {
            return context.getString(R.string.adicionar_varios);
        } else if (minutos == 0) {
            return context.getString(R.string.no_horario);
        } else if (minutos == 1) {
            return minutos + " " + context.getString(R.string.minuto_antes);
        } else if (minutos == 60) {
            return 1 + " " + context.getString(R.string.hora_antes);
        } else if (minutos == 120) {
            return 2 + " " + context.getString(R.string.horas_antes);
        } else if (minutos == 180) {
            return 3 + " " + context.getString(R.string.horas_antes);
        } else if (minutos == 1440) {
            return 1 + " " + context.getString(R.string.dia_antes);
        } else {
            return minutos + " " + context.getString(R.string.minutos_antes);
        }
    }

    /**
     * One label for each itens entry, in the same order, so a list position maps straight back to
     * itens[position].
     */
    private List<String> buildOptionLabels() {
        List<String> labels = new ArrayList<>();

        for (Integer item : itens) {
            labels.add(formatMinutes(item));
        }

        return labels;
    }

    private String formatDate(CalendarDate date) {
        String[] nomes = context.getResources().getStringArray(R.array.abrev_meses);
        int dia = date.getDay();
        int ano = date.getYear();
        // The month value indexes the month array as it is; the weekday field is taken minus one.
        String mes = nomes[date.getMonth()];
        String hora = TimeFormatter.formatTime(date.getHour(), date.getMinute(), TimeFormatter.is24HourFormat(context), "h");
        String semana = context.getResources().getStringArray(R.array.abrev_dias_semana)[date.getWeekdayField() - 1];
        return String.format("%s, %d %s %d - %s", semana, dia, mes, ano, hora);
    }

    interface ReminderListCallback {
        void onReminders(List<Reminder> lembretes);
    }

    private void pickDate(final CalendarDate date, final ReminderListCallback notificationCallback, final String tipoModoAlerta) {
        DateTimePicker.pickDateAndTime(context, date, new Listener<CalendarDate>() {
            @Override
            public void onResult(CalendarDate picked) {
                // Remembered so the next dialog opened with no date of its own starts from this
                // moment.
                data = picked;
                // A picked moment always produces exactly one date-time reminder.
                notificationCallback.onReminders(Arrays.asList(new Reminder(TIPO_DATA_HORA, picked.getTimeInMillis(), tipoModoAlerta)));
            }
        });
    }

    /**
     * Asks for one or more reminders and hands them to callback. Without the popup flag, it offers
     * only the two alert modes and then goes straight to the date and time pickers. With the flag,
     * one dialog combines a mode toggle with the itens list.
     */
    final void showReminderDialog(final CalendarDate date, final ReminderListCallback callback, final String tipoModoAlerta) {
        // The passed mode becomes the shared current mode, which the popup's selector reads and
        // its buttons change.
        this.tipoModoAlerta = tipoModoAlerta;

        if (!this.usarTipoPopup) {
            String[] tiposList = {context.getString(R.string.notificacao), context.getString(R.string.alarme)};
            new AlertDialog.Builder(context).setItems(tiposList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // tiposList has only indexes 0 and 1, so tipo is set before pickDate runs.
                    String tipo = null;

                    switch (which) {
                        case 0:
                            tipo = "MODO_ALERTA_NOTIFICACAO";
                            break;
                        case 1:
                            tipo = "MODO_ALERTA_ALARME";
                            break;
                    }

                    pickDate(date, callback, tipo);
                }
            }).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_selecionar_lembrete, null);
            builder.setView(layout);

            final ViewGroup btNotificacao = (ViewGroup) layout.findViewById(R.id.btNotificacao);
            final ViewGroup btAlarme = (ViewGroup) layout.findViewById(R.id.btAlarme);
            final ImageView separador = (ImageView) layout.findViewById(R.id.separador);

            // restyles the two mode buttons after the selected alert mode
            final Runnable updateSelector = new Runnable() {

                // Looked up once, when the Runnable is built, and reused by every run.
                TextView tvNotificacao = (TextView) btNotificacao.findViewById(R.id.tvNotificacao);
                TextView tvAlarme = (TextView) btAlarme.findViewById(R.id.tvAlarme);
                View vIconeAlarme = btAlarme.findViewById(R.id.vIconeAlarme);

                @Override
                public void run() {
                    int cor = MainActivity.getColorHelper(context).getBackgroundColor();
                    GradientDrawable backNotification = (GradientDrawable) btNotificacao.getBackground();
                    GradientDrawable backAlarme = (GradientDrawable) btAlarme.getBackground();
                    separador.getDrawable().setColorFilter(cor, PorterDuff.Mode.SRC_ATOP);

                    // An unknown mode leaves the buttons as they are and also skips the stroke
                    // below.
                    switch (ReminderEditor.this.tipoModoAlerta) {
                        case "MODO_ALERTA_NOTIFICACAO":
                            tvNotificacao.setTextColor(Color.WHITE);
                            tvAlarme.setTextColor(context.getResources().getColor(R.color.material_disabled_text));
                            tvNotificacao.setTypeface(Typeface.DEFAULT_BOLD);
                            tvAlarme.setTypeface(Typeface.DEFAULT);
                            backNotification.setColor(cor);
                            backAlarme.setColor(Color.TRANSPARENT);
                            vIconeAlarme.setVisibility(View.INVISIBLE);
                            backNotification.setStroke(1, cor);
                            // Reassigned so the shared stroke line below gives the alarm button a
                            // divider-coloured outline; in alarm mode, cor keeps the theme colour.
                            cor = context.getResources().getColor(R.color.material_divider);
                            break;
                        case "MODO_ALERTA_ALARME":
                            tvNotificacao.setTextColor(context.getResources().getColor(R.color.material_disabled_text));
                            tvAlarme.setTextColor(Color.WHITE);
                            tvNotificacao.setTypeface(Typeface.DEFAULT);
                            tvAlarme.setTypeface(Typeface.DEFAULT_BOLD);
                            backNotification.setColor(Color.TRANSPARENT);
                            backAlarme.setColor(cor);
                            vIconeAlarme.setVisibility(View.VISIBLE);
                            backNotification.setStroke(1, context.getResources().getColor(R.color.material_divider));
                            break;
                        default:
                            return;
                    }

                    backAlarme.setStroke(1, cor);
                }
            };

            // Styles the toggle for the incoming mode before the dialog appears.
            updateSelector.run();

            btNotificacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReminderEditor.this.tipoModoAlerta = "MODO_ALERTA_NOTIFICACAO";
                    updateSelector.run();
                }
            });

            btAlarme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReminderEditor.this.tipoModoAlerta = "MODO_ALERTA_ALARME";
                    updateSelector.run();
                }
            });

            // These are labels; the click handler reads ReminderEditor.this.itens because this
            // local name shadows the field.
            List<String> itens = buildOptionLabels();
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.dialog_item_list_selecionar_lembrete);
            arrayAdapter.addAll(itens);

            ListView listView = (ListView) layout.findViewById(R.id.listView);
            listView.setAdapter(arrayAdapter);

            // Shown before the item listener is set, because that listener needs the dialog in
            // order to dismiss it.
            final AlertDialog dialog = builder.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // Positions match itens one to one, because the labels were built from it in
                    // order.
                    Integer item = ReminderEditor.this.itens[position];

                    if (item == null) {
                        pickDate(date, callback, ReminderEditor.this.tipoModoAlerta);
                    } else if (item != -1) {
                        callback.onReminders(Arrays.asList(new Reminder(TIPO_MINUTOS_ANTES, item, ReminderEditor.this.tipoModoAlerta)));
                    } else {
                        // Add several gives five minutes-before reminders at 0, 15, 30, 60 and 120
                        // minutes, all in the current mode.
                        callback.onReminders(Arrays.asList(
                                new Reminder(TIPO_MINUTOS_ANTES, 0, ReminderEditor.this.tipoModoAlerta),
                                new Reminder(TIPO_MINUTOS_ANTES, 15, ReminderEditor.this.tipoModoAlerta),
                                new Reminder(TIPO_MINUTOS_ANTES, 30, ReminderEditor.this.tipoModoAlerta),
                                new Reminder(TIPO_MINUTOS_ANTES, 60, ReminderEditor.this.tipoModoAlerta),
                                new Reminder(TIPO_MINUTOS_ANTES, 120, ReminderEditor.this.tipoModoAlerta)));
                    }
                }
            });
        }
    }

    // strikes through reminders whose moment has already passed
    private CharSequence formatarTexto(Reminder reminder) {
        CharSequence text = reminder.getText();
        if (dataFixa == null) return text;
        CalendarDate data = null;
        if (TIPO_DATA_HORA.equals(reminder.tipo)) {
            data = new CalendarDate((long) reminder.valor);
        } else if (TIPO_MINUTOS_ANTES.equals(reminder.tipo)) {
            // The moment is the base minus the offset: a base of 10:00 with an offset of 15 gives
            // 9:45.
            data = new CalendarDate(dataFixa.getTimeInMillis());
            data.addMinutes(-(int) reminder.valor);
        }

        // A moment at or before now counts as passed.
        if (data.compareDateTime(new CalendarDate()) <= 0) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), 0);
            text = spannableString;
        }
        return text;
    }

    /**
     * Start moment for a dialog: the given date, else the last picked one, else the base date,
     * else now.
     */
    final CalendarDate resolveDate(CalendarDate date) {
        if (date != null) return date;
        if (this.data != null) return data;
        if (dataFixa != null) return dataFixa;
        return new CalendarDate();
    }

    /**
     * Detaches the row from whatever parent holds it, then drops the entry. The set finds it by
     * compareTo, so the entry with the same valor is removed. aoAlterar is not called.
     */
    final void removeEntry(Reminder reminder) {
        ((ViewGroup) reminder.view.getParent()).removeView(reminder.view);
        notifications.remove(reminder);
    }

    /**
     * Builds a removable, editable row for reminder and re-lays out every row in set order.
     */
    private void addEntryView(Reminder reminder) {
        View view = LayoutInflater.from(context).inflate(R.layout.notificacao_modelo, containerNotificacoes, false);
        view.findViewById(R.id.imgSimbolo).setVisibility(reminder.tipoModoAlerta.equals("MODO_ALERTA_ALARME") ? View.VISIBLE : View.INVISIBLE);

        final ImageView btRemover = (ImageView) view.findViewById(R.id.btRemover);
        int cor = MainActivity.getColorHelper(context).getBackgroundColor();
        UiUtils.setTintColor(btRemover.getDrawable(), cor);
        btRemover.setOnClickListener(new RemoveClickListener(this, btRemover, view, reminder));
        view.findViewById(R.id.tvTexto).setOnClickListener(new EditClickListener(this, reminder));

        // view must be set before the rebuild loop, which adds every entry.view.
        reminder.view = view;
        // Removing before adding lets this reminder replace one that compares equal, new view and
        // mode included; TreeSet.add alone would keep the old element.
        notifications.remove(reminder);
        notifications.add(reminder);
        updateEntryText(reminder);

        // rebuild the container so the views follow the set's order
        containerNotificacoes.removeAllViews();

        for (Reminder entry : notifications) {
            containerNotificacoes.addView(entry.view);
        }
    }

    final void addAndNotify(Reminder reminder) {
        addEntry(reminder, true);
    }

    /**
     * With notify false, aoAlterar is not called; addDefault passes its caller's choice through.
     */
    private void addEntry(Reminder reminder, boolean notify) {
        addEntryView(reminder);

        if (notify) notifyChanged();
    }

    /**
     * reminder.view must already be set; the text comes from formatarTexto, so past moments show
     * struck through.
     */
    private void updateEntryText(Reminder reminder) {
        TextView tvTexto = (TextView) reminder.view.findViewById(R.id.tvTexto);
        tvTexto.setText(formatarTexto(reminder));
    }

    /**
     * Every minutes-before row's struck state depends on dataFixa, so all texts are redone
     * together.
     */
    private void refreshTexts() {
        for (Reminder reminder : notifications) {
            updateEntryText(reminder);
        }
    }

    public void setupAddButton() {
        viewRaiz.findViewById(R.id.btAdicionarNotificacao).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                // With the default limite of 500, this check comes into play mainly after
                // setLimite lowers it.
                if (limite <= notifications.size()) {
                    if (aoAlcancarLimite != null) aoAlcancarLimite.onResult(null);
                } else {
                    CalendarDate date = resolveDate(null);

                    showReminderDialog(date, new ReminderListCallback() {
                        @Override
                        public void onReminders(List<Reminder> notifications) {
                            // The parameter shadows the notifications field; this loop walks the
                            // dialog's result.
                            for (Reminder reminder : notifications) {
                                addAndNotify(reminder);
                            }
                        }
                    }, tipoModoAlerta);
                }
            }
        });
    }

    /**
     * Replaces any aoAlterar listener, so each change scrolls scrollView to its end.
     */
    public void scrollToBottom(final ScrollView scrollView) {
        setAoAlterar(new Listener() {
            @Override
            public void onResult(Object object) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting twice puts the scroll two queue turns after the change, behind
                        // anything queued in between for the newly added row.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * One Alarm for each reminder, in set order; date-time reminders get the millisecond type, and
     * minutes-before reminders keep their type name.
     */
    public List<Alarm> toModels() {
        List<Alarm> alarmes = new ArrayList<>();

        for (Reminder reminder : notifications) {
            Alarm alarm = new Alarm();

            if (TIPO_DATA_HORA.equals(reminder.tipo)) {
                alarm.setType("TIPO_TIME_EM_MILLISSEG");
                alarm.setTimeInMillis((Long) reminder.valor);
            } else if (TIPO_MINUTOS_ANTES.equals(reminder.tipo)) {
                alarm.setType("TIPO_MINUTOS_ANTES");
                alarm.setMinutesBefore((Integer) reminder.valor);
            }
            alarm.setAlertMode(reminder.tipoModoAlerta);
            alarmes.add(alarm);
        }

        return alarmes;
    }

    /**
     * Reverse of toModels; an unknown Alarm type leaves tipo and valor null, which loadEntries
     * checks for.
     */
    private Reminder paraReminder(Alarm alarm) {
        Reminder reminder = new Reminder();

        if ("TIPO_MINUTOS_ANTES".equals(alarm.getType())) {
            reminder.tipo = TIPO_MINUTOS_ANTES;
            reminder.valor = alarm.getMinutesBefore();
        } else if ("TIPO_TIME_EM_MILLISSEG".equals(alarm.getType())) {
            reminder.tipo = TIPO_DATA_HORA;
            reminder.valor = alarm.getTimeInMillis();
        }

        reminder.tipoModoAlerta = alarm.getAlertMode();
        return reminder;
    }

    public void notifyChanged() {
        if (aoAlterar != null) aoAlterar.onResult(null);
    }

    /**
     * Swaps in an empty set and clears the rows without calling aoAlterar.
     */
    public void clear() {
        notifications = new TreeSet<>();
        containerNotificacoes.removeAllViews();
    }

    /**
     * Rows are added through addEntryView, so aoAlterar is not called while loading.
     */
    public void loadEntries(List<Alarm> notifications) {
        if (notifications == null) return;

        for (Alarm alarm : notifications) {
            Reminder reminder = paraReminder(alarm);
            // A reminder of an unknown type has nothing to show or compare, so it is skipped.
            if (reminder.tipo != null) addEntryView(reminder);
        }
    }

    /**
     * With null, every row goes back to plain text on the refresh.
     */
    public void setBaseDate(CalendarDate data) {
        this.dataFixa = data;
        refreshTexts();
    }

    public void setAoAlterar(Listener aoAlterar) {
        this.aoAlterar = aoAlterar;
    }

    /**
     * Reminders need a moment to count from: without one the add button is disabled and the
     * reminder rows are hidden.
     */
    public void setHasAlerts(boolean hasAlerts) {
        View btAdicionar = viewRaiz.findViewById(R.id.btAdicionarNotificacao);
        btAdicionar.setEnabled(hasAlerts);
        btAdicionar.setAlpha(hasAlerts ? 1f : 0.4f);
        containerNotificacoes.setVisibility(hasAlerts ? View.VISIBLE : View.GONE);
    }

    public void setUsarTipoPopup(boolean usarPopup) {
        this.usarTipoPopup = usarPopup;
    }

    /**
     * aoAlcancarLimite receives null when the add button is tapped at the limit.
     */
    public void setLimite(int limite, Listener aoAlcancarLimite) {
        this.limite = limite;
        this.aoAlcancarLimite = aoAlcancarLimite;
    }

    /**
     * Adds a reminder for the moment itself (0 minutes before) in the current mode; it replaces
     * any entry already at 0.
     */
    public void addDefault(boolean notificar) {
        addEntry(new Reminder(TIPO_MINUTOS_ANTES, 0, tipoModoAlerta), notificar);
    }

    /**
     * Builds a read-only listing with the remove button hidden and no click listeners. The
     * empty-state text shows when there are no reminders. reminder.view now points at these rows.
     */
    public void render() {
        containerNotificacoes.removeAllViews();

        if (notifications.size() == 0) {
            viewRaiz.findViewById(R.id.tvSemNotificacoes).setVisibility(View.VISIBLE);
        } else {
            viewRaiz.findViewById(R.id.tvSemNotificacoes).setVisibility(View.GONE);
        }

        for (Reminder reminder : notifications) {
            View view = LayoutInflater.from(context).inflate(R.layout.notificacao_modelo, containerNotificacoes, false);
            view.findViewById(R.id.imgSimbolo).setVisibility(reminder.tipoModoAlerta.equals("MODO_ALERTA_ALARME") ? View.VISIBLE : View.INVISIBLE);
            view.findViewById(R.id.btRemover).setVisibility(View.GONE);
            reminder.view = view;
            containerNotificacoes.addView(view);
            updateEntryText(reminder);
        }
    }
}
