package app.data.model;

/**
 * A day of a listed week that has no events: it stands in the week's list under that day's
 * header, where the list shows a "no events" row (ListRow marks it, TaskAdapter draws it) that
 * cannot be tapped.
 */
public class RecurringTask extends Event {

    public RecurringTask(EventDate date) {
        setDate(date);
    }
}
