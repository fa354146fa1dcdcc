package ui.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.CustomViews.CirculoView;
import com.bratavio.taskagenda.R;

import app.listeners.ClickListener;
import app.listeners.ItemClickListener;

/**
 * Dialog with a grid of colour circles. A tap hands the tapped CirculoView to the listener given
 * in configure and closes the dialog; the colour set by setSelectedColor is shown ringed.
 */
public class ColorPickerDialogFragment extends DialogFragment {

    private Context context;
    private int columns;
    private int[] colors;
    private ClickListener listener;
    private int selectedColor;

    public ColorPickerDialogFragment() {
    }

    /**
     * Must be called before the dialog is shown. The same instance can be shown again; each show
     * rebuilds the grid from these values.
     */
    public void configure(FragmentActivity activity, int columns, int[] colors, ClickListener listener) {
        this.context = activity;
        this.columns = columns;
        this.colors = colors;
        this.listener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Recreated by the fragment manager the picker has lost its palette and listener, so it
        // closes instead of showing an empty grid.
        if (listener == null)
            dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_seletor_cor, container, false);
        GridView grid = root.findViewById(R.id.gvCores);
        grid.setNumColumns(columns);
        grid.setAdapter(new ColorAdapter());
        grid.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                selectedColor = colors[position];
                listener.onClick(view.findViewById(R.id.cvCorItem));
                dismiss();
            }
        });
        return root;
    }

    /** One ringed or plain colour circle per palette entry. */
    private class ColorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colors == null ? 0 : colors.length;
        }

        @Override
        public Integer getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_seletor_cor, parent, false);
            CirculoView circle = convertView.findViewById(R.id.cvCorItem);
            circle.setCorDesenho(colors[position]);
            convertView.setBackgroundResource(colors[position] == selectedColor ? R.drawable.selecao_cor : 0);
            return convertView;
        }
    }
}
