package app.query;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.util.CalendarDate;

import java.util.ArrayList;
import java.util.List;

public class DailyRecurrence {

    /**
     * Returns occurrences every interval days inside the window, clipped by until. The first
     * candidate is the event date plus one interval, so the event's own date is never returned.
     */
    public List<Event> expand(Note timeRepetition, EventDate startDate, EventDate endDate) {
        List<Event> items = new ArrayList<Event>();
        int interval = timeRepetition.getSequence();
        // what is the next date for this note daily repetition?
        EventDate existingDate = timeRepetition.getEvent().getDate();
        EventDate nextDate = new CalendarDate(existingDate).addDays(interval).toDateValue();
        EventDate maxDate = timeRepetition.getEndDate();
        // until replaces endDate only when it is earlier.
        if (maxDate != null && !endDate.isOnOrBefore(maxDate)) {
            // adjust end date only if the recurrence end date is before requested
            endDate = maxDate;
        }

        // set the possible start date to the next date
        EventDate possibleStartDate = nextDate;

        // if the next date occurs before the min date, we look for a valid date to replace the next
        if (nextDate.isBefore(startDate)) {
            // what is the proximity to the next valid date relative to the repeating days?
            // is it a whole number?
            int dif = (int) DateDifference.daysBetween(nextDate, startDate);
            // Example: a gap of 10 days with interval 4 gives 2.5 and leftover 0.5. round(0.5 * 4) =
            // 2, so the start lands 12 days past nextDate, a multiple of 4.
            float leftover = ((float) dif / interval) % 1;
            if (leftover != 0) {
                // if it isn't whole, then we have to move to a whole date based on the interval
                // use the remainder and and difference between 1 to calculate a proportion
                // of remaining days

                dif = Math.round((1 - leftover) * interval);
                possibleStartDate = new CalendarDate(startDate).addDays(dif).toDateValue();
            } else {
                // the start date falls exactly on an occurrence
                possibleStartDate = startDate;
            }
        }
        if (endDate.isBefore(possibleStartDate)) {
            // our recurrence end date is before the display start date
            // no recurrences will be added due to end date constraint
            return items;
        } else {
            // use the determined date as the starting point
            nextDate = possibleStartDate;
        }

        // create the events for returned result
        CalendarDate start = new CalendarDate(nextDate);
        CalendarDate end = new CalendarDate(endDate);
        // endDate is inclusive. An interval of 0 would never advance start.
        while (start.compareTo(end) <= 0) {
            Event event = new Event(timeRepetition.getEvent());
            event.setRecurrence(timeRepetition);
            event.setRepeating(true);
            event.setOriginalDate(timeRepetition.getEvent().getDate());
            event.setDate(start.toDateValue());
            items.add(event);
            start.addDays(interval);
        }
        return items;
    }

}
