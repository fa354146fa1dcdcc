/*
 * Builds the screen in onCreateView, reading the theme colour through MainActivity's colour helper
 * and the types through TipoEventoDao. The type list is read off the UI path by refreshList, and
 * the result is kept in eventTypes. The adapter reads eventTypes, and so do the priority rule in
 * save and the last-type rule in confirmRemove. Edits run in a separate dialog activity whose
 * callback saves the type and updates the widgets. The colour picker stores the chosen colour and
 * repaints the row and the bar.
 */
package ui.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.DialogFragmentActivity;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.CustomViews.CirculoView;
import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Collections;
import java.util.List;

import app.data.dao.TipoEventoDao;
import app.data.model.CalendarEvent;
import app.data.model.ColorPalette;
import app.listeners.ClickListener;
import app.listeners.ItemClickListener;
import app.ui.EventTypeDialogFragment;
import app.util.AssetRingtones;
import app.util.BackgroundTask;
import app.util.ColorPrefs;
import app.util.Listener;
import app.util.UiUtils;
import app.widget.WidgetUpdater;
import navigation.BackCallback;
import navigation.ListCallback;
import navigation.NavigationHost;
import theme.ThemeUtils;

/**
 * Colours and event types screen ("cores"): the theme colour, picked from the palette, and the
 * active types in priority order. A tap edits a type and the add button creates one, both in
 * EventTypeDialogFragment; the bin removes a type.
 */
public class EventTypeSettingsFragment extends Fragment {

    /**
     * Set from getActivity in onCreateView; the listeners, callbacks and adapter use it after
     * that.
     */
    private Context context;
    private View root;
    private ListView listView;
    private CirculoView themeColorView;
    /**
     * Created in onCreateView, before onResume first calls refreshList, which needs it.
     */
    private TipoEventoDao dao;
    /** The types the list shows, as last read by refreshList. */
    private List<CalendarEvent> eventTypes = Collections.emptyList();

    public EventTypeSettingsFragment() {
    }

    /**
     * Runs again on every theme-colour change, so the toolbar is installed as the support action
     * bar and recoloured each time.
     */
    private void setupToolbar(String title, int color) {
        // Without this the home (up) arrow would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        AppBarLayout appBarLayout = root.findViewById(R.id.appBarLayout);
        appBarLayout.setBackgroundColor(color);
        // The status bar colour can only be set from Lollipop on; it takes a dimmed form of the
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(color));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the host's back handling, so it acts like the back button.
        // This cast requires the activity to implement NavigationHost.
        if (item.getItemId() == android.R.id.home) {
            ((NavigationHost) getActivity()).handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_config_tipos_evento, container, false);
        context = getActivity();
        dao = new TipoEventoDao(context);

        themeColorView = root.findViewById(R.id.cvCorTema);
        showThemeColor();
        // One picker is made per created view and reused for every tap on the colour row. It shows
        // ColorPalette.COLORS in five columns.
        final ColorPickerDialogFragment colorPicker = new ColorPickerDialogFragment();
        colorPicker.configure(getActivity(), 5, ColorPalette.COLORS, new ClickListener() {
            @Override
            public void handleClick(View v) {
                // The colour is read from the tapped circle itself and stored under
                // "COR_BACKGROUND" through the colour helper. showThemeColor then repaints using
                // whatever the helper now returns.
                Bundle colors = new Bundle();
                colors.putInt("COR_BACKGROUND", ((CirculoView) v).getCorDesenho());
                MainActivity.getColorHelper(context).saveBundle(colors);
                showThemeColor();
            }
        });
        root.findViewById(R.id.itemCorTema).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // The current colour is given to the picker before each show, so that colour
                // appears ringed.
                colorPicker.setSelectedColor(themeColorView.getCorDesenho());
                colorPicker.show(getActivity().getSupportFragmentManager(), ColorPickerDialogFragment.class.getName());
            }
        });

        listView = root.findViewById(R.id.lvTiposEvento);
        // The empty view takes the list's place while it has no rows.
        listView.setEmptyView(root.findViewById(R.id.listaVazia));
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // Rows hold CalendarEvent items, which is what the adapter's getItem returns.
                editEventType((CalendarEvent) parent.getItemAtPosition(position));
            }
        });
        root.findViewById(R.id.btAdicionarTipoEvento).setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // A blank CalendarEvent has no id, which save takes to mean a new type.
                editEventType(new CalendarEvent());
            }
        });
        return root;
    }

    /** The theme colour on its row, and on the bar (darkened in the dark theme). */
    private void showThemeColor() {
        // The row's circle gets the stored colour before any darkening, so in the dark theme only
        // the bar shows the darker shade.
        int color = MainActivity.getColorHelper(context).getBackgroundColor();
        themeColorView.setCorDesenho(color);
        if (ThemeUtils.isDarkTheme(context))
            color = ColorPrefs.darkenColor(color);
        setupToolbar(context.getString(R.string.tipos_evento), color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a type saved in the dialog activity shows on return.
        refreshList();
    }

    /**
     * The DAO read is the call of the BackCallback, and its list arrives in the ListCallback's
     * accept.
     */
    private void refreshList() {
        BackgroundTask.runInBackground(new BackCallback<List<CalendarEvent>>() {
            @Override
            public List<CalendarEvent> call() {
                return dao.listActive();
            }
        }, new ListCallback<List<CalendarEvent>>() {
            @Override
            public void accept(List<CalendarEvent> result) {
                // eventTypes is updated even if the fragment has been detached, so save and
                // confirmRemove see the latest list. The adapter is set only while the fragment is
                // added, because listView belongs to its view.
                eventTypes = result;
                if (isAdded())
                    listView.setAdapter(new EventTypeAdapter());
            }
        });
    }

    /** Opens the edit dialog in its own activity; a confirmed type comes back to save. */
    private void editEventType(CalendarEvent eventType) {
        EventTypeDialogFragment dialog = new EventTypeDialogFragment();
        // The dialog is given the type to edit, and its callback receives the confirmed type.
        // Coming back to this screen goes through onResume, which reloads the list.
        dialog.setEventType(eventType);
        dialog.setCallback(new Listener<CalendarEvent>() {
            @Override
            public void onResult(CalendarEvent result) {
                save(result);
            }
        });
        DialogFragmentActivity.launch(getActivity(), dialog);
    }

    /** A new type (no id yet) goes after the last one in the list. */
    private void save(CalendarEvent eventType) {
        if (TextUtils.isEmpty(eventType.getId())) {
            // Takes the priority of the last listed type plus one. For example, if the last type
            // has priority 4, the new type gets 5; with no types listed it gets 0. It is also made
            // active, so listActive picks it up.
            int priority = eventTypes.isEmpty() ? 0 : eventTypes.get(eventTypes.size() - 1).getPriority() + 1;
            eventType.setPriority(priority);
            eventType.setActive(true);
        }
        // A one-item list is passed to saveAll, and the widgets are updated after every save.
        dao.saveAll(Collections.singletonList(eventType));
        WidgetUpdater.updateWidgets(context);
    }

    /**
     * The type is made inactive and then deleted unless events still use it; those events keep it.
     * The last type stays, so there is always one to choose.
     */
    private void confirmRemove(final CalendarEvent eventType) {
        // With one type left, or none, the removal is refused with a toast before any dialog
        // opens.
        if (eventTypes.size() <= 1) {
            Toast.makeText(context, R.string.manter_um_tipo_evento, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.deseja_excluir_tipo_evento, eventType.getName()))
                .setNegativeButton(R.string.nao, null)
                .setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The type is first saved as inactive, and only then is deleteUnused run.
                        // The refresh reads active types, so the removed type leaves the list
                        // whether or not its row was deleted.
                        eventType.setActive(false);
                        dao.saveAll(Collections.singletonList(eventType));
                        dao.deleteUnused();
                        WidgetUpdater.updateWidgets(context);
                        refreshList();
                    }
                }).show();
    }

    /** One row per type: its icon on a circle of its colour, its name and a remove button. */
    private class EventTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // eventTypes starts as an empty list, so the list is empty until the first read
            // returns.
            return eventTypes.size();
        }

        @Override
        public CalendarEvent getItem(int position) {
            return eventTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; the type's own id is not used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a newly inflated row gets its circle mutated; a recycled row already has
                // its own copy.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tipo_evento, parent, false);
                ImageView iconView = convertView.findViewById(R.id.ivIcone);
                // Each row gets its own copy of the circle, so tinting one leaves the others.
                iconView.setBackground(iconView.getBackground().mutate());
            }
            final CalendarEvent eventType = getItem(position);
            ImageView iconView = convertView.findViewById(R.id.ivIcone);
            // The tint is applied on every bind, because a recycled row may still show another
            // type's colour.
            UiUtils.setTintColor(iconView.getBackground(), eventType.getColor());
            // An empty icon name clears the image, so a recycled row does not keep an earlier
            // type's icon.
            iconView.setImageDrawable(TextUtils.isEmpty(eventType.getIcon()) ? null
                    : AssetRingtones.loadAssetDrawable(context, "IconesTiposEventos", eventType.getIcon()));
            ((TextView) convertView.findViewById(R.id.tvNome)).setText(eventType.getName());
            // The listener is set again on every bind, so it captures the type this row now shows.
            convertView.findViewById(R.id.imvExcluir).setOnClickListener(new ClickListener() {
                @Override
                public void handleClick(View v) {
                    confirmRemove(eventType);
                }
            });
            return convertView;
        }
    }
}
