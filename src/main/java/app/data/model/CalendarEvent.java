/*
 * Holds one event type's values in a mutable, Serializable object. The no-argument constructor
 * keeps the field defaults, and the full constructor sets all six fields. The shared EMPTY
 * instance gives Event a type to hold from the start instead of null.
 */
package app.data.model;

import java.io.Serializable;

/** An event type (table TipoEvento): name, colour, icon file and list order. */
public class CalendarEvent implements Serializable {

    /** Stands for "no type" where a row has none. */
    public static final CalendarEvent EMPTY = new CalendarEvent();

    /**
     * Id, name and icon start as empty strings rather than null, so EMPTY and a fresh instance
     * return text from their getters.
     */
    private String id = "";
    private String name = "";
    private int color;
    private String icon = "";
    private int priority;
    /**
     * A new type is active unless the full constructor says otherwise; color and priority start at
     * zero.
     */
    private boolean active = true;

    public CalendarEvent() {
    }

    public CalendarEvent(String id, String name, int color, String icon, int priority, boolean active) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.priority = priority;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
