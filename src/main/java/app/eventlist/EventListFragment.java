/*
 * Shows a list of events chosen by the fragment arguments: overdue events, one day, one week, one
 * month, or a window from one year back to one year ahead. Each load runs on an AsyncTask. The
 * background step fetches the events through a BackCallback and builds adapter rows with
 * TaskAdapter.buildRows. The main-thread step stores the events, swaps the adapter rows, toggles
 * the empty view and passes the events to EventMenuHandler. onCreateView must run first, because
 * it sets rootView, context, listView, adapter, listKind, filterDate and tabletMode, which the
 * loaders and handlers read. onResume always queries again, while the sort menu reuses the loaded
 * events when it can.
 */
package app.eventlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.events.EventActions;
import app.events.EventDrawableCache;
import app.query.EventQuery;
import app.util.ButtonColors;
import app.util.CalendarDate;
import app.util.ColorPrefs;
import app.util.Listener;
import app.util.UiUtils;
import navigation.BackCallback;
import navigation.NavigationHost;
import app.permissions.EventMenuHandler;
import app.sort.EventOrder;
import app.listeners.ClickListener;
import app.listeners.ItemClickListener;
import listing.ListType;
import app.data.model.Event;
import app.data.model.EventDate;
import tasklist.DateFormatter;
import tasklist.ListRow;
import tasklist.TaskAdapter;
import theme.ThemeUtils;

import java.util.List;

/**
 * Used in two layouts: in phone mode it drives the activity's action bar and options menu; in
 * tablet mode it inflates its own header with sort and search buttons.
 */
public class EventListFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView; the query, formatting and animation helpers all
     * read it.
     */
    Context context;
    /**
     * Read from the "EVENTOS_TABLET" argument and defaults to false, so a fragment without
     * arguments uses the phone toolbar.
     */
    boolean tabletMode = false;
    ListView listView;
    /**
     * Null until the first load finishes; only onPostExecute replaces it, on the main thread.
     * toggleEmptyView and a re-sort read it.
     */
    List<Event> events;

    private View rootView;
    private TaskAdapter adapter;
    private EventDrawableCache iconProvider;
    /**
     * The most recent load. Starting a new load cancels it, so only the newest load's results
     * reach the views.
     */
    private AsyncTask loadTask;
    /**
     * Defaults to pending-first and is restored from saved state in onCreateView.
     */
    private int sortOrder = EventOrder.ORDER_PENDING;
    /**
     * Holds -1, 1, 2 or 3 for the filtered lists; any other value, including the 0 from a missing
     * argument, means the two-year window.
     */
    private int listKind;
    /**
     * Null when the arguments carry no "EveData" string; addEvent then falls back to today.
     */
    private EventDate filterDate;
    /**
     * Bundle key for sortOrder, written in onSaveInstanceState and read back in onCreateView.
     */
    private final String sortKey = "TIPO_ORDENAMENTO";

    public EventListFragment() {
    }

    /**
     * Picks the date for a new event and opens the event screen. A week or month list for the
     * current period gets today; any other filtered list keeps filterDate. For example, opening a
     * month list for the current month and tapping add gives today, while a month list for a later
     * month gives filterDate.
     */
    public void addEvent(View view) {

        EventDate defaultDate = this.filterDate;
        CalendarDate today = new CalendarDate();

        // Default to today when the list shows the current week or month
        boolean isForSimilarDate = listKind != 1 && filterDate != null
                && (listKind == 3 && today.getMonth() + 1 == filterDate.getMonth() && today.getYear() == filterDate.getYear()
                || new CalendarDate(filterDate).moveToStartOfWeek().compareDays(new CalendarDate().moveToStartOfWeek()) == 0);

        if (isForSimilarDate) {
            defaultDate = today.toDateValue();
        }

        Event event = new Event();
        // filterDate null means no date argument, so today is used; otherwise defaultDate holds
        // filterDate or today as chosen above.
        EventDate date = this.filterDate == null ? today.toDateValue() : defaultDate;
        event.setDate(date);
        EventActions.openEvent(getActivity(), event);
    }

    /**
     * Captures sortOrder, list type and filterDate before the task starts, so the background
     * thread uses the values current at call time and is not affected by later field changes.
     */
    private void loadEvents(BackCallback<List<Event>> source) {

        final int order = sortOrder;
        final ListType.ListMode type = currentListType();
        final EventDate date = filterDate;

        if (loadTask != null) {
            // Cancelling with interrupt means AsyncTask calls onCancelled instead of
            // onPostExecute, so a stale task never overwrites newer rows.
            loadTask.cancel(true);
        }

        loadTask = new AsyncTask<Object, Object, Object[]>() {

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background step. If the loading overlay is
                // already showing, showLoading returns without restarting its fade-in.
                showLoading(true);
            }

            @Override
            protected Object[] doInBackground(Object... objects) {

                final FragmentActivity activity = getActivity();

                // The fragment may already be detached by the time the background thread runs, so
                // it skips the work and returns null.
                if (activity == null) return null;

                // source.call() runs on the background thread. For queryEvents() that is the
                // database query; for a re-sort it only reads the events field.
                List<Event> events = source.call();
                // Sorting and grouping happen here, off the main thread, from the captured order,
                // type and date.
                List<ListRow> rows = TaskAdapter.buildRows(activity, events, order, type, date);
                return new Object[] {events, rows};
            }

            @Override
            protected void onPostExecute(Object[] result) {

                // Nothing below touches the views when getActivity() is null.
                if (getActivity() == null)
                    return;

                showLoading(false);
                // The list from the background step becomes the fragment's current events and is
                // reused by later re-sorts.
                events = (List<Event>) result[0];
                List<ListRow> rows = (List<ListRow>) result[1];
                // The rows go to the adapter that onCreateView set on listView.
                updateAdapter(rows);
                // Must come after events is set, since it checks events.size().
                toggleEmptyView();

                FragmentActivity activity = getActivity();
                if (activity != null)
                    new EventMenuHandler(activity, EventListFragment.this, 1).checkEvents(events);
            }

        }.execute();
    }

    /**
     * Casts the ListView's adapter, which is the same TaskAdapter held in the adapter field.
     */
    private void updateAdapter(List<ListRow> rows) {

        ((TaskAdapter)listView.getAdapter()).setRows(rows);
    }

    /**
     * Maps listKind to a query. Any value other than -1, 1, 2 or 3, including the 0 left when
     * there are no arguments, loads one year back to one year ahead of now.
     */
    private List<Event> queryEvents() {

        List<Event> events;

        if (this.listKind == -1) {

            events = EventQuery.getCurrentEvents(context);

        } else if (this.listKind == 1) {

            events = EventQuery.getEventsForDay(context,filterDate);

        } else if (this.listKind == 2) {

            events = EventQuery.getEventsForWeek(context, filterDate);

        } else if (this.listKind == 3) {

            events = EventQuery.getEventsForMonth(context, filterDate);

        } else {

            // Each end of the window comes from a fresh CalendarDate moved one year, giving a span
            // of two years around the current moment.
            EventDate startRange = new CalendarDate().addYears(-1).toDateValue();
            EventDate endRange = new CalendarDate().addYears(1).toDateValue();
            events = EventQuery.getEventsBetween(context, startRange, endRange);
        }

        return events;
    }

    /**
     * Only called in tablet mode. When an item's check state changes, it asks the host
     * MainActivity to refresh its pages, so the host must be a MainActivity.
     */
    private void observeChanges() {

        adapter.setCheckListener(new Listener<Boolean>() {
            @Override
            public void onResult(Boolean done) {
                if (!tabletMode) return;
                ((MainActivity) getActivity()).refreshPages();
            }
        });
    }

    /**
     * Phone-mode header. setHasOptionsMenu makes the system call onCreateOptionsMenu and route
     * clicks to onOptionsItemSelected. The toolbar becomes the activity's action bar, and the Up
     * arrow is handled as android.R.id.home.
     */
    private void setupToolbar(String subtitle, int color) {


        setHasOptionsMenu(true);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionbar != null) {
            actionbar.setTitle(getString(R.string.eventos));
            actionbar.setSubtitle(subtitle);
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);

        appBarLayout.setBackgroundColor(color);

        // setStatusBarColor exists from Lollipop (API 21) on, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(color));
        }
    }

    /**
     * Tablet-mode header. The app bar's existing children are removed and replaced by an inflated
     * layout. Because no options menu is set up here, sort and search are wired to the header's
     * own buttons.
     */
    private void setupTabletHeader(String subtitle, int color) {

        AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        appBar.removeAllViews();
        appBar.setBackgroundColor(color);

        View appBarHeader = LayoutInflater.from(this.context).inflate(R.layout.toolbar_tablet_tela_dividida,
                appBar, true);

        appBarHeader.findViewById(R.id.optionSort).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                showSortMenu(view);
            }
        });

        appBarHeader.findViewById(R.id.optionSearch).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                openSearch();
            }
        });

        TextView tvTitulo = (TextView) appBarHeader.findViewById(R.id.tvTitulo);
        TextView tvSubtitulo = (TextView) appBarHeader.findViewById(R.id.tvSubtitulo);

        tvTitulo.setText(getString(R.string.eventos));
        tvSubtitulo.setText(subtitle);
    }

    /**
     * Shows or hides the loading overlay with a fade. Showing fades alpha from 0 to 1 over 1000 ms
     * and returns early if the overlay is already visible. Hiding fades from the current alpha to
     * 0 over 200 ms and sets GONE only when that animation ends.
     */
    private void showLoading(boolean loading) {

        final View container = rootView.findViewById(R.id.containerLoading);

        ObjectAnimator animator;

        if (loading) {

            if (container.getVisibility() == View.VISIBLE)
                return;

            container.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(container, "alpha", 0f, 1f).setDuration(1000);
            animator.setInterpolator(new AccelerateInterpolator());

        } else {

            animator = ObjectAnimator.ofFloat(container, "alpha", 0f).setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    container.setVisibility(View.GONE);
                }
            });
        }

        animator.start();
    }

    private void openSearch() {

        Intent intent = ContainerFragmentsActivity.createIntent(getActivity(), EventSearchFragment.class.getName(), null);
        // Passes "SHOW_TRANSITIONS" as false to the search screen, while startWithTransition still
        // runs the activity transition.
        intent.putExtra("SHOW_TRANSITIONS", false);
        ContainerFragmentsActivity.startWithTransition(getActivity(), intent);
    }

    /**
     * Builds the subtitle for a single-day list. Yesterday, today and tomorrow get a prefix from
     * R.string.ontem, hoje or amanha and the abbreviated weekday; any other day gets the full
     * weekday from R.array.diasSemana. Both forms use R.string.visor_dia with the weekday, the day
     * number and the month name.
     */
    private String formatDayTitle(CalendarDate date) {

        CalendarDate yesterday = new CalendarDate().addDays(-1);
        CalendarDate today = new CalendarDate();
        CalendarDate tomorrow = new CalendarDate().addDays(1);

        // Days are matched by toDbString, so the time of day does not matter.
        boolean diaDeOntem = yesterday.toDateValue().toDbString().equals(date.toDateValue().toDbString());
        boolean diaAtual = today.toDateValue().toDbString().equals(date.toDateValue().toDbString());
        boolean diaDeAmanha = tomorrow.toDateValue().toDbString().equals(date.toDateValue().toDbString());
        String dataSemana;

        if (diaDeOntem || diaDeAmanha || diaAtual) {

            String prefixoDia = "";

            if (diaDeOntem) {
                prefixoDia = context.getString(R.string.ontem) + " - ";
            } else if (diaAtual) {
                prefixoDia = context.getString(R.string.hoje) + " - ";
            } else if (diaDeAmanha) {
                prefixoDia = context.getString(R.string.amanha) + " - ";
            }

            String[] diasSemana = context.getResources().getStringArray(R.array.abrev_dias_semana);
            // getWeekdayField() is used as a 1-based index, so a field value of 1 reads array
            // index 0.
            dataSemana = diasSemana[date.getWeekdayField() - 1];

            return prefixoDia + String.format(context.getString(R.string.visor_dia), dataSemana, date.getDay(),
                    context.getResources().getStringArray(R.array.meses)[date.getMonth()]);

        } else {
            String[] diasSemana = context.getResources().getStringArray(R.array.diasSemana);
            dataSemana = diasSemana[date.getWeekdayField() - 1];
            return String.format(context.getString(R.string.visor_dia), dataSemana, date.getDay(),
                    context.getResources().getStringArray(R.array.meses)[date.getMonth()]);
        }
    }

    /**
     * Uses the same listKind mapping as queryEvents, so rows are built with the list mode that
     * matches the query.
     */
    private ListType.ListMode currentListType() {

        if (listKind == -1)
            return ListType.ListMode.LISTA_ATRASADOS;

        if (listKind == 1)
            return ListType.ListMode.LISTA_DIA;

        if (listKind == 2)
            return ListType.ListMode.LISTA_SEMANA;

        if (listKind == 3)
            return ListType.ListMode.LISTA_MES;

        return ListType.ListMode.LISTA_TODOS;
    }

    /**
     * Fades the empty-list view in when events is empty, after a 200 ms delay and over 1000 ms.
     * When there are events and the view is showing, it fades out over 300 ms and becomes GONE at
     * the end. When there are events and the view is already hidden, it returns with no animation.
     */
    private void toggleEmptyView() {

        final View viewAlfinete = rootView.findViewById(R.id.nenhum_evento);
        Animation animation;

        if (events.size() == 0) {
            viewAlfinete.setVisibility(View.VISIBLE);

            // In the dark theme the empty-list image is tinted with
            // R.color.overlay_imagem_dark_mode using SRC_ATOP.
            if (ThemeUtils.isDarkTheme(this.context)) {

                ImageView ivAlfinete = (ImageView) viewAlfinete.findViewById(R.id.ivNoEventos);
                Drawable originalDrawable = ivAlfinete.getDrawable();
                int cor = context.getResources().getColor(R.color.overlay_imagem_dark_mode);
                originalDrawable.setColorFilter(cor, PorterDuff.Mode.SRC_ATOP);
                ivAlfinete.setImageDrawable(originalDrawable);
            }

            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            animation.setStartOffset(200);
            animation.setDuration(1000);

        } else {

            if (viewAlfinete.getVisibility() != View.VISIBLE)
                return;

            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewAlfinete.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        // Clears any running fade before the new one starts, so a fade-in and a fade-out never
        // overlap on the view.
        viewAlfinete.clearAnimation();
        viewAlfinete.startAnimation(animation);
    }

    /**
     * Shows the sort menu anchored to the given view. A choice sets sortOrder and reloads. An item
     * with any other id leaves sortOrder unchanged but still triggers a reload.
     */
    private void showSortMenu(View v) {

        PopupMenu sortMenu = new PopupMenu(context, v);
        MenuInflater inflater = sortMenu.getMenuInflater();
        inflater.inflate(R.menu.ordenacao_listagem_eventos, sortMenu.getMenu());

        sortMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.data:
                        sortOrder = EventOrder.ORDER_DATE;
                        break;
                    case R.id.tipo:
                        sortOrder = EventOrder.ORDER_TYPE;
                        break;
                    case R.id.pendentes:
                        sortOrder = EventOrder.ORDER_PENDING;
                        break;
                }

                // Re-sorting reuses the events already loaded instead of querying again, unless the
                // last load is still running: loadEvents cancels it, so the query runs here.
                final boolean loaded = loadTask.getStatus() == AsyncTask.Status.FINISHED;
                loadEvents(new BackCallback<List<Event>>() {
                    @Override
                    public List<Event> call() {
                        return loaded ? events : queryEvents();
                    }
                });

                // Returning false lets the PopupMenu go on with its default handling after the
                // reload has started.
                return false;
            }
        });

        sortMenu.show();
    }

    /**
     * Handles the phone-mode toolbar items. Sort anchors the popup to the toolbar's sort item
     * view, and Home hands back navigation to the host activity through NavigationHost.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        switch (id) {
            case R.id.search:
                openSearch();
                return true;
            case R.id.sort:
                showSortMenu(rootView.findViewById(R.id.sort));
                return true;
            case android.R.id.home:
                ((NavigationHost) getActivity()).handleBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to a new EventMenuHandler, built the same way as the
        // one in onPostExecute.
        new EventMenuHandler(getActivity(), this, 1).handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_listagem_eventos, menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the sort order is saved. The list kind and date come from the fragment arguments
        // again when the view is recreated.
        outState.putInt(sortKey, this.sortOrder);
    }


    @Override
    public void onResume() {

        // Each call runs a fresh query. DeleteResultCallback also calls onResume in phone mode to reload
        // after a delete.
        loadEvents(new BackCallback<List<Event>>() {
            @Override
            public List<Event> call() {
                return queryEvents();
            }
        });

        super.onResume();
    }

    /**
     * Order matters here: context is set before anything uses it, the arguments set listKind,
     * filterDate and tabletMode before the subtitle is built, and tabletMode is final before the
     * phone or tablet header is chosen. The first load starts later, in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_listagem_eventos, container, false);
        this.context = getActivity();
        int primaryColor = UiUtils.getThemeColor(context);
        int strongSecondaryColor = context.getResources().getColor(R.color.ripple_color_mais_escuro3x);
        // In the dark theme the header and status bar use a darkened primary color; the FAB keeps
        // the plain primary color.
        int backgroundColor = ThemeUtils.isDarkTheme(context) ? ColorPrefs.darkenColor(primaryColor) : primaryColor;

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        UiUtils.tintProgressBar(context, progressBar);

        listView = (ListView) rootView.findViewById(R.id.lvListaEventos);
        iconProvider = new EventDrawableCache(context);
        adapter = new TaskAdapter(context, iconProvider);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);

        FloatingActionButton addButton = (FloatingActionButton) rootView.findViewById(R.id.btNovoEvento);
        ButtonColors.setFabColors(addButton, primaryColor, strongSecondaryColor);
        addButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View view) {
                addEvent(view);
            }
        });

        Bundle args = getArguments();

        String subtitle = getString(R.string.todos_eventos);

        if (args != null) {

            // Bundle.getInt returns 0 when the key is missing, which queryEvents and
            // currentListType treat as the two-year window.
            listKind = args.getInt("TIPO_EVENTO");
            CalendarDate argsDate = null;

            if (args.containsKey("EveData")) {

                filterDate = new EventDate(args.getString("EveData"));
                argsDate = new CalendarDate(filterDate);
            }

            // Read before the header branch below, which depends on it.
            tabletMode = args.getBoolean("EVENTOS_TABLET", false);

            // With arguments, only kinds 1, 2 and 3 log a screen view. Kind -1 only changes the
            // subtitle, and other values keep the all-events subtitle without logging.
            if(listKind == -1) {

                subtitle = getString(R.string.eventos_atrasados);

            } else if (listKind == 1) {

                subtitle = formatDayTitle(argsDate);

                Analytics.getInstance().logScreen("TELA_LISTA_EVENTOS", savedInstanceState,
                        new AnalyticsParams().put("TIPO_DE_LISTAGEM", "EVENTOS_DO_DIA"));

            } else if (listKind == 2) {

                subtitle = DateFormatter.formatDateRange(context, argsDate);

                Analytics.getInstance().logScreen("TELA_LISTA_EVENTOS", savedInstanceState,
                        new AnalyticsParams().put("TIPO_DE_LISTAGEM", "EVENTOS_DA_SEMANA"));

            } else if (listKind == 3) {

                String[] meses = context.getResources().getStringArray(R.array.meses);
                // The month name is taken from R.array.meses at argsDate.getMonth(), then the year
                // is added through R.string.visor_calendario.
                subtitle = String.format(getString(R.string.visor_calendario), meses[argsDate.getMonth()], argsDate.getYear());

                Analytics.getInstance().logScreen("TELA_LISTA_EVENTOS", savedInstanceState,
                        new AnalyticsParams().put("TIPO_DE_LISTAGEM", "EVENTOS_DO_MES"));
            }

        } else {

            // A screen view for all events is logged only when the fragment has no arguments at
            // all.
            Analytics.getInstance().logScreen("TELA_LISTA_EVENTOS", savedInstanceState,
                    new AnalyticsParams().put("TIPO_DE_LISTAGEM", "EVENTOS_TODOS"));
        }


        if (savedInstanceState != null) {
            // getInt falls back to 0 if the key is absent; when present, it brings back the order
            // saved in onSaveInstanceState.
            sortOrder = savedInstanceState.getInt(sortKey);
        }

        if (!tabletMode) {
            setupToolbar(subtitle, backgroundColor);
        } else {
            setupTabletHeader(subtitle, backgroundColor);
            observeChanges();
        }

        return rootView;
    }

    /**
     * Header rows are ignored. A tap on an event row writes that event into a Bundle and opens
     * AgendaFragment inside ContainerFragmentsActivity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClicked(final AdapterView<?> list, final View view, final int position, long id) {

            ListRow row = (ListRow) listView.getAdapter().getItem(position);

            if(row.header)
                return;

            Event event = row.event;
            Bundle args = Event.writeToBundle(event, new Bundle());
            ContainerFragmentsActivity.startFragmentActivity(getActivity(), AgendaFragment.class.getName(), args);
        }
    };

    /**
     * Long presses go to EventLongClickListener, which gets this fragment as its argument.
     */
    private AdapterView.OnItemLongClickListener longClickListener = new EventLongClickListener(this);
}
