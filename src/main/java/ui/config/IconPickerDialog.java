/*
 * Lists the icon file names in the assets folder, loads every drawable up front and shows them in
 * a grid inside an AlertDialog. The grid's tap handler and the neutral button report to the same
 * listener; the cancel button reports nothing. names and icons are filled in the same order, so
 * one grid position indexes both lists.
 */
package ui.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ItemClickListener;
import app.util.AssetRingtones;
import app.util.Listener;
import app.util.UiUtils;

/**
 * Dialog with the event-type icons of the assets folder IconesTiposEventos, each on a circle of the
 * type's colour. A tap hands the icon's file name to the listener; "no icon" hands null.
 */
public class IconPickerDialog {

    private static final String ICON_FOLDER = "IconesTiposEventos";

    public void showIconPicker(Context context, final int color, final Listener<String> listener) {
        List<String> listed = AssetRingtones.listAssets(context, ICON_FOLDER);
        // A null listing becomes an empty list, so the dialog shows an empty grid instead of
        // failing in getCount.
        final List<String> names = listed == null ? new ArrayList<String>() : listed;
        final List<Drawable> icons = new ArrayList<>();
        // Each drawable is loaded once here rather than in getView, so scrolling does not read the
        // assets again.
        for (String name : names) {
            icons.add(AssetRingtones.loadAssetDrawable(context, ICON_FOLDER, name));
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_seletor_icone, null);
        GridView grid = view.findViewById(R.id.gvIcones);
        // The dialog is built before the adapter and the tap handler, so the tap handler can
        // dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.escolha_icone)
                .setView(view)
                .setNeutralButton(R.string.sem_icone, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Null stands for "no icon". The neutral button closes the dialog by
                        // itself, as AlertDialog buttons do.
                        listener.onResult(null);
                    }
                })
                .setNegativeButton(R.string.cancelar, null)
                .create();

        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public String getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seletor_icone, parent, false);
                    ImageView iconView = convertView.findViewById(R.id.ivIconeItem);
                    // Each cell gets its own copy of the circle, so tinting one leaves the others.
                    iconView.setBackground(iconView.getBackground().mutate());
                    // The tint is set only when a cell is inflated: every cell uses the same
                    // colour, so a recycled cell already has it.
                    UiUtils.setTintColor(iconView.getBackground(), color);
                }
                ((ImageView) convertView.findViewById(R.id.ivIconeItem)).setImageDrawable(icons.get(position));
                return convertView;
            }
        });
        grid.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View itemView, int position, long id) {
                // The file name is handed over, not the drawable. A tap on a grid cell does not
                // close an AlertDialog, so it is dismissed here.
                listener.onResult(names.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
