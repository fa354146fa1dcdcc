/*
 * Lets the user choose how a note repeats, in two dialog steps. show stores the activity and a new
 * Note built from the given rule (or a type 0 rule when none is given), then opens a single-choice
 * list of preset options. Picking a preset sends a new Note to the listener, or null for no
 * repeat. Picking the custom option opens a second dialog whose views edit the stored Note in
 * place: interval count, unit (day, week, month), weekdays and end date. Only Save hands that Note
 * to the listener.
 */
package app.eventlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.util.CalendarDate;
import app.util.DateTimePicker;
import app.util.Listener;
import app.util.WeekdayUtils;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.CustomViews.TextViewBGCirculo;
import com.bratavio.taskagenda.R;

import app.data.model.EventDate;
import app.data.model.Note;

import tasklist.DateFormatter;

import java.util.HashMap;
import java.util.Map;

import app.listeners.ClickListener;
import ui.RadioGroupHelper;

public class RecurrenceDialog
{
    /**
     * Set by show before any dialog opens; every other method reads these two fields, so show must
     * be the entry point.
     */
    private FragmentActivity context;
    private Note recurrence;
    /**
     * Holds the custom dialog's inflated layout; updateWeekDaysVisibility looks views up in it, so
     * it is only usable after showCustomDialog has run.
     */
    private View dialogView;
    // repeat unit (5 = day, 6 = week, 7 = month) -> label
    private Map<Integer, String> labels;

    /**
     * Positions in the items array built in showRepeatTypeDialog; the order of these values must
     * match the order of the strings there.
     */
    private final int optionNever      = 0;
    private final int optionDaily      = 1;
    private final int optionWeekly     = 2;
    private final int optionMonthly    = 3;
    private final int optionYearly     = 4;
    private final int optionCustom     = 5;

    /**
     * Stored as view tags on the custom dialog's three clickable TextViews so the shared
     * tagClickListener can tell which one was tapped.
     */
    final int tagRepeatCount = 1;
    final int tagRepeatType  = 2;
    final int tagEndDate     = 3;

    private View.OnClickListener tagClickListener = new ClickListener()
    {
        @Override
        public void handleClick(View v)
        {
            final TextView textView = (TextView) v;
            final PopupMenu popupMenu = new PopupMenu(context, textView);
            final Menu menu = popupMenu.getMenu();

            // The tag was set as an Integer in showCustomDialog; a view without a tag would fail
            // here on unboxing.
            int tag = (int) textView.getTag();
            switch (tag)
            {
                case tagRepeatCount:
                {
                    // Offers counts 1 to 60, using each count as the item id so the chosen id can
                    // be stored directly as the sequence.
                    for (int i = 0; i < 60; i++)
                        menu.add(0, i+1, i, String.valueOf(i+1));

                    PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener()
                    {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            recurrence.setSequence( item.getItemId() );

                            textView.setText( String.valueOf(recurrence.getSequence()) );
                            return true;
                        }
                    };

                    popupMenu.setOnMenuItemClickListener(listener);
                    break;
                }

                case tagRepeatType:
                {
                    // Item ids 5, 6 and 7 are the unit codes themselves, so the id read back in
                    // the listener goes straight into setType and is also the key into labels.
                    menu.add(0, 5, 0, labels.get(5));
                    menu.add(0, 6, 1, labels.get(6));
                    menu.add(0, 7, 2, labels.get(7));

                    PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener()
                    {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            int repeatType = item.getItemId();
                            recurrence.setType(repeatType);

                            textView.setText( labels.get(repeatType) );

                            // Switching the unit shows the weekday row only when the new unit is
                            // week (6).
                            updateWeekDaysVisibility();

                            return true;
                        }
                    };

                    popupMenu.setOnMenuItemClickListener(listener);
                    break;
                }

                case tagEndDate:
                {
                    // Starts the picker at the stored end date when one exists, otherwise at a new
                    // CalendarDate.
                    CalendarDate initialDate = new CalendarDate();
                    EventDate eventDate = recurrence.getEndDate();

                    if (eventDate != null)
                        initialDate.setFromDateValue( eventDate );

                    DateTimePicker.pickDate(context, initialDate, new Listener<CalendarDate>()
                    {
                        @Override
                        public void onResult(CalendarDate picked)
                        {
                            final EventDate date = picked.toDateValue();

                            recurrence.setEndDate( date );
                            textView.setText(DateFormatter.formatDate(context, recurrence.getEndDate()) );
                        }
                    });
                    break;
                }
            }

            popupMenu.show();
        }
    };

    /**
     * Colours each weekday circle according to whether the rule contains that day, and makes each
     * circle toggle its day when clicked.
     */
    private void setupWeekDays(final ViewGroup container)
    {
        final ClickListener clickListener = new ClickListener()
        {
            @Override
            public void handleClick(View v)
            {
                // The tag is the child's position in the container, converted to the rule's
                // weekday value before it is added or removed.
                final int index = (int) v.getTag();
                final int weekday = WeekdayUtils.shiftWeekdayIndex(index);
                final boolean checked = !recurrence.getWeekDays().contains(weekday);

                if (checked)
                     recurrence.addWeekDay(weekday);
                else recurrence.removeWeekDay(weekday);

                // Rebuilds the whole row after each toggle so colours always match the rule; the
                // listeners are attached again, which is harmless.
                setupWeekDays(container);
            }
        };

        final int count = container.getChildCount();

        for (int i = 0; i < count; i++)
        {
            final TextViewBGCirculo textView = (TextViewBGCirculo) container.getChildAt(i);
            // Child positions are used as indices, so the container's children must be exactly the
            // weekday circles, in display order.
            textView.setTag( i );

            final int circleColor;
            final int textColor;

            final boolean checked = recurrence.getWeekDays().contains(WeekdayUtils.shiftWeekdayIndex(i));

            if (checked)
            {
                textColor   = Color.WHITE;
                // Selected days get white text on the app's current background colour; unselected
                // days use the fixed resource colours below.
                circleColor = MainActivity.getColorHelper(context).getBackgroundColor();
            }

            else
            {
                circleColor = context.getResources().getColor( R.color.color_destaque_personalizar_recorrencia );
                textColor   = context.getResources().getColor( R.color.material_primary_text );
            }

            textView.setTextColor( textColor );
            textView.setCorCirculo( circleColor );

            textView.setOnClickListener( clickListener );
            // Shows only the upper-cased first letter of the weekday name; the name lookup takes
            // the shifted weekday value minus one.
            textView.setText( WeekdayUtils.getWeekdayName(context, WeekdayUtils.shiftWeekdayIndex(i) - 1 ).substring(0, 1).toUpperCase() );
        }
    }

    private void showRepeatTypeDialog(final Listener<Note> listener)
    {
        // Picks which option starts checked: types 1 to 4 map to the matching preset, 5 to 7 to
        // custom, and anything else (including 0) to "never". For example, type 6 preselects index
        // 5, custom.
        int index = optionNever;

        switch (recurrence.getType())
        {
            case 1: { index = optionDaily; break; }
            case 2: { index = optionWeekly; break; }
            case 3: { index = optionMonthly; break; }
            case 4: { index = optionYearly; break; }
            case 5:
            case 6:
            case 7:
            { index = optionCustom; break; }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MaterialThemeDialog);
        final String[] items = new String[]
        {
            context.getString(R.string.nao_se_repete),
            context.getString(R.string.todo_dia),
            context.getString(R.string.toda_semana),
            context.getString(R.string.todo_mes),
            context.getString(R.string.todo_ano),
            context.getString(R.string.personalizar)
        };

        DialogInterface.OnClickListener itemsListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    // No repeat is reported as a null result, not as a Note.
                    case optionNever:
                    { listener.onResult(null); break; }

                    // Each preset sends a fresh Note built from the option index, so earlier edits
                    // to the stored rule are not carried over.
                    case optionDaily:
                    { listener.onResult(new Note(1)); break; }

                    case optionWeekly:
                    { listener.onResult(new Note(2)); break; }

                    case optionMonthly:
                    { listener.onResult(new Note(3)); break; }

                    case optionYearly:
                    { listener.onResult(new Note(4)); break; }

                    case optionCustom:
                    {
                        // The custom dialog opens while this list is still showing; it is
                        // dismissed right after.
                        showCustomDialog(listener);
                        break;
                    }
                }

                dialog.dismiss();
            }
        };

        builder.setSingleChoiceItems(items, index, itemsListener);
        builder.show();
    }

    private void showCustomDialog(final Listener<Note> listener)
    {
        // Rebuilt each time the custom dialog opens; tagClickListener reads it for the unit popup.
        labels = new HashMap<>();
        labels.put(5, context.getString(R.string.dia) );
        labels.put(6, context.getString(R.string.semana_minusculo) );
        labels.put(7, context.getString(R.string.mes) );

        // A preset or empty rule (type 0 to 4) has no custom unit, so the editor starts on week.
        // For example, a weekly preset of type 2 becomes type 6 here and the weekday row is shown.
        if (!labels.containsKey( recurrence.getType() ))
            recurrence.setType( 6 );

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        dialogView = inflater.inflate(R.layout.dialog_personalizar_recorrencia, null);

        TextView textRepeatCount = dialogView.findViewById(R.id.tvRepetirCadaSequencia);
        textRepeatCount.setTag( tagRepeatCount );
        textRepeatCount.setText( String.valueOf(recurrence.getSequence()) );
        textRepeatCount.setOnClickListener( tagClickListener );

        TextView textRepeatType = dialogView.findViewById(R.id.tvRepetirCadaTipo);
        textRepeatType.setTag( tagRepeatType );
        textRepeatType.setText( labels.get(recurrence.getType()) );
        textRepeatType.setOnClickListener( tagClickListener );

        final TextView textDataFinal = dialogView.findViewById(R.id.tvDataFinal);
        textDataFinal.setTag( tagEndDate  );
        String text = recurrence.getEndDate() == null ? "" : DateFormatter.formatDate(context, recurrence.getEndDate());
        textDataFinal.setText( text );

        textDataFinal.setOnClickListener(new ClickListener()
        {
            @Override
            public void handleClick(View v)
            {
                // Runs the parent view's click handling before opening the date picker through the
                // shared tag listener.
                View parent = (View) v.getParent();
                parent.performClick();
                tagClickListener.onClick(v);
            }
        });

        // logic for week days
        {
            final ViewGroup containerWeekDays = dialogView.findViewById(R.id.containerDiasSemana);
            setupWeekDays(containerWeekDays);

            updateWeekDaysVisibility();
        }

        // logic for termination options
        {
            // The two radio buttons act as one group through the helper; their containers select
            // them when tapped.
            final RadioGroupHelper optionsGroup = new RadioGroupHelper();

            final RadioButton rbNunca   = dialogView.findViewById(R.id.rbNunca);
            optionsGroup.setupButton(rbNunca, false);

            dialogView.findViewById(R.id.containerNunca).setOnClickListener( new ClickListener() {
                @Override
                public void handleClick(View v) {
                    optionsGroup.select(rbNunca);
                }
            });
            final RadioButton rbDataFinal = dialogView.findViewById(R.id.rbDataFinal);
            optionsGroup.setupButton(rbDataFinal, false);
            dialogView.findViewById(R.id.containerDataFim).setOnClickListener( new ClickListener() {
                @Override
                public void handleClick(View v) {
                    optionsGroup.select(rbDataFinal);
                }
            });

            // The initial choice follows the rule: an existing end date selects the end-date
            // option, otherwise "never" is selected.
            if (recurrence.getEndDate() != null)
                optionsGroup.select(rbDataFinal);

            else optionsGroup.select(rbNunca);

            builder.setView(dialogView);

            builder.setPositiveButton(R.string.salvar, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Choosing "never" drops any end date that was picked earlier in this dialog.
                    if ( optionsGroup.getSelected().getId() == R.id.rbNunca )
                        recurrence.setEndDate( null );

                    // Weekdays only matter for weekly repetition, so they are cleared for day and
                    // month units before the Note is returned.
                    if (recurrence.getType() != 6)
                        recurrence.getWeekDays().clear();

                    listener.onResult(recurrence);
                }
            });

            // Cancel never calls the listener; the edits stay in this dialog's copy of the rule.
            builder.setNegativeButton(R.string.cancelar, null);
            builder.show();
        }

    }

    private void updateWeekDaysVisibility()
    {
        // week day selection only applies to weekly repetition
        int visibility = recurrence.getType() == 6 ? View.VISIBLE : View.GONE;
        dialogView.findViewById(R.id.containerLayoutDiasSemana).setVisibility( visibility );
    }

    public void show(FragmentActivity context, Note recurrence, Listener<Note> responseHandler)
    {
        this.context = context;
        // Builds a new Note from the given rule so edits apply to this dialog's instance; a null
        // rule becomes type 0, which preselects "never".
        this.recurrence = recurrence == null ? null : new Note(recurrence);

        if (recurrence == null)
            this.recurrence = new Note(0);

        showRepeatTypeDialog(responseHandler);
    }
}
