/*
 * Edits a CalendarEvent used as an event type: its name, color and icon. The caller hands in the
 * event with setEventType and a result listener with setCallback before the view is created.
 * onCreateView fills the widgets from the event, and the color and icon pickers update the preview
 * views. The OK action validates the name, writes the values back into that same object, passes it
 * to the callback and navigates back. Up navigates back without saving.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ui.config.ColorPickerDialogFragment;
import ui.config.IconPickerDialog;
import app.listeners.ClickListener;
import app.data.model.CalendarEvent;
import app.data.model.ColorPalette;
import navigation.NavigationHost;
import theme.ThemeUtils;
import app.util.AssetRingtones;
import app.util.ColorPrefs;
import app.util.Listener;
import app.util.UiUtils;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.CustomViews.CirculoView;
import com.bratavio.taskagenda.R;
import com.google.android.material.appbar.AppBarLayout;

public class EventTypeEditFragment extends Fragment {
    private Context context;
    /**
     * A new empty event lets the screen work as a create form when setEventType is never called.
     * validateAndSave changes whichever object is held here in place.
     */
    private CalendarEvent eventType = new CalendarEvent();
    // Listener para entregar o resultado ao criador
    private Listener<CalendarEvent> callback;

    private View root;
    EditText nameEdit;
    CirculoView colorView;
    /**
     * The view's tag holds the chosen icon name, and validateAndSave reads the name back from it.
     */
    ImageView iconView;
    /**
     * The label turns red when a save is attempted with an empty name.
     */
    TextView nameLabel;

    public EventTypeEditFragment() {
    }

    // Setup the Toolbar.
    private void setupToolbar(String titulo, int cor) {
        // This makes the fragment receive onCreateOptionsMenu, which adds the OK item, and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titulo);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        //Altera a cor da Toolbar e da barra de status
        AppBarLayout barraSuperior = root.findViewById(R.id.appBarLayout);
        barraSuperior.setBackgroundColor(cor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ColorPrefs.dimColor(cor));//Alterando a cor da barra de status
        }
    }

    // Reactions to the click events in the Action Bar.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                goBack();
                return true;
            case R.id.item_ok:
                // If validation fails the screen stays open, so the user can correct the name.
                if (validateAndSave()) {
                    goBack();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void goBack() {
        //Voltando ao fragmento anterior.
        ((NavigationHost) getActivity()).handleBack();
    }

    // Validate the data and return true if valid, or false otherwise.
    private boolean validateAndSave() {
        // The name is trimmed and written back into the field. For example, " Work " is saved as
        // "Work", while a name of only spaces becomes empty and is rejected.
        nameEdit.setText(nameEdit.getText().toString().trim());
        String nome = nameEdit.getText().toString();
        if (TextUtils.isEmpty(nome)) {
            // Invalid. Inform the user and return false.
            nameLabel.setTextColor(Color.RED);
            return false;

        } else {
            //Grava as varíaveis no tipo de evento:
            eventType.setName(nome);
            eventType.setColor(colorView.getCorDesenho());
            // The icon comes from the view's tag, so it is null when no icon was ever applied.
            eventType.setIcon(iconView.getTag() != null ? iconView.getTag().toString() : null);
            // The callback receives the same object passed to setEventType, so setCallback must be
            // called before OK is pressed.
            callback.onResult(eventType);
            return true;
        }
    }

    public void setCallback(Listener<CalendarEvent> callback) {
        this.callback = callback;
    }

    /**
     * Must be called before onCreateView, which is where the name, color and icon are read from
     * this object.
     */
    public void setEventType(CalendarEvent eventType) {
        this.eventType = eventType;
    }

    // Setup the Options Menu (Action Bar Buttons)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dialog_cad_edit_tipo_evento_adicionar, menu);
    }

    private void applyColor(int color) {
        colorView.setCorDesenho(color);
        // The icon's background is tinted with the same color, so the icon preview matches the
        // color circle.
        UiUtils.setTintColor(iconView.getBackground(), color);
    }

    private void applyIcon(String iconName) {
        Drawable icon = null;
        // A null name clears both the image and the tag. Otherwise the drawable is loaded from the
        // "IconesTiposEventos" asset folder and the name is kept in the tag.
        if (iconName == null) {
            iconView.setTag(null);
        } else {
            icon = AssetRingtones.loadAssetDrawable(context, "IconesTiposEventos", iconName);
            iconView.setTag(iconName);
        }
        iconView.setImageDrawable(icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //Associa este Fragment ao layout correspondente.
        root = inflater.inflate(
                R.layout.fragment_cad_edit_tipo_evento,
                container,
                false);

        //Obtém o Contexto:
        context = getActivity();

        //Recupera a referência dos componentes e o associa com os códigos:
        nameEdit = root.findViewById(R.id.etNome);
        nameLabel = root.findViewById(R.id.tvNome);
        nameEdit.setText(eventType.getName());
        nameEdit.setSelection(nameEdit.getText().length());//Posiciona o cursor no final da String
        iconView = root.findViewById(R.id.ivIcone);
        colorView = root.findViewById(R.id.cvCor);


        //Setando o título e a cor da Toolbar e da barra de Status.
        ColorPrefs colorHelper = MainActivity.getColorHelper(context);
        String titulo = context.getString(R.string.tipo_evento);
        int cor_barra_superior = colorHelper.getBackgroundColor();
        if (ThemeUtils.isDarkTheme(context)) cor_barra_superior = ColorPrefs.darkenColor(cor_barra_superior);
        setupToolbar(titulo, cor_barra_superior);

        // A stored color of 0 counts as unset and falls back to the theme background color.
        int initialColor = eventType.getColor();
        if (initialColor == 0) initialColor =
                MainActivity.getColorHelper(context).getBackgroundColor();
        applyColor(initialColor);
        applyIcon(eventType.getIcon());

        //Cria um dialog para selecionar a cor
        final ColorPickerDialogFragment colorPicker = new ColorPickerDialogFragment();
        colorPicker.configure(getActivity(), 5, ColorPalette.COLORS, new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Copies the color of the tapped circle. applyColor then sets it again and tints
                // the icon background.
                colorView.setCorDesenho(((CirculoView) v).getCorDesenho());
                applyColor(colorView.getCorDesenho());
            }
        });
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is preselected with the current color each time it opens.
                colorPicker.setSelectedColor(colorView.getCorDesenho());
                colorPicker.show(getActivity().getSupportFragmentManager(),
                        ColorPickerDialogFragment.class.getName());
            }
        });

        //Associando o clique da ImageView para chamar o Picker de Ícones:
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The icon picker receives the current color, and the chosen name is applied
                // through applyIcon, which also updates the tag that is saved.
                new IconPickerDialog().showIconPicker(context, colorView.getCorDesenho(), new Listener<String>() {
                    @Override
                    public void onResult(String iconName) {
                        applyIcon(iconName);
                    }
                });
            }
        });

        return root;
    }
}
