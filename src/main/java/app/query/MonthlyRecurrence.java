package app.query;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.util.CalendarDate;

import java.util.ArrayList;
import java.util.List;

public class MonthlyRecurrence {

    /**
     * Moves date forward by whole intervals until a month has day field, then sets that day.
     * Example: field 31, interval 1, starting in January skips February and lands on March 31.
     * field must exist in some month that is reached, or the loop never ends.
     */
    private CalendarDate seekField(CalendarDate date, int interval, int field) {
        // set the day to 1 to prevent the addMonths from auto-adjusting the day
        date.setDayOfMonth(1);

        // The do-while always moves at least one interval, so the current month is never returned.
        do {
            date.addMonths(interval);
        } while (!date.isValidDay(field));
        date.setDayOfMonth(field);
        return date;
    }

    public List<Event> expand(Note timeRepetition, EventDate startDate, EventDate endDate) {
        List<Event> items = new ArrayList<>();
        int interval = timeRepetition.getSequence();
        EventDate existingDate = timeRepetition.getEvent().getDate();

        CalendarDate seek = new CalendarDate(existingDate);
        // what is the next date for this note monthly repetition?
        // we will add the interval to month and retrieve field
        // if invalid then we keep moving by the interval until we find a month where the field is valid
        seek = seekField(seek, interval, existingDate.getDay());
        EventDate nextDate = seek.toDateValue();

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
            // what is the proximity to the next valid date relative to the repeating months?
            // is it a whole number?
            // the difference in the below is calculated in months
            float dif = DateDifference.monthsBetween(nextDate, startDate);
            // Example: a gap of 7 months with interval 3 gives 2.33. round(0.67 * 3) = 2 is added,
            // so the result is 9 months past nextDate.
            dif /= interval;
            float leftover = dif % 1;

            // always work with 1st date of month
            CalendarDate newDate = new CalendarDate(new EventDate(startDate.getYear(),
                    startDate.getMonth(), 1));
            if (leftover != 0) {
                // if it isn't whole, then we have to move to a whole date based on the interval
                // use the remainder and and difference between 1 to calculate a proportion
                // of remaining months
                dif = Math.round((1 - leftover) * interval);
                newDate.addMonths((int) dif);
            }
            // A month lacking the original day is passed over by seekField.
            if (newDate.isValidDay(existingDate.getDay())) {
                // set the day to the original day in existing date
                newDate.setDayOfMonth(existingDate.getDay());
            } else {
                // we will seek a valid day based on future interval
                newDate = seekField(newDate, interval, existingDate.getDay());
            }
            nextDate = newDate.toDateValue();
            // This can happen when the original day is earlier in the month than startDate's day.
            // The date then moves ahead by further intervals.
            if (nextDate.isBefore(startDate)) {
                nextDate = seekField(newDate, interval, existingDate.getDay()).toDateValue();
            }
        }

        if (endDate.isBefore(nextDate)) {
            // our recurrence end date is before the display start date
            // no recurrences will be added due to end date constraint
            return items;
        }

        // create the events for returned result
        CalendarDate start = new CalendarDate(nextDate);
        CalendarDate end = new CalendarDate(endDate);
        while (start.compareTo(end) <= 0) {
            Event event = new Event(timeRepetition.getEvent());
            event.setRecurrence(timeRepetition);
            event.setRepeating(true);
            event.setOriginalDate(timeRepetition.getEvent().getDate());
            event.setDate(start.toDateValue());
            items.add(event);
            // seekField keeps the original day, so a series on the 31st skips shorter months
            // instead of clamping.
            start = seekField(start, interval, existingDate.getDay());
        }

        return items;
    }

}
