/*
 * Shows the platform date and time picker dialogs and hands the chosen moment to a Listener as a
 * CalendarDate. pickDate and pickTime choose a dialog by API level. From Lollipop on, the set
 * callback sends the result straight away. Below Lollipop, the set callback only records the
 * values, and the result is sent when the dialog is dismissed, unless a cancel was seen first.
 * pickDateAndTime chains the two dialogs and feeds the picked date into the time dialog. Each
 * dialog edits its own copy of the start date, so the caller's CalendarDate is only read.
 */
package app.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.TimePicker;

public class DateTimePicker {

    /**
     * Picks the dialog flavour from the running API level; both flavours report through aoDefinir.
     */
    public static void pickDate(Context context, CalendarDate date, Listener<CalendarDate> aoDefinir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showDatePicker(context, date, aoDefinir);
        } else {
            showLegacyDatePicker(context, date, aoDefinir);
        }
    }

    // the result is delivered on dismiss unless the dialog was cancelled
    private static void showLegacyDatePicker(Context context,
                                             CalendarDate date,
                                             Listener<CalendarDate> aoDefinir) {

        // A fresh copy, so picking changes only this object; it also gives the dialog its initial
        // year, month and day.
        final CalendarDate data = new CalendarDate(date.getTimeInMillis());
        // Shared by the cancel and dismiss listeners, which are separate anonymous objects and
        // cannot assign a captured local boolean.
        final CancelFlag flag = new CancelFlag();

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            private boolean definido;

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // only the first callback is taken
                if (definido) return;
                definido = true;
                // Only records the choice; the listener is called later from onDismiss.
                data.setDate(year, month, dayOfMonth);
            }
        }, data.getYear(), data.getMonth(), data.getDay());

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Marks the dialog as cancelled so the dismiss that follows skips delivery.
                flag.cancelado = true;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Delivers data whether or not onDateSet ran, so a dismiss with no set hands back
                // the start date unchanged.
                if (!flag.cancelado) aoDefinir.onResult(data);
            }
        });

        dialog.show();
    }

    private static void showDatePicker(Context context,
                                       CalendarDate date,
                                       final Listener<CalendarDate> aoDefinir) {

        // A copy of the start date; the caller's object is left as it is.
        final CalendarDate data = new CalendarDate(date.getTimeInMillis());

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            private boolean definido;

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Ignores any repeated set callback, so aoDefinir runs at most once for each
                // dialog.
                if (definido) return;
                definido = true;
                data.setDate(year, month, dayOfMonth);
                // The result is sent right here; no cancel or dismiss listener is attached, so
                // leaving this dialog without setting a date calls nothing.
                aoDefinir.onResult(data);
            }
        }, data.getYear(), data.getMonth(), data.getDay());

        dialog.show();
    }

    public static void pickDateAndTime(final Context context,
                                       CalendarDate date,
                                       final Listener<CalendarDate> aoDefinir) {

        // The time dialog opens only after a date is delivered, so cancelling the date step ends
        // the whole flow without a callback.
        pickDate(context, date, new Listener<CalendarDate>() {
            @Override
            public void onResult(CalendarDate picked) {
                // picked already carries the chosen day, so the time dialog starts on it and only
                // the hour and minute can change.
                pickTime(context, picked, new Listener<CalendarDate>() {
                    @Override
                    public void onResult(CalendarDate calendarDate) {
                        aoDefinir.onResult(calendarDate);
                    }
                });
            }
        });
    }

    /**
     * Same API-level dispatch as pickDate, for the hour and minute.
     */
    public static void pickTime(Context context, CalendarDate date, Listener<CalendarDate> aoDefinir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showTimePicker(context, date, aoDefinir);
        } else {
            showLegacyTimePicker(context, date, aoDefinir);
        }
    }

    // the result is delivered on dismiss unless the dialog was cancelled
    private static void showLegacyTimePicker(Context context,
                                             CalendarDate date,
                                             Listener<CalendarDate> aoDefinir) {
        final CalendarDate data = new CalendarDate(date.getTimeInMillis());
        // Sets the dialog to 24-hour or 12-hour mode, following TimeFormatter.is24HourFormat.
        final boolean formato24Horas = TimeFormatter.is24HourFormat(context);
        final CancelFlag flag = new CancelFlag();

        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            private boolean definido;

            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // only the first callback is taken
                if (definido) return;
                definido = true;
                // Only the hour and minute are written; the day, month and year of the copy stay
                // as they were passed in.
                data.setHour(hour);
                data.setMinute(minute);
            }
        }, data.getHour(), data.getMinute(), formato24Horas);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                flag.cancelado = true;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Same rule as the date dialog: a dismiss with no set hands back the start time
                // unchanged.
                if (!flag.cancelado) aoDefinir.onResult(data);
            }
        });

        dialog.show();
    }

    /**
     * Mutable holder for the cancelled state, one instance per dialog.
     */
    private static class CancelFlag {
        boolean cancelado;
    }

    private static void showTimePicker(Context context,
                                       CalendarDate date,
                                       final Listener<CalendarDate> aoDefinir) {
        final CalendarDate data = new CalendarDate(date.getTimeInMillis());
        final boolean formato24Horas = TimeFormatter.is24HourFormat(context);

        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            private boolean definido;

            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (definido) return;
                definido = true;
                data.setHour(hour);
                data.setMinute(minute);
                // Sent on the first set only; nothing is attached for cancel, so dismissing
                // without a choice reports nothing.
                aoDefinir.onResult(data);
            }
        }, data.getHour(), data.getMinute(), formato24Horas);

        dialog.show();
    }
}
