package app.eventlist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.model.Event;
import tasklist.ListRow;

/**
 * Long-press on an event row opens a dialog with delete, copy and share options.
 */
class EventLongClickListener implements AdapterView.OnItemLongClickListener {

    final EventListFragment fragment;

    EventLongClickListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> list, final View view, final int position, long id) {

        ListRow row = (ListRow) fragment.listView.getAdapter().getItem(position);

        // Returning false for headers leaves the long-press unconsumed.
        if (row.header) {
            return false;
        }

        Event event = row.event;

        String[] opcoes = fragment.getResources().getStringArray(R.array.opcoes_excluir_copiar_listagem_eventos);
        List<String> itensOpcoes = new ArrayList<>();
        itensOpcoes.addAll(Arrays.asList(opcoes));
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // The option order in the string array must match the indices handled in
        // EventOptionsListener: 0 deletes, 1 copies, 2 shares.
        builder.setItems(itensOpcoes.toArray(new String[0]), new EventOptionsListener(this,
                event));
        builder.show();


        return true;
    }


}
