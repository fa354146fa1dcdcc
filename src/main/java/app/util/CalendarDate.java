package app.util;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import java.util.Calendar;

import app.data.model.EventDate;

/**
 * A date and time on the device's calendar, with weeks starting on the day the settings choose.
 * Months count from 0 here, as in Calendar, and from 1 in EventDate. The add and move methods
 * change this date and return it, so calls can be chained.
 */
public class CalendarDate {

    private final Calendar calendar = Calendar.getInstance();

    /** Now. */
    public CalendarDate() {
        ApplicationImpl app = ApplicationImpl.getInstance();
        calendar.setFirstDayOfWeek(app.getRepository().isWeekStartingMonday(app) ? Calendar.MONDAY : Calendar.SUNDAY);
    }

    public CalendarDate(long millis) {
        this();
        calendar.setTimeInMillis(millis);
    }

    /** Midnight at the start of that day. */
    public CalendarDate(EventDate date) {
        this();
        setFromDateValue(date);
        setHour(0);
        setMinute(0);
    }

    public EventDate toDateValue() {
        return new EventDate(getYear(), getMonth() + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Moves to that day, keeping the time of day. */
    public void setFromDateValue(EventDate date) {
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
    }

    public CalendarDate addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    public CalendarDate addWeeks(int weeks) {
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        return this;
    }

    public CalendarDate addMonths(int months) {
        calendar.add(Calendar.MONTH, months);
        return this;
    }

    public CalendarDate addYears(int years) {
        calendar.add(Calendar.YEAR, years);
        return this;
    }

    public CalendarDate addMinutes(int minutes) {
        calendar.add(Calendar.MINUTE, minutes);
        return this;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    /** The day of the month, from 1. */
    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The week's number in its year, counted from the week's first day the settings choose. */
    public int getWeekOfYear() {
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public void setTimeInMillis(long millis) {
        calendar.setTimeInMillis(millis);
    }

    /** Back to now. */
    public void setToNow() {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    public int getMaxDayOfMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday as Calendar numbers it: 1 for Sunday to 7 for Saturday. */
    public int getWeekdayField() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** The day's place in its week, from 1 for the week's first day. */
    public int getWeekdayOffset() {
        return (getWeekdayField() - calendar.getFirstDayOfWeek() + 7) % 7 + 1;
    }

    public void setDayOfMonth(int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    /** Sets the hour of day and clears the seconds, so times compare by the minute. */
    public void setHour(int hour) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void setMinute(int minute) {
        calendar.set(Calendar.MINUTE, minute);
    }

    /** Whether this month has that day. */
    public boolean isValidDay(int day) {
        return day >= 1 && day <= getMaxDayOfMonth();
    }

    public CalendarDate moveToStartOfWeek() {
        return addDays(1 - getWeekdayOffset());
    }

    /** Moves to the given weekday (1 Sunday to 7 Saturday) of this week. */
    public CalendarDate moveToWeekday(int weekday) {
        return addDays((weekday - calendar.getFirstDayOfWeek() + 7) % 7 + 1 - getWeekdayOffset());
    }

    /** Compares the days only. */
    public int compareTo(CalendarDate other) {
        return compareDays(other);
    }

    public int compareDays(CalendarDate other) {
        return toDateValue().compareTo(other.toDateValue());
    }

    public int compareDateTime(CalendarDate other) {
        return Long.compare(getTimeInMillis(), other.getTimeInMillis());
    }

    /** Moves to that day (month from 0), keeping the time of day. */
    public void setDate(int year, int month, int day) {
        calendar.set(year, month, day);
    }

    public CalendarDate nextMonth() {
        return addMonths(1);
    }

    public CalendarDate previousMonth() {
        return addMonths(-1);
    }

    /** A copy of the underlying Calendar; changing it leaves this date alone. */
    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }
}
