/*
 * Collects alarm sounds from RingtoneSource, an optional default entry and a bundled beep into a
 * label-to-URI map, and lists them in a ListView whose last row holds buttons for the system
 * ringtone picker and a file picker. Tapping a sound row selects it and plays a preview. The home
 * button and the back handler return the current selection, while a system or file pick returns at
 * once through onActivityResult. Every exit sets the activity result and finishes the host, which
 * must be an AppCompatActivity that also implements NavigationHost.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import navigation.BackCallback;
import navigation.NavigationHost;
import theme.ThemeUtils;
import app.util.AlarmSoundSettings;
import app.util.AssetRingtones;
import app.util.ColorPrefs;
import app.util.CommonUtils;
import app.util.RingtoneSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists alarm sounds by display label and returns the pick through getActivity().setResult. The result
 * carries the URI as data plus a boolean "RINGTONE_FROM_SYSTEM" extra.
 */
public class RingtonePickerFragment extends Fragment {
    /**
     * Request codes that onActivityResult uses to tell a file pick (1) from a system picker result
     * (2).
     */
    private final int requestPickFile = 1;
    private final int requestSystemPicker = 2;
    /**
     * Keys are display labels and values are URI strings. A later put under the same label
     * replaces the earlier one, and the HashMap keeps no order, so setupList sorts the labels
     * itself.
     */
    private Map<String, String> ringtoneUris = new HashMap<>();
    private View rootView;
    /**
     * Stays "" unless a non-empty default URI arrives. The comparator in setupList uses it to pin
     * that entry first.
     */
    private String defaultLabel = "";
    private String defaultUri;
    private String existingUri;
    private Context context;
    private RingtoneAdapter adapter;
    /**
     * The only preview that may be playing. stopPreview stops it before another starts and when
     * the fragment pauses.
     */
    private Ringtone currentRingtone;

    /**
     * Asks for alarm sounds only, without a silent entry and with a default entry, and wraps the
     * request in a chooser. The pick comes back to onActivityResult under requestSystemPicker.
     */
    private void launchSystemPicker(Uri existingUri, Uri defaultUri) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, context.getString(R.string.escolha_som));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri);
        startActivityForResult(Intent.createChooser(intent, context
                .getString(R.string.buscar_som)), requestSystemPicker);
    }

    private void addBeepOption() {
        // This runs after the default entry is added, so it would replace any source entry that
        // has the same label.
        ringtoneUris.put("Beep 2x and Repeat", AssetRingtones.getDefaultRingtoneUri(context).toString());
    }

    /**
     * key arrives as a URI string and is mapped back to its label before selection. A URI that
     * matches no label leaves indexOf at -1, so no row is selected.
     */
    private void setupList(ListView listView, String key) {
        final List<String> keys = new ArrayList<>(ringtoneUris.keySet());

        //The default sound goes first,
        //the rest in alphabetical order
        Collections.sort(keys, new Comparator<String>() {
            // Orders the default label before everything else and the rest by String.compareTo,
            // which is case-sensitive. For example, "b", "Default", "A" sorts to "Default", "A",
            // "b".
            public int compare(String a, String b) {
                if (a.equals(defaultLabel)) {
                    return -1;
                } else if (b.equals(defaultLabel)) {
                    return 1;
                } else {
                    return a.compareTo(b);
                }
            }
        });

        adapter = new RingtoneAdapter(keys);

        key = CommonUtils.findKeyByValue(ringtoneUris, key);
        adapter.selectKey(key);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The trailing options row is no sound; only its buttons act.
                if (!adapter.isSoundRow(position)) return;
                // The selection is updated before playback so the checked row redraws right away,
                // even if loading the sound is slow.
                adapter.setSelectedPosition(position);

                // The no-argument Handler posts to the current thread's looper, so the preview
                // starts on a later turn of the UI loop. Stopping before loading keeps two
                // previews from overlapping.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopPreview();
                        String key = adapter.getItem(position);
                        currentRingtone = loadRingtone(key);
                        currentRingtone.play();
                    }
                });
            }
        });
    }

    /**
     * setHasOptionsMenu lets onOptionsItemSelected receive the home arrow. setStatusBarColor
     * exists only from Lollipop, hence the version check.
     */
    private void setupToolbar(String title, int color) {
        setHasOptionsMenu(true);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (ab != null) {
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        //Status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(color));

    }


    /**
     * AlarmSoundSettings configures the Ringtone before the caller plays it.
     */
    private Ringtone loadRingtone(String key) {
        Uri uri = uriFor(key);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        AlarmSoundSettings.configureRingtone(ringtone);
        return ringtone;
    }

    private Uri uriFor(String key) {
        return Uri.parse(ringtoneUris.get(key));
    }

    /**
     * Sets the data and the flag on the given intent and returns that same intent so callers can
     * use the result directly.
     */
    private Intent putPickedUri(Intent intent, Uri uri, boolean fromSystem) {
        intent.setData(uri);
        intent.putExtra("RINGTONE_FROM_SYSTEM", fromSystem);
        return intent;
    }

    /**
     * A file pick is always reported with the flag false.
     */
    private void finishWithFileUri(Uri uri) {
        Intent resultIntent = putPickedUri(new Intent(), uri, false);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    //Cancels the result if nothing was selected
    private void finishWithSelection() {
        Intent resultIntent = new Intent();
        // This is -1 when the initial URI matched no label and the user tapped no row.
        int position = adapter.getSelectedPosition();

        if (position >= 0) {
            String key = adapter.getItem(position);
            boolean fromSystem = ringtoneUris.containsKey(key);
            resultIntent = putPickedUri(resultIntent, uriFor(key), fromSystem);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        } else {
            // A cancelled result still carries an empty intent, not null.
            getActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
        }

        getActivity().finish();
    }

    /**
     * A system picker result is always reported with the flag true.
     */
    private void finishWithSystemUri(Uri uri) {
        Intent resultIntent = putPickedUri(new Intent(), uri, true);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    private void stopPreview() {
        // currentRingtone is null until the first row is tapped.
        if (currentRingtone != null) currentRingtone.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow returns the selection the same way the back handler does.
                finishWithSelection();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // The preview is stopped every time onPause runs.
        super.onPause();
        stopPreview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker leaves this fragment open, so the user can choose again.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case requestPickFile:
                finishWithFileUri(data.getData());
                break;
            case requestSystemPicker:
                // The system picker returns its pick in an extra, not in the intent data as the
                // file picker does.
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                finishWithSystemUri(ringtone);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ringtone_picker, container, false);
        context = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            // A missing existing URI becomes "" and a missing default stays null. Both stay null
            // when no arguments are set.
            existingUri = args.getString(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, "");
            defaultUri = args.getString(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, null);
        }

        // Fill order sets which entry wins a label clash: source sounds first, then the default,
        // then the beep.
        ringtoneUris.putAll(RingtoneSource.getRingtones(context, RingtoneManager.TYPE_ALARM));

        // TextUtils.isEmpty covers both null and "", so the default row appears only for a real
        // URI.
        if (!TextUtils.isEmpty(defaultUri)) {
            defaultLabel = context.getString(R.string.som_padrao);
            ringtoneUris.put(defaultLabel, defaultUri);
        }

        addBeepOption();

        // The background color is darkened for the dark theme. setupToolbar then dims it again for
        // the status bar.
        int color = MainActivity.getColorHelper(context).getBackgroundColor();
        if (ThemeUtils.isDarkTheme(context))
            color = ColorPrefs.darkenColor(color);

        setupToolbar(context.getString(R.string.escolha_som), color);
        // setupList must run after the map is filled, because it snapshots the key set once.
        setupList((ListView) rootView.findViewById(R.id.listView), existingUri);
        ((NavigationHost) getActivity()).setBackPressHandler(new BackCallback<Boolean>() {
            @Override
            public Boolean call() {
                finishWithSelection();
                return true;
            }
        });

        return rootView;
    }

    /**
     * Shows one row per label plus one trailing options row, so getCount is always keys.size() +
     * 1.
     */
    private class RingtoneAdapter extends BaseAdapter {
        final int itemTypeSound = 0;
        final int itemTypeOptions = 1;
        List<String> keys;
        /**
         * -1 means no row is selected.
         */
        int selectedPosition = -1;

        public RingtoneAdapter(List<String> keys) {
            this.keys = keys;
            // A null list becomes empty, leaving only the options row.
            if (this.keys == null)
                this.keys = new ArrayList(0);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public String getItem(int position) {
            // The options row has no label and returns null.
            return isSoundRow(position) ? keys.get(position) : null;
        }

        public boolean isSoundRow(int position) {
            // With 3 labels, getCount is 4. Positions 0 to 2 are sound rows and position 3 is the
            // options row.
            return position < getCount() - 1;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            // notifyDataSetChanged redraws every visible row so the old radio button clears.
            notifyDataSetChanged();
        }

        public void selectKey(String key) {
            setSelectedPosition(keys.indexOf(key));
        }

        @Override
        public int getCount() {
            return keys.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep ListView from recycling the options row into a sound row or the
            // reverse.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isSoundRow(position) ? itemTypeSound : itemTypeOptions;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            int type = getItemViewType(position);

            switch (type) {
                case itemTypeSound:
                    // Because view types are kept apart, a recycled view here is always a sound
                    // row that carries its ViewHolder tag.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.ringtone_picker_item, parent, false);
                        holder = new ViewHolder();
                        holder.radioButton = (RadioButton) convertView.findViewById(R.id.rbSelecao);
                        holder.titleText = (TextView) convertView.findViewById(R.id.tvTitulo);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // The checked state and the background come from selectedPosition on every
                    // bind, because a recycled row still shows its previous state.
                    boolean selected = selectedPosition == position;
                    holder.radioButton.setChecked(selected);
                    convertView.setBackgroundColor(context.getResources()
                            .getColor(selected ? R.color.item_selecionado : android.R.color.transparent));
                    holder.titleText.setText(getItem(position));

                    break;
                case itemTypeOptions:
                    // The options row is inflated on each call and its convertView is not reused.
                    convertView = LayoutInflater.from(context).inflate(R.layout.ringtone_picker_options, parent, false);
                    View tvSystemSounds = convertView.findViewById(R.id.btRingtonesSistema);
                    tvSystemSounds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // existingUri is passed as the current pick, and a null defaultUri is
                            // passed as a null Uri.
                            launchSystemPicker(Uri.parse(existingUri), defaultUri == null ? null : Uri.parse(defaultUri));
                        }
                    });
                    convertView.findViewById(R.id.btProcurar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // requestPickFile is the code onActivityResult matches to finish with the file URI.
                            RingtoneSource.openFilePicker(RingtonePickerFragment.this, requestPickFile);
                        }
                    });
                    break;
            }

            return convertView;
        }

        private class ViewHolder {
            TextView titleText;
            RadioButton radioButton;
        }
    }

}
