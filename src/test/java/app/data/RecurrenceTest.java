/*
 * Saves events through Events.save and Events.repeat, then reads them back through the EventQuery
 * day, week, month and range queries and compares the listed dates. The between helper turns a
 * range query into date strings, so most tests assert on an ordered list of dates. A date that
 * appears twice in such a list means two stored events fall on that day. The summer-time test
 * swaps the JVM default time zone and puts the old one back in finally, so later tests keep the
 * zone they started with.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

import app.data.model.Event;
import app.data.model.EventDate;
import app.query.EventQuery;

/** Each rule type, stored through the app's own calls, expands to the right dates. */
@RunWith(RobolectricTestRunner.class)
public class RecurrenceTest {

    /**
     * Robolectric's application context, passed to every save and query in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both bounds are date strings, and the end day is included: the first test gets 2030-02-01
     * back from a range that ends on it.
     */
    private List<String> between(String from, String to) {
        return Events.dates(EventQuery.getEventsBetween(context, new EventDate(from), new EventDate(to)));
    }

    @Test
    public void savedEventComesBackFromTheDayWeekMonthAndBetweenQueries() {
        Events.save(context, "Reunião", "2030-01-15");
        Events.save(context, "Outro mês", "2030-02-01");

        // The day query matches the stored date exactly, so the second event on 2030-02-01 stays
        // out.
        assertEquals(List.of("2030-01-15"), Events.dates(EventQuery.getEventsForDay(context, new EventDate("2030-01-15"))));
        // The week query counts from the day it is given onward: from the 13th it reaches the
        // 15th, but from the 16th (next line) it does not reach back to the 15th.
        assertEquals(List.of("2030-01-15"), Events.dates(EventQuery.getEventsForWeek(context, new EventDate("2030-01-13"))));
        assertEquals(List.of(), Events.dates(EventQuery.getEventsForWeek(context, new EventDate("2030-01-16"))));
        // Given the 31st, the month query still returns the 15th, so it covers the whole month of
        // that date and not the rest of it; February's event stays out.
        assertEquals(List.of("2030-01-15"), Events.dates(EventQuery.getEventsForMonth(context, new EventDate("2030-01-31"))));
        assertEquals(List.of("2030-01-15", "2030-02-01"), between("2030-01-01", "2030-02-01"));
        // A title with non-ASCII letters comes back as it was saved.
        assertEquals("Reunião", EventQuery.getEventsForDay(context, new EventDate("2030-01-15")).get(0).getTitle());
    }

    @Test
    public void dailyRuleStopsAtItsEndDate() {
        // Rule type 1 with step 1 and end 2030-01-05 gives five dates, the end day included, and
        // nothing after it even though the window runs to the 31st.
        Events.repeat(context, Events.save(context, "Diário", "2030-01-01"), 1, 1, "2030-01-05");

        assertEquals(List.of("2030-01-01", "2030-01-02", "2030-01-03", "2030-01-04", "2030-01-05"),
                between("2030-01-01", "2030-01-31"));
    }

    @Test
    public void everyNDaysKeepsItsStepInsideALaterWindow() {
        // Counting every third day from 2030-01-01 gives the 1st, 4th, 7th, 10th and so on, so a
        // window that opens on the 10th must stay on that step instead of counting again from its
        // own first day.
        Events.repeat(context, Events.save(context, "A cada 3 dias", "2030-01-01"), 1, 3, null);

        assertEquals(List.of("2030-01-10", "2030-01-13", "2030-01-16", "2030-01-19"), between("2030-01-10", "2030-01-20"));
    }

    @Test
    public void everyNDaysAndWeeksKeepTheirDaysAcrossASummerTimeChange() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is set before saving, so both the storing and the expanding happen under a zone
        // whose clocks change between each series' start and the window.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Lisbon"));
        try {
            // Lisbon moves to summer time on 2027-03-28.
            Events.repeat(context, Events.save(context, "A cada 2 dias", "2027-03-20"), 1, 2, null);
            Events.repeat(context, Events.save(context, "Quinzenal", "2027-03-16"), 2, 2, null);

            // The 2-day series from 03-20 reaches 04-11 after 22 days (an even count) and then the
            // 13th, 15th and 17th. The fortnightly rule from 03-16, given no weekdays, lands on
            // 03-30 and 04-13. That is why 04-13 is listed twice: both series fall on it.
            assertEquals(List.of("2027-04-11", "2027-04-13", "2027-04-13", "2027-04-15", "2027-04-17"), between("2027-04-11", "2027-04-17"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void weeklyRuleFallsOnTheChosenWeekdays() {
        // 2030-01-01 is a Tuesday; the rule repeats on Mondays (2) and Thursdays (5).
        Events.repeat(context, Events.save(context, "Semanal", "2030-01-01"), 2, 1, null, 2, 5);

        // The start day is listed even though it is not one of the chosen weekdays. After it come
        // Thursday the 3rd, Monday the 7th, Thursday the 10th and Monday the 14th.
        assertEquals(List.of("2030-01-01", "2030-01-03", "2030-01-07", "2030-01-10", "2030-01-14"),
                between("2030-01-01", "2030-01-14"));
    }

    @Test
    public void monthlyRuleSkipsShortMonthsAndKeepsItsDayInALaterWindow() {
        Events.repeat(context, Events.save(context, "Dia 31", "2030-01-31"), 3, 1, "2030-06-30");
        Events.repeat(context, Events.save(context, "Dia 15", "2031-01-15"), 3, 1, null);

        // A monthly rule on the 31st shows only in months that have a 31st, so February, April and
        // June are skipped rather than moved. Its end date of 06-30 stops it before July.
        assertEquals(List.of("2030-01-31", "2030-03-31", "2030-05-31"), between("2030-01-01", "2030-12-31"));
        // The second rule starts on 2031-01-15. The window opens on 03-20, after March's 15th, so
        // the first date listed is April's.
        assertEquals(List.of("2031-04-15", "2031-05-15"), between("2031-03-20", "2031-05-31"));
    }

    @Test
    public void yearlyRuleStopsAtItsEndDate() {
        Events.repeat(context, Events.save(context, "Aniversário", "2030-03-10"), 4, 1, "2033-12-31");

        // The end date 2033-12-31 stops the series after 2033, although the window runs to 2035.
        assertEquals(List.of("2030-03-10", "2031-03-10", "2032-03-10", "2033-03-10"), between("2030-01-01", "2035-12-31"));
    }

    @Test
    public void unknownRuleTypeHasNoOccurrencesAndAnEventWithoutRuleOrRowIsNotFound() {
        Event plain = Events.save(context, "Sem regra", "2030-01-01");
        // Rule type 0 is not among the known types. Its event still shows on its own start date,
        // but it has no other occurrences.
        Events.repeat(context, Events.save(context, "Regra nova", "2030-01-01"), 0, 1, null);

        // One date comes from the plain event and one from the event with the unknown rule.
        assertEquals(List.of("2030-01-01", "2030-01-01"), between("2030-01-01", "2030-01-31"));
        // An event with no rule is not found on a day other than its own.
        assertNull(EventQuery.findEvent(context, plain.getId(), "2030-01-02"));
        // An id with no stored row gives null.
        assertNull(EventQuery.findEvent(context, "999", null));
    }
}
