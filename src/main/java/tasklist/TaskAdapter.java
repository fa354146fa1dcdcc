/*
 * Feeds a list view with four kinds of rows: headers, done events, open events and empty-day
 * placeholders, each inflated once and reused through a holder stored in the cell's tag. setRows
 * swaps the row list and refreshes the view; getItemViewType picks a row's kind and getView builds
 * or reuses its cell. Each event cell's checkbox carries its row position as a tag, so one shared
 * listener can find the row, animate the done overlay, save the new completion state and tell an
 * optional listener.
 */
package tasklist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import app.events.EventActions;
import app.events.EventDrawableCache;
import app.util.Listener;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;

import listing.ListType;

public class TaskAdapter extends BaseAdapter {
    /**
     * These values are both the switch labels in getView and the view types reported to the list,
     * which must lie between 0 and getViewTypeCount() - 1.
     */
    private final int typeHeader = 0;
    private final int typeDone = 1;
    private final int typeOpen = 2;
    private final int typeEmpty = 3;
    private Context context;
    private List<ListRow> rows = new ArrayList<>(0);
    private DateFormatter dateFormatter;
    private int themeColor;
    private EventDrawableCache iconProvider;
    private Listener<Boolean> checkListener;
    /**
     * Shared by every event checkbox; it relies on the position tag and the ItemHolder tag set in
     * getItemView.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        private void animateCheck(final View v, boolean pending) {
            final ItemHolder holder = (ItemHolder) v.getTag();
            Animator animator;

            AnimatorListenerAdapter animatorListener;
            if (!pending) {
                setStrikeText(holder.titleView, holder.titleView.getText().toString(), true);
                // A done event gets the struck title and the done overlay fades in. A pending one
                // loses the strike and the overlay fades out, then hides on end.
                animator = ObjectAnimator.ofFloat(holder.container, "alpha", 1.f);
                animatorListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        holder.container.setVisibility(View.VISIBLE);
                    }
                };
            } else {
                setStrikeText(holder.titleView, holder.titleView.getText().toString(), false);
                animator = ObjectAnimator.ofFloat(holder.container, "alpha", 0.f);
                animatorListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        holder.container.setVisibility(View.GONE);
                    }
                };
            }

            // The overlay fades over 300 ms after a 50 ms delay.
            animator.addListener(animatorListener);
            animator.setDuration(300);
            animator.setStartDelay(50);
            animator.start();
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The cell is the checkbox's grandparent in the item layout; its tag holds the
            // ItemHolder that animateCheck needs.
            View v = (View) compoundButton.getParent().getParent();
            // The tag is the row position written as text in getItemView.
            int index = Integer.parseInt(compoundButton.getTag().toString());
            ListRow row = rows.get(index);
            Event event = row.event;
            // A checked box means done, so checking a box calls animateCheck(v, false).
            animateCheck(v, !isChecked);

            // Saves only on a real change; getItemView detaches this listener before setChecked,
            // so binding a recycled cell never reaches this point.
            if (event.isCompleted() != isChecked) {
                event.setCompleted(isChecked);
                EventActions.saveEvent(context, event);
            }
            // Called on every toggle, whether or not a save happened.
            if (checkListener != null) {
                checkListener.onResult(isChecked);
            }
        }

    };
    /**
     * Its length, four, is the number of view types given to the list.
     */
    private int viewTypes[] = new int[]{
            typeHeader,
            typeDone,
            typeOpen,
            typeEmpty
    };

    public TaskAdapter(Context context, EventDrawableCache iconProvider) {
        this.context = context;
        this.iconProvider = iconProvider;
        dateFormatter = new DateFormatter(context);
        // Header titles take their text color from the theme helper's background color.
        themeColor = MainActivity.getColorHelper(context).getBackgroundColor();
    }

    /**
     * Inflates the header layout only when no recycled cell is given; otherwise it reuses the
     * holder stored in the cell's tag.
     */
    private View getHeaderView(String title, View cell, ViewGroup parent) {
        HeaderHolder holder;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.lista_eventos_header, parent, false);
            holder = new HeaderHolder();
            holder.title = (TextView) cell.findViewById(R.id.tvHeader);
            holder.title.setTextColor(themeColor);
            cell.setTag(holder);
        } else {
            holder = (HeaderHolder) cell.getTag();
        }

        holder.title.setText(title);
        return cell;
    }

    private View getItemView(int position, Event event, View cell, ViewGroup parent) {
        ItemHolder holder;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.lista_eventos_item, parent, false);
            holder = new ItemHolder();
            holder.icon = (ImageView) cell.findViewById(R.id.imIcone);
            holder.titleView = (TextView) cell.findViewById(R.id.tvTitulo);
            holder.dateView = (TextView) cell.findViewById(R.id.tvData);
            holder.timeView = (TextView) cell.findViewById(R.id.tvHora);
            holder.checkBox = (CheckBox) cell.findViewById(R.id.cbEventoConcluido);
            holder.container = cell.findViewById(R.id.eventoConcluidoView);
            cell.setTag(holder);
        } else {
            holder = (ItemHolder) cell.getTag();
        }
        // A recycled cell may hold an overlay left faded out by an earlier animation, so alpha and
        // visibility are reset from the event's state.
        holder.container.setAlpha(1f);
        holder.container.setVisibility(event.isCompleted() ? View.VISIBLE : View.GONE);

        CalendarEvent calEvent = event.getType();
        holder.icon.setImageDrawable(iconProvider.getEventIcon(context, calEvent));
        holder.icon.setBackground(iconProvider.getEventBackground(context, calEvent));

        EventDate date = event.getDate();
        holder.dateView.setText(dateFormatter.format(date));

        // The time line is hidden for events without a start time.
        if (event.getStartTime() != null) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatTimeOf(
                    context, event.getStartTime(), ":")
            );
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // Detaching first keeps setChecked from firing the shared listener, which would animate
        // and save while the cell is only being bound.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(event.isCompleted());
        setStrikeText(holder.titleView, event.getTitle(), event.isCompleted());
        holder.checkBox.setOnCheckedChangeListener(checkedListener);
        // Refreshed on every bind because a recycled checkbox may still carry another row's
        // position.
        holder.checkBox.setTag(String.valueOf(position));

        return cell;
    }

    private View getEmptyView(View cell, ViewGroup parent) {
        if (cell == null)
            cell = LayoutInflater.from(context).inflate(R.layout.lista_eventos_nenhum_evento,
                    parent, false);

        return cell;
    }

    /**
     * Builds rows through ListType with an order made from orderType, mode and today's date; the
     * last argument is false only in LISTA_ATRASADOS mode.
     */
    public static List<ListRow> buildRows(Context context,
                                          List<Event> events,
                                          int orderType,
                                          ListType.ListMode mode,
                                          EventDate todayDate) {
        return ListType.buildList(context, events, ListType.createOrder(orderType, mode, todayDate), mode != ListType.ListMode.LISTA_ATRASADOS);
    }

    private void setStrikeText(TextView v, String text, boolean strike) {
        if (strike) {
            SpannableString sText = new SpannableString(text);
            // The strike covers the whole title, from index 0 to its length.
            sText.setSpan(new StrikethroughSpan(), 0, sText.length(), 0);
            v.setText(sText);
        } else {
            v.setText(text);
        }
    }

    @Override
    public ListRow getItem(int i) {
        return rows.get(i);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row has id 0.
        return 0;
    }

    /**
     * Header wins, then empty-day rows map to the empty type. Any other row must have a non-null
     * event.
     */
    @Override
    public int getItemViewType(int position) {
        ListRow row = rows.get(position);
        if (row.header) {
            return typeHeader;
        } else if (row.emptyDay) {
            return typeEmpty;
        }
        return row.event.isCompleted() ? typeDone : typeOpen;
    }

    @Override
    public View getView(int i, View cell, ViewGroup viewGroup) {
        ListRow row = rows.get(i);
        switch (getItemViewType(i)) {
            case typeHeader:
                return getHeaderView(row.headerTitle, cell, viewGroup);
            case typeDone:
            case typeOpen:
                return getItemView(i, row.event, cell, viewGroup);
            case typeEmpty:
                return getEmptyView(cell, viewGroup);
        }
        // Only reached for a type other than the four returned by getItemViewType.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because isEnabled turns off header and empty-day rows.
        return false;
    }

    /**
     * Headers and "no events" rows can't be tapped or long-pressed; only event rows can.
     */
    @Override
    public boolean isEnabled(int position) {
        ListRow row = rows.get(position);
        return !row.header && !row.emptyDay;
    }

    /**
     * The given list is stored as is and the view is refreshed at once.
     */
    public void setRows(List<ListRow> rows) {
        this.rows = rows;
        this.notifyDataSetChanged();
    }

    public void setCheckListener(Listener<Boolean> listener) {
        checkListener = listener;
    }

    private class HeaderHolder {
        public TextView title;
    }

    private class ItemHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView dateView;
        public TextView timeView;
        public CheckBox checkBox;
        public View container;
    }
}
