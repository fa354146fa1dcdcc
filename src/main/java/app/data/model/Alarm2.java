/*
 * Holds four mutable values for one occurrence record: a row id that starts as an empty string,
 * the done flag, the occurrence's EventDate and the recurringEventId string that ties it to its
 * event. It is Serializable and does no checking of its own.
 */
package app.data.model;

import java.io.Serializable;

/** What is stored for one date of a repeating event (table EventoVirtualDados): its done flag. */
public class Alarm2 implements Serializable {

    /**
     * Starts empty, so a new record has no id until one is set.
     */
    private String id = "";
    private boolean completed;
    private EventDate referenceDate;
    private String recurringEventId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public EventDate getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(EventDate referenceDate) {
        this.referenceDate = referenceDate;
    }

    public String getRecurringEventId() {
        return recurringEventId;
    }

    public void setRecurringEventId(String recurringEventId) {
        this.recurringEventId = recurringEventId;
    }
}
