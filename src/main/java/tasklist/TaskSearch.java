/*
 * Searches events in the background and hands the resulting list rows to a result listener. Each
 * search cancels the previous task, so only the latest one delivers; the full event list it loaded
 * is kept and given to the next search, which then skips the query. clear drops that list so the
 * next search loads again. Events from a year before to a year after now are searched by title and
 * description, ignoring case and accents, and the rows use LISTA_TODOS mode with pending order.
 */
package tasklist;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bratavio.taskagenda.Activities.ApplicationImpl;

import app.query.EventQuery;
import app.sort.EventOrder;
import app.util.CalendarDate;
import app.util.Listener;

import app.data.model.Event;
import app.data.model.EventDate;

import listing.ListType;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class TaskSearch {

    private final Listener<List<ListRow>> listener;
    private SearchTask currentTask;
    private List<Event> events = null;
    public TaskSearch(Listener<List<ListRow>> resultListener) {
        listener = resultListener;
    }

    public void search(String query) {
        // A cancelled task still runs, but its onPostExecute drops the result.
        if (this.currentTask != null)
            this.currentTask.cancel(true);

        currentTask = new SearchTask(query, new Listener<SearchResult>() {
            @Override
            public void onResult(SearchResult result) {
                // Runs on the main thread; it keeps the loaded events for the next search.
                TaskSearch.this.events = result.allEvents;
                TaskSearch.this.listener.onResult(result.tasks);
            }
        }).setEvents(events);

        currentTask.execute();
    }

    public void clear() {
        events = null;
    }

    private static class SearchTask extends AsyncTask<Void, Void, SearchResult> {

        private final String query;
        private final Listener<SearchResult> callback;
        private List<Event> allEvents;
        private List<Event> filteredEvents;

        public SearchTask(String query, Listener<SearchResult> callback) {
            this.query = query;
            this.callback = callback;
        }

        private void loadEvents() {
            if (allEvents == null) {
                // Loads only when no cached list was passed in through setEvents.
                EventDate initialDate = new CalendarDate().addYears(-1).toDateValue();
                EventDate finalDate = new CalendarDate().addYears(+1).toDateValue();
                allEvents = EventQuery.getEventsBetween(ApplicationImpl.getInstance(), initialDate, finalDate);
            }
        }

        private void filter() {
            if (!TextUtils.isEmpty(query)) {

                String baseText = normalize(query.toLowerCase());

                filteredEvents = new ArrayList<>();

                for (Event event : allEvents) {
                    try {
                        // A null title makes contains throw, so the catch skips that event; a null
                        // description does the same unless the title already matched.
                        if (normalize(event.getTitle()).contains(baseText)
                                || normalize(event.getDescription()).contains(baseText)) {
                            filteredEvents.add(event);
                        }
                    } catch (NullPointerException ignored) {
                    }
                }


            } else {
                // An empty query keeps every loaded event.
                filteredEvents = allEvents;
            }
        }

        public static String normalize(String str) {
            if (str == null)
                return null;
            // NFD splits accented letters into a base letter plus combining marks, which the
            // pattern removes: "Ação" becomes "acao".
            return Normalizer.normalize(
                    str, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        }

        @Override
        protected SearchResult doInBackground(Void... voids) {
            loadEvents();
            filter();
            ListType.ListMode listMode = ListType.ListMode.LISTA_TODOS;

            List<ListRow> tasks = TaskAdapter.buildRows(
                    ApplicationImpl.getInstance(),
                    filteredEvents,
                    EventOrder.ORDER_PENDING
                    , listMode,
                    new CalendarDate().toDateValue());

            return new SearchResult(allEvents, filteredEvents, tasks);
        }

        @Override
        protected void onPostExecute(SearchResult searchResult) {
            super.onPostExecute(searchResult);
            // Results of a cancelled search are never delivered.
            if (!isCancelled()) {
                callback.onResult(searchResult);
            }
        }

        public SearchTask setEvents(List<Event> events) {
            this.allEvents = events;
            return this;
        }
    }

    public static class SearchResult {
        public List<Event> allEvents;
        public List<Event> filteredEvents;
        public List<ListRow> tasks;

        public SearchResult(List<Event> allEvents, List<Event> filteredEvents, List<ListRow> tasks) {

            this.allEvents = allEvents;
            this.filteredEvents = filteredEvents;
            this.tasks = tasks;
        }
    }
}
