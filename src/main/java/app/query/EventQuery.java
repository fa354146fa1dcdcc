package app.query;

import android.content.Context;
import android.text.TextUtils;

import app.data.dao.EventDao;
import app.data.model.Alarm2;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.EventTime;
import app.data.model.Note;
import app.events.AlarmActions;
import app.events.RepetitionQueries;
import app.util.CalendarDate;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Event backend query utility class used for locating and querying specific events, this event
 * query package simplifies event searches since the database only has note and calendar date values
 * this class helps to expand in code the date criteria
 */
public class EventQuery {

   /**
    * Finds an event based on id of the note and the event date.
    *
    * If date is null or empty then we use the event dao to search for the event, otherwise
    * if a date is provided we apply the recurrence to locate the event
    *
    */
   public static Event findEvent(Context context, String eventId, String date) {
      Event event = null;
      // A null or empty date means a plain lookup by id.
      if (TextUtils.isEmpty(date)) {
         // this is a one time event
         event = new EventDao(context).findById(eventId);
      } else {
         // this is a repeating event
         EventDate eventDate = new EventDate(date);
         // time repetition object holds the rules for an event recurrence
         Note timeRepetition = RepetitionQueries.findRepetition(context, eventId);
         // note with no repetition?
         if (timeRepetition == null) {
            // The id has no repetition, so no occurrence can be located.
            return null;
         }
         // given the event recurrence rule, we apply the rule within the search dates
         // so that backend may locate the proper occurrence date which should match the provided
         // event date
         List<Event> items = expandRule(context, timeRepetition, eventDate, eventDate);
         if (items != null && !items.isEmpty()) {
            // The first occurrence is returned. The result is null when none falls on the date.
            event = items.get(0);
         }
      }
      return event;
   }

   /**
    * Returns a list of all events (repetitions) up to the current date and time
    */
   public static List<Event> getCurrentEvents(Context context) {
      CalendarDate date = new CalendarDate();
      EventDate dateOnAlarm = date.toDateValue();
      EventTime currentTime = new EventTime(date.getHour(), date.getMinute());
      // Using 1970-01-01 as the lower bound includes every past event.
      EventDate minDate = new CalendarDate(new EventDate(1970, 1, 1)).toDateValue();
      List<Event> nonRepeatingEvents = new EventDao(context).findBetweenDates(minDate, dateOnAlarm);
      List<Event> repeatingEvents = getRecurringEvents(context, minDate, dateOnAlarm);
      List<Event> allEvents = new ArrayList<>(nonRepeatingEvents.size() + repeatingEvents.size());
      allEvents.addAll(nonRepeatingEvents);
      allEvents.addAll(repeatingEvents);

      // skip events already done; for the current day keep only events with a time before the current time
      List<Event> events = new ArrayList<>(allEvents.size());
      for (Event event : allEvents) {
         if (event.isCompleted()) {
            continue;
         }
         // Today's events count only if their time is strictly before now. A timeless event today
         // is dropped, while earlier days keep timeless events.
         if (event.getDate().equals(dateOnAlarm)) {
            EventTime time = event.getStartTime();
            if (time == null || !time.isBefore(currentTime)) {
               continue;
            }
         }
         events.add(event);
      }
      return events;
   }

   /**
    * Returns a list of events for a specific day
    */
   public static List<Event> getEventsForDay(Context context, EventDate date) {
      List<Event> itemList = new ArrayList<Event>();
      List<Event> items = new EventDao(context).findBetweenDates(date, date);
      List<Event> recurringItems = getRecurringEvents(context, date, date);
      // Non-repeating events come first, then occurrences. There is no sorting or de-duplication.
      itemList.addAll(items);
      itemList.addAll(recurringItems);
      return itemList;
   }

   /**
    * Returns a list of events for the seven days starting at the given date
    */
   public static List<Event> getEventsForWeek(Context context, EventDate date) {
      List<Event> itemList = new ArrayList<Event>();
      CalendarDate day = new CalendarDate(date);
      // Adding 6 days gives an inclusive 7-day window, e.g. a Monday through the next Sunday.
      day.addDays(6);
      EventDate maxDate = day.toDateValue();
      List<Event> items = new EventDao(context).findBetweenDates(date, maxDate);
      List<Event> recurringItems = getRecurringEvents(context, date, maxDate);
      itemList.addAll(items);
      itemList.addAll(recurringItems);
      return itemList;
   }

   public static List<Event> getEventsForMonth(Context context, EventDate date) {
      List<Event> itemList = new ArrayList<Event>();
      CalendarDate day = new CalendarDate(date);
      // minDate is read before the day moves to the last, so both ends lie in the same month, e.g.
      // Feb 2024 gives the 1st to the 29th.
      day.setDayOfMonth(1);
      EventDate minDate = day.toDateValue();
      day.setDayOfMonth(day.getMaxDayOfMonth());
      EventDate maxDate = day.toDateValue();
      List<Event> items = new EventDao(context).findBetweenDates(minDate, maxDate);
      List<Event> recurringItems = getRecurringEvents(context, minDate, maxDate);
      itemList.addAll(items);
      itemList.addAll(recurringItems);
      return itemList;
   }

   /**
    * Returns a list of events between date interval
    */
   public static List<Event> getEventsBetween(Context context, EventDate minDate, EventDate maxDate) {
      List<Event> items = new EventDao(context).findBetweenDates(minDate, maxDate);
      List<Event> recurringItems = getRecurringEvents(context, minDate, maxDate);
      List<Event> itemList = new ArrayList<Event>(items.size() + recurringItems.size());
      itemList.addAll(items);
      itemList.addAll(recurringItems);
      return itemList;
   }

   /**
    * Expands the time repetition rules for an event into a list of events based on an interval
    * of dates provided. The minimum date and maximum date provided will limit results to only fall
    * within the range.
    */
   public static List<Event> expandRule(Context context, Note timeRepetition, EventDate minDate, EventDate maxDate) {
      List<Event> items = new ArrayList<>();
      // Rule types 1 and 5 are daily, 2 and 6 weekly, 3 and 7 monthly, and 4 yearly. Any other
      // value has no occurrences.
      switch (timeRepetition.getType()) {
         case 1:
         case 5:
            items = new DailyRecurrence().expand(timeRepetition, minDate, maxDate);
            break;
         case 2:
         case 6:
            items = new WeeklyRecurrence().expand(timeRepetition, minDate, maxDate);
            break;

         case 3:
         case 7:
            items = new MonthlyRecurrence().expand(timeRepetition, minDate, maxDate);
            break;

         case 4:
            items = new YearlyRecurrence().expand(timeRepetition, minDate, maxDate);
            break;
      }

      if (!CommonUtils.isCollectionEmpty(items)) {
         // each occurrence takes the done flag stored for its date
         Map<String, Alarm2> virtualEvents = AlarmActions.findVirtualEventsByRecurrence(context, timeRepetition);
         for (Event event : items) {
            event.setCompleted(AlarmActions.virtualEventFromMap(event, virtualEvents).isCompleted());
         }
      }
      return items;
   }

   /**
    * Returns a list of events from the current date to any reoccurring dates until it reaches the
    * provided max date.
    */
   public static List<Event> getEventsUntil(Context context, EventDate maxDate) {
      // we use the system date as our minimum date for recurrences
      CalendarDate today = new CalendarDate();
      // The window starts today by the device clock, so earlier dates are excluded.
      EventDate minDate = today.toDateValue();
      List<Event> items = new EventDao(context).findBetweenDates(minDate, maxDate);
      List<Event> recurringItems = getRecurringEvents(context, minDate, maxDate);
      List<Event> itemList = new ArrayList<Event>(items.size() + recurringItems.size());
      itemList.addAll(items);
      itemList.addAll(recurringItems);
      return itemList;
   }

   /**
    * Changes repetition into a single event and provides a list of events.
    * The min and max dates will determine how many events can be returned
    */
   public static List<Event> getRecurringEvents(Context context, EventDate minDate, EventDate maxDate) {
      List<Event> itemList = new ArrayList<Event>();
      // find all repetitions within the date range and expand each of them
      List<Note> timeRepetitions = RepetitionQueries.listRepetitionsBetween(context, minDate, maxDate);
      for (Note timeRepetition : timeRepetitions) {
         itemList.addAll(expandRule(context, timeRepetition, minDate, maxDate));
      }
      return itemList;
   }

}
