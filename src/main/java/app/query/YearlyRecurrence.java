package app.query;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.util.CalendarDate;

import java.util.ArrayList;
import java.util.List;

public class YearlyRecurrence {

    /**
     * Returns copies of the rule's event on every interval-th anniversary inside the window,
     * clipped by until. The first candidate is one interval after the event date, so the event's
     * own date is never returned. The interval is in years.
     */
    public List<Event> expand(Note timeRepetition, EventDate startDate, EventDate endDate) {
        List<Event> items = new ArrayList<Event>();
        int interval = timeRepetition.getSequence();
        EventDate existingDate = timeRepetition.getEvent().getDate();

        // what is the next date for this note yearly repetition?
        EventDate nextDate = new CalendarDate(existingDate).addYears(interval).toDateValue();
        // recurrence may have an end date. use the end date if it is defined, otherwise use
        // the max date provided. Using the end date will ensure we don't create too many
        // recurrences
        EventDate maxDate = timeRepetition.getEndDate();
        if (maxDate != null && !endDate.isOnOrBefore(maxDate)) {
            // adjust end date only if the recurrence end date is before requested
            endDate = maxDate;
        }

        // set the possible start date to the next date
        EventDate possibleStartDate = nextDate;
        // if the next date occurs before the min date, we look for a valid date to replace
        // the next
        if (nextDate.isBefore(startDate)) {
            // determine the difference between existing date and start date
            float dif = DateDifference.yearsBetween(nextDate, startDate);
            // what is the proximity to the next valid date relative to the repeating years?
            // is it a whole number?
            dif /= interval;
            // leftover is the fraction of an interval left over. Example: a gap of 5 years with
            // interval 2 gives 2.5, so round(0.5 * 2) = 1 year is added.
            float leftover = dif % 1;
            // Keeps the series' month and day but takes startDate's year.
            CalendarDate date = new CalendarDate(new EventDate(startDate.getYear(),
                    nextDate.getMonth(), nextDate.getDay()));
            if (leftover != 0) {
                // if it isn't whole, then we have to move to a whole date based on the interval
                // use the remainder and and difference between 1 to calculate a proportion
                // of remaining years
                dif = Math.round((1 - leftover) * interval);
                date.addYears((int) dif);
            }
            possibleStartDate = date.toDateValue();
            // The anniversary in startDate's year can fall earlier in that year than startDate.
            if (possibleStartDate.isBefore(startDate)) {
                // if the possible occurs before the start date, we add another interval to the date
                // to ensure we do not include any past occurrences
                possibleStartDate = date.addYears(interval).toDateValue();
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
        // endDate is inclusive. The interval must be positive or start never advances.
        while (start.compareTo(end) <= 0) {
            Event event = new Event(timeRepetition.getEvent());
            event.setRecurrence(timeRepetition);
            event.setRepeating(true);
            event.setOriginalDate(timeRepetition.getEvent().getDate());
            event.setDate(start.toDateValue());
            items.add(event);
            start.addYears(interval);
        }
        return items;
    }

}
