/*
 * Searches events as the user types and lists the matching rows. Each text change stores the query
 * and calls loadEvents, which hands it to TaskSearch. The results come back to resultListener,
 * which hides the loading view, toggles the empty view and fills the adapter. Tapping a row opens
 * it in AgendaFragment inside a container activity, and a long press opens the delete, copy and
 * share dialog.
 */
package app.eventlist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.ContainerFragmentsActivity;
import com.bratavio.taskagenda.R;

import app.events.EventDrawableCache;
import app.util.Listener;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.data.model.Event;
import app.listeners.ItemClickListener;
import navigation.NavigationHost;
import tasklist.ListRow;
import tasklist.TaskAdapter;
import tasklist.TaskSearch;
import theme.ThemeUtils;

public class EventSearchFragment extends Fragment {
    Context context;

    private View loadingView;
    private View emptyView;
    private View rootView;
    private TaskAdapter adapter;
    private TaskSearch eventLoader;
    private String searchQuery;
    /**
     * This stays false until the first onResume has run its load, so that first load shows no
     * loading indicator.
     */
    private boolean resumed = false;
    private final Handler uiHandler = new Handler();
    /**
     * This is the target visibility for loadingView. showLoadingDelayed sets VISIBLE but applies
     * it only after a delay, while hideLoadingIndicator applies GONE at once.
     */
    private int loadingVisibility = View.GONE;

    private final Listener<List<ListRow>> resultListener = new Listener<List<ListRow>>() {
        @Override
        public void onResult(List<ListRow> result) {
            hideLoadingIndicator();
            updateEmptyView(result);
            updateAdapter(result);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

            ListRow row = (ListRow) parent.getItemAtPosition(position);
            // Header rows carry no event and ignore taps.
            if (row.header) return;
            Bundle extras = Event.writeToBundle(row.event, new Bundle());

            ContainerFragmentsActivity.startFragmentActivity(getActivity(), AgendaFragment.class.getName(), extras);
        }
    };

    /**
     * After a successful delete, DeleteResultCallback calls this fragment's onResume, which runs
     * the current search again.
     */
    private final AdapterView.OnItemLongClickListener itemLongClickListener = new EventLongClickListener(this);

    private void updateAdapter(List<ListRow> events) {
        // An empty or null query shows no rows even if the loader returned some, so clearing the
        // field empties the list.
        if (!TextUtils.isEmpty(searchQuery)) {
            adapter.setRows(events);
        } else {
            adapter.setRows(new ArrayList<>(0));
        }
    }

    private void loadEvents() {

        if (resumed) {
            showLoadingDelayed();
        }
        eventLoader.search(searchQuery);
    }

    private void setupToolbar(String subtitle) {
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.eventos));
            actionBar.setSubtitle(subtitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(context.getResources().getColor(R.color.background_actionbar_search));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ThemeUtils.isDarkTheme(context)) {
                rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void hideLoadingIndicator() {
        loadingVisibility = View.GONE;
        applyLoadingVisibility();
    }

    private void applyLoadingVisibility() {
        loadingView.setVisibility(loadingVisibility);
    }

    private void updateEmptyView(List<ListRow> events) {
        // The empty view shows only when a non-empty query found nothing. An empty query just
        // leaves a blank list.
        if (!TextUtils.isEmpty(searchQuery) && (events == null || events.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showLoadingDelayed() {
        loadingVisibility = View.VISIBLE;
        // Dropping any pending runnable keeps only the latest 500 ms timer while the user types.
        // If results arrive first, hideLoadingIndicator sets GONE, and the late runnable then
        // applies GONE, so the spinner never flashes.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyLoadingVisibility();
            }
        }, 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((NavigationHost) getActivity()).handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each return to the screen and after a delete, clearing TaskSearch before
        // the current query is searched again.
        eventLoader.clear();
        loadEvents();
        resumed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_busca_eventos, container, false);
        // context must be set before setupToolbar, which reads it for the status bar color and the
        // theme check.
        context = getActivity();

        Resources resources = context.getResources();
        setupToolbar(resources.getString(R.string.procurar));

        ListView listView = (ListView) rootView.findViewById(R.id.lvListaEventos);
        adapter = new TaskAdapter(context, new EventDrawableCache(context));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        emptyView = rootView.findViewById(R.id.vNenhumEventoEncontrado);
        loadingView = rootView.findViewById(R.id.containerLoading);

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        UiUtils.tintProgressBar(context, progressBar);

        // The loader must exist before the text watcher is added, because every edit calls
        // loadEvents, which uses eventLoader.
        eventLoader = new TaskSearch(resultListener);
        final EditText searchInput = (EditText) rootView.findViewById(R.id.etSearch);

        searchInput.requestFocus();

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // searchQuery is set only here. Until the first edit it is null, which
                // TextUtils.isEmpty treats as empty.
                searchQuery = s.toString();
                EventSearchFragment.this.loadEvents();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        return rootView;
    }
}
