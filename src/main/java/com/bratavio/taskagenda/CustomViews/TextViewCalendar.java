/*
 * A calendar day cell that marks each event type in a sorted set, drawn after the text. In the
 * circle style from SettingsPrefs the marks are arcs around the day; otherwise they are a row of
 * coloured bars below it. setTiposEventos stores the set and requests a redraw. Both styles draw
 * one mark per type, in the set's iteration order, with a heavier stroke for active types.
 */
package com.bratavio.taskagenda.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.UiUtils;

import java.util.SortedSet;

import app.data.model.CalendarEvent;

import app.events.SettingsPrefs;

public class TextViewCalendar extends AppCompatTextView {
    private static final float thinLineWidth = UiUtils.dpToPxRounded(4.0f);
    private static final float thickLineWidth = UiUtils.dpToPxRounded(6.0f);
    private static final float segmentGap = UiUtils.dpToPxRounded(1.5f);
    private static final float segmentLength = UiUtils.dpToPxRounded(14.0f);
    private static final float arcStrokeWidth = UiUtils.dpToPxRounded(1.0f);
    private static final float arcInset = UiUtils.dpToPxRounded(6.0f);
    private RectF arcBounds;
    private SortedSet<CalendarEvent> eventTypes;
    private Paint paint;

    public TextViewCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (SettingsPrefs.isCircleEventMarkingStyle()) {
            drawArcs(canvas);
        } else {
            drawBars(canvas);
        }
    }

    // Square view: the width spec is used for both dimensions
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    protected void drawArcs(Canvas canvas) {
        if (this.eventTypes == null) {
            return;
        }
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        float thickStrokeWidth = 3.0f * arcStrokeWidth;
        if (this.arcBounds == null) {
            float inset = arcStrokeWidth + arcInset;
            // arcBounds is built once, from the view size at the first arc draw, and is reused on
            // every later draw.
            this.arcBounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        }
        canvas.drawColor(Color.TRANSPARENT);
        float size = this.eventTypes.size();
        float sweepPerType = 360.0f / size;
        // For example, three types give a sweep of 120 and a gap of 10, so the arcs start at -175,
        // -55 and 65 degrees and each spans 110; a single type gets a full 360 with no gap.
        float gapAngle = size > 1.0f ? 10.0f : 0.0f;
        int index = 0;
        for (CalendarEvent type : this.eventTypes) {
            // An active type uses three times the base stroke width; the inactive placeholder of a
            // day whose events are all done uses the base width.
            if (type.isActive()) {
                this.paint.setStrokeWidth(thickStrokeWidth);
            } else {
                this.paint.setStrokeWidth(arcStrokeWidth);
            }
            this.paint.setColor(type.getColor());
            canvas.drawArc(this.arcBounds, index * sweepPerType + (-180.0f) + 5.0f, sweepPerType - gapAngle, false, this.paint);
            index++;
        }
        this.paint.setColor(Color.TRANSPARENT);
    }

    protected void drawBars(Canvas canvas) {
        if (this.eventTypes == null) {
            return;
        }
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        float height = getHeight();
        float width = getWidth();
        int size = this.eventTypes.size();
        float totalGap = segmentGap * (size - 1);
        // Each bar wants segmentLength, with segmentGap between bars, but the row is capped at 80%
        // of the width; two types need 14+14+1.5 = 29.5 dp and get 14 dp bars, while the cap
        // shortens every bar evenly.
        float barsWidth = Math.min(segmentLength * size + totalGap, width - width * 0.1f * 2.0f);
        float barLength = (barsWidth - totalGap) / size;
        float startX = (height - barsWidth) / 2.0f;
        // The bar row sits at 78% of the height, measured from the top.
        float lineY = height - (height * 0.22f);
        int index = 0;
        for (CalendarEvent type : this.eventTypes) {
            this.paint.setStrokeWidth(type.isActive() ? thickLineWidth : thinLineWidth);
            this.paint.setColor(type.getColor());
            // Each bar starts one bar length plus one gap after the previous one, so index 2 with
            // 14 dp bars begins 31 dp past startX.
            float x = startX + (index * (barLength + segmentGap));
            canvas.drawLine(x, lineY, x + barLength, lineY, this.paint);
            index++;
        }
    }

    public void setTiposEventos(SortedSet<CalendarEvent> types) {
        // An empty set is stored as null, so both draw methods return early and never divide by a
        // zero size.
        this.eventTypes = (types == null || types.size() <= 0) ? null : types;
        invalidate();
    }
}
