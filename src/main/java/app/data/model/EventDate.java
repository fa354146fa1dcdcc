/*
 * An immutable year, month and day that parses and prints the zero-padded database text. Dates are
 * ordered by folding each one into a single integer. Comparison, equality and hash code all come
 * from the three fields, so two instances of the same day are equal and work as map keys.
 */
package app.data.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * A calendar day without time. Months count from 1. Stored in the database as yyyy-MM-dd, so the
 * text form also sorts and compares by date.
 */
public class EventDate implements Serializable, Comparable<EventDate> {

    private final int year;
    private final int month;
    private final int day;

    public EventDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Reads the database form yyyy-MM-dd; anything else throws. */
    public EventDate(String dbString) {
        // A missing part throws ArrayIndexOutOfBoundsException and a non-numeric one throws
        // NumberFormatException. No range check is made, so 2024-02-30 is kept as read.
        String[] parts = dbString.trim().split("-");
        this.year = Integer.parseInt(parts[0]);
        this.month = Integer.parseInt(parts[1]);
        this.day = Integer.parseInt(parts[2]);
    }

    public EventDate(EventDate other) {
        this(other.year, other.month, other.day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String toDbString() {
        // Locale.US keeps ASCII digits whatever the device locale, and %04d pads a year such as 5
        // to 0005.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public int compareTo(EventDate other) {
        // Folds each date into yyyyMMdd, e.g. 2024-03-05 gives 20240305 and 2023-12-31 gives
        // 20231231, so the earlier year sorts first while month and day stay two-digit.
        return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
    }

    public boolean isBefore(EventDate other) {
        return compareTo(other) < 0;
    }

    public boolean isAfter(EventDate other) {
        return compareTo(other) > 0;
    }

    public boolean isOnOrBefore(EventDate other) {
        return compareTo(other) <= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventDate && compareTo((EventDate) o) == 0;
    }

    @Override
    public int hashCode() {
        // Gives the same yyyyMMdd number as compareTo, so dates that are equal under equals share
        // a hash code.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return toDbString();
    }
}
