package app.eventlist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.bratavio.taskagenda.R;

import app.data.model.Event;
import tasklist.ListRow;

/**
 * A long press on an event row, in the event list or in the search results, opens a dialog with
 * delete, copy and share options. EventOptionsListener handles the chosen index.
 */
class EventLongClickListener implements AdapterView.OnItemLongClickListener {
    final Fragment fragment;

    EventLongClickListener(Fragment fragment) {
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
        // The option order in the string array must match the indices handled in
        // EventOptionsListener: 0 deletes, 1 copies, 2 shares.
        builder.setItems(options, new EventOptionsListener(this, event));
        builder.show();
        return true;
    }
}
