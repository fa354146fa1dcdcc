package app.query;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.util.CalendarDate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeeklyRecurrence {

    /**
     * Unlike the other rules, candidates start at the event's own date rather than one interval
     * later. That date is filtered out in the loop.
     */
    public List<Event> expand(Note timeRepetition, EventDate startDate, EventDate endDate) {
        List<Event> items = new ArrayList<>();
        int weeks = timeRepetition.getSequence();
        EventDate original = timeRepetition.getEvent().getDate();

        // what is the next date for this note weekly repetition?
        CalendarDate next = new CalendarDate(original);
        EventDate nextDate = next.toDateValue();

        // recurrence may have an end date. use the end date if it is defined, otherwise use
        // the max date provided. Using the end date will ensure we don't create too many
        // recurrences
        EventDate maxDate = timeRepetition.getEndDate();
        if (maxDate != null && !endDate.isOnOrBefore(maxDate)) {
            // adjust end date only if the recurrence end date is before requested
            endDate = maxDate;
        }

        // if the next date occurs before the min date, we look for a valid date to replace the next
        if (nextDate.isBefore(startDate)) {
            // what is the proximity to the next valid date relative to the repeating weeks?
            // is it a whole number?
            float dif = DateDifference.weeksBetween(nextDate, startDate);
            dif /= weeks;
            // Example: 5 weeks apart with interval 2 gives 2.5, so round(0.5 * 2) = 1 week is
            // added, then snapped to week start. A whole quotient keeps startDate itself.
            float leftover = dif % 1;

            CalendarDate newDate = new CalendarDate(new EventDate(startDate));
            if (leftover != 0) {
                // if it isn't whole, then we have to move to a whole date based on weeks
                // use the remainder and and difference between 1 to calculate a proportion of
                // remaining weeks
                dif = Math.round((1 - leftover) * weeks);
                newDate.addWeeks((int) dif);
                newDate.moveToStartOfWeek();
            }
            nextDate = newDate.toDateValue();
        }

        if (endDate.isBefore(nextDate)) {
            // our recurrence end date is before the display start date
            // no recurrences will be added due to end date constraint
            return items;
        }

        // days holds weekdays, 1 for Sunday to 7 for Saturday. With none set, the original date's weekday is used.
        Set<Integer> days = timeRepetition.getWeekDays();
        // target weekdays? if none are set we repeat on the weekday of the original date
        if (days == null || days.isEmpty()) {
            days = new HashSet<>(1);
            days.add(new CalendarDate(timeRepetition.getEvent().getDate()).getWeekdayField());
        }
        CalendarDate start = new CalendarDate(nextDate);
        CalendarDate end = new CalendarDate(endDate);
        // Each pass visits every target weekday in start's week, then jumps interval weeks from
        // that week's start. Within a week, output follows the set's iteration order.
        while (start.compareTo(end) <= 0) {
            for (Integer day : days) {
                start.moveToWeekday(day);
                EventDate date = start.toDateValue();
                // A week can straddle nextDate or endDate, so each day is checked separately.
                if (date.isBefore(nextDate)) {
                    continue;
                }
                if (date.isAfter(endDate)) {
                    continue;
                }
                if (date.equals(original)) {
                    continue;
                }
                Event event = new Event(timeRepetition.getEvent());
                event.setRecurrence(timeRepetition);
                event.setRepeating(true);
                event.setOriginalDate(timeRepetition.getEvent().getDate());
                event.setDate(date);
                items.add(event);
            }
            start.moveToStartOfWeek();
            start.addWeeks(weeks);
        }
        return items;
    }

}
