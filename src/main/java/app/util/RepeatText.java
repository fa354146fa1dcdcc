package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.bratavio.taskagenda.R;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Describes an event's repetition in words: "Não se repete", "Todo dia" ..., or for a custom rule
 * "A cada 2 semanas (seg, qua)" plus the last date when there is one.
 */
public class RepeatText {

    public static String describeRepeat(Context context, Event event) {
        Note rule = event.getRecurrence();
        if (rule == null)
            return context.getString(R.string.nao_se_repete);

        Resources res = context.getResources();
        int count = rule.getSequence();
        StringBuilder text = new StringBuilder();
        switch (rule.getType()) {
            case 1: text.append(context.getString(R.string.todo_dia)); break;
            case 2: text.append(context.getString(R.string.toda_semana)); break;
            case 3: text.append(context.getString(R.string.todo_mes)); break;
            case 4: text.append(context.getString(R.string.todo_ano)); break;
            case 5: text.append(res.getQuantityString(R.plurals.repeticao_dias, count, count)); break;
            case 6: text.append(res.getQuantityString(R.plurals.repeticao_semanas, count, count)); break;
            case 7: text.append(res.getQuantityString(R.plurals.repeticao_meses, count, count)); break;
            default: return context.getString(R.string.nao_se_repete);
        }

        if (rule.hasWeekDays()) {
            StringBuilder days = new StringBuilder();
            for (int weekDay : rule.getWeekDays()) {
                if (days.length() > 0)
                    days.append(", ");
                days.append(context.getResources().getStringArray(R.array.abrev_dias_semana)[weekDay - 1]);
            }
            text.append(" (").append(days).append(")");
        }

        EventDate end = rule.getEndDate();
        if (end != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(end.getYear(), end.getMonth() - 1, end.getDay());
            text.append(", ").append(context.getString(R.string.repete_ate,
                    DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.getTime())));
        }
        return text.toString();
    }
}
