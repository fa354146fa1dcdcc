/*
 * A task list row: either a header with a title, or an event row, which is marked as an empty day
 * when its event is a RecurringTask.
 */
package tasklist;

import app.data.model.Event;
import app.data.model.RecurringTask;

public class ListRow {
    public Event event;
    public boolean header;
    public String headerTitle;
    public boolean emptyDay;

    public ListRow(String title) {
        this.header = true;
        this.headerTitle = title;
    }

    public ListRow(Event event) {
        if (event instanceof RecurringTask) {
            this.emptyDay = true;
        }
        this.event = event;
    }
}
