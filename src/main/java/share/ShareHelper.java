/*
 * Builds the share text and hands it to the system chooser, with the event's title also sent as
 * the subject. shareEvent gathers the text from buildText, which adds one line per reminder and
 * asks reminderMoment when each reminder goes off. Every method is static and no state is kept
 * between calls.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;

import java.util.List;

import app.data.model.Alarm;
import app.data.model.Event;
import app.util.CalendarDate;
import app.util.RepeatText;
import app.util.TimeFormatter;
import tasklist.DateFormatter;

/**
 * Shares an event as plain text (title, date and times, type, description, repetition and
 * reminders) through the system's ACTION_SEND chooser.
 */
public class ShareHelper {

    /**
     * The fragment must be attached, since requireContext throws otherwise.
     */
    public static void shareEvent(Fragment fragment, Event event, List<Alarm> alarms) {
        Context context = fragment.requireContext();
        String text = buildText(context, event, alarms);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, event.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text);
        fragment.startActivity(Intent.createChooser(send, context.getString(R.string.compartilhar_evento)));
    }

    /**
     * One line per part; the parts the event lacks (times, type, description, repetition,
     * reminders) are left out.
     */
    private static String buildText(Context context, Event event, List<Alarm> alarms) {
        StringBuilder text = new StringBuilder();
        text.append(event.getTitle()).append('\n');

        text.append(DateFormatter.formatDate(context, event.getDate()));
        // An end time is only written after a start time, e.g. "date - 09:00 - 10:00"; an end time
        // without a start time is not shown.
        if (event.getStartTime() != null) {
            text.append(" - ").append(TimeFormatter.formatTimeOf(context, event.getStartTime(), ":"));
            if (event.getEndTime() != null) {
                text.append(" - ").append(TimeFormatter.formatTimeOf(context, event.getEndTime(), ":"));
            }
        }
        text.append('\n');

        if (event.getType() != null && !TextUtils.isEmpty(event.getType().getName())) {
            text.append(event.getType().getName()).append('\n');
        }
        if (!TextUtils.isEmpty(event.getDescription())) {
            // The description, repetition and reminders each start with an empty line, so they
            // stand apart from the heading lines.
            text.append('\n').append(event.getDescription()).append('\n');
        }
        if (event.getRecurrence() != null) {
            text.append('\n').append(context.getString(R.string.repeticao)).append(": ")
                    .append(RepeatText.describeRepeat(context, event)).append('\n');
        }
        if (alarms != null && !alarms.isEmpty()) {
            text.append('\n').append(context.getString(R.string.lembretes)).append(":\n");
            // Each reminder's time comes from reminderMoment and is written as "- date - time",
            // using the device's 12 or 24 hour setting.
            for (Alarm alarm : alarms) {
                CalendarDate moment = reminderMoment(event, alarm);
                text.append("- ").append(DateFormatter.formatDate(context, moment.toDateValue()))
                        .append(" - ").append(TimeFormatter.formatTime(moment.getHour(), moment.getMinute(),
                                TimeFormatter.is24HourFormat(context), ":"))
                        .append('\n');
            }
        }
        // trim drops the newline left after the last part.
        return text.toString().trim();
    }

    /**
     * A "minutes before" reminder goes off that long before this occurrence's start; any other
     * reminder at its own stored moment.
     */
    private static CalendarDate reminderMoment(Event event, Alarm alarm) {
        // A relative reminder needs a start time to count back from; without one, the stored
        // moment is used. For example, a start at 09:00 with 15 minutes before gives 08:45 on the
        // event's date.
        if ("TIPO_MINUTOS_ANTES".equals(alarm.getType()) && event.getStartTime() != null) {
            CalendarDate moment = new CalendarDate(event.getDate());
            moment.setHour(event.getStartTime().getHour());
            moment.setMinute(event.getStartTime().getMinute());
            return moment.addMinutes(-alarm.getMinutesBefore());
        }
        return new CalendarDate(alarm.getTimeInMillis());
    }
}
