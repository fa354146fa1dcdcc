package app.eventlist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bratavio.taskagenda.R;

import app.data.model.Event;
import tasklist.ListRow;

/**
 * A long press on an event row opens a dialog of options. EventOptionsListener handles the chosen
 * index.
 */
class EventLongClickListener implements AdapterView.OnItemLongClickListener {
    final EventSearchFragment fragment;

    EventLongClickListener(EventSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        ListRow row = (ListRow) parent.getItemAtPosition(position);
        // Returning false for headers leaves the long press unconsumed.
        if (row.header) {
            return false;
        }
        Event event = row.event;

        final String[] options = fragment.getResources().getStringArray(R.array.opcoes_excluir_copiar_listagem_eventos);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setItems(options, new EventOptionsListener(this, event));
        builder.show();
        return true;
    }
}
