package app.weekview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavio.taskagenda.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.data.model.Event;
import app.data.model.EventTime;
import app.util.CalendarDate;
import app.util.UiUtils;

/**
 * Places events in the week grid: one column per weekday, one minute of the day per
 * minutesToDp(1) dp from the top. Events of a day that overlap share the column in lanes.
 * Events without a start time sit at the top of their day.
 */
public class EventLayoutHelper {

    /** Height in dp of one minute; an hour is 60 dp. */
    private static final float MINUTE_DP = 1f;
    /** Length given to events without an end time (or ending before they start). */
    private static final int DEFAULT_DURATION = 60;
    /** Events are never drawn shorter than this, so the title still fits. */
    private static final int MIN_DURATION = 30;

    public static float minutesToDp(int minutes) {
        return minutes * MINUTE_DP;
    }

    /**
     * One placement per event, with lanes worked out per day: events that overlap, directly or
     * through others, form a group whose lanes split the column.
     */
    public List<EventPlacement> layoutEvents(List<Event> events) {
        List<EventPlacement> placements = new ArrayList<>(events.size());
        for (Event event : events) {
            int day = new CalendarDate(event.getDate()).getWeekdayField();
            EventTime start = event.getStartTime();
            EventTime end = event.getEndTime();
            int startMinute = start == null ? 0 : start.getHour() * 60 + start.getMinute();
            int duration = DEFAULT_DURATION;
            if (start != null && end != null && start.isBefore(end)) {
                duration = end.getHour() * 60 + end.getMinute() - startMinute;
            }
            placements.add(new EventPlacement(event, day, startMinute, Math.max(duration, MIN_DURATION)));
        }

        List<EventPlacement> sorted = new ArrayList<>(placements);
        Collections.sort(sorted, new Comparator<EventPlacement>() {
            @Override
            public int compare(EventPlacement a, EventPlacement b) {
                int result = Integer.compare(a.day, b.day);
                return result != 0 ? result : Integer.compare(a.startMinute, b.startMinute);
            }
        });

        List<EventPlacement> group = new ArrayList<>();
        List<Integer> laneEnds = new ArrayList<>();
        int groupEnd = -1;
        int groupDay = -1;
        for (EventPlacement placement : sorted) {
            // A new group starts on another day or once every event of the group has ended.
            if (placement.day != groupDay || placement.startMinute >= groupEnd) {
                closeGroup(group, laneEnds.size());
                laneEnds.clear();
                groupDay = placement.day;
                groupEnd = -1;
            }
            int lane = 0;
            while (lane < laneEnds.size() && laneEnds.get(lane) > placement.startMinute) {
                lane++;
            }
            if (lane == laneEnds.size()) {
                laneEnds.add(placement.endMinute());
            } else {
                laneEnds.set(lane, placement.endMinute());
            }
            placement.lane = lane;
            group.add(placement);
            groupEnd = Math.max(groupEnd, placement.endMinute());
        }
        closeGroup(group, laneEnds.size());
        return placements;
    }

    private void closeGroup(List<EventPlacement> group, int laneCount) {
        for (EventPlacement placement : group) {
            placement.laneCount = laneCount;
        }
        group.clear();
    }

    /**
     * A view for the event, coloured with its type, sized and placed for the column (a
     * RelativeLayout); topMinute is the minute of the day at the top of the grid. The caller adds
     * it to the column.
     */
    public View createEventView(Context context, EventPlacement placement, ViewGroup column, int topMinute) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_evento_semana, column, false);
        view.setText(placement.event.getTitle());
        view.setTextColor(Color.WHITE);

        Drawable background = view.getBackground().mutate();
        UiUtils.setTintColor(background, placement.event.getType().getColor());
        view.setBackground(background);

        // Before the column's first layout its width is unknown; the event then takes the whole
        // width.
        int laneWidth = column.getWidth() / placement.laneCount;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                laneWidth > 0 ? laneWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(minutesToDp(placement.durationMinutes)));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(laneWidth > 0 ? laneWidth * placement.lane : 0,
                UiUtils.dpToPx(minutesToDp(placement.startMinute - topMinute)), 0, 0);
        view.setLayoutParams(params);
        return view;
    }
}
