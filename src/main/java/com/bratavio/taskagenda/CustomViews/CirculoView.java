package com.bratavio.taskagenda.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CirculoView extends View {
    private int corDesenho;
    private Paint paint;
    private RectF rectF;

    public CirculoView(Context context) {
        super(context);
        loadAttributes(null);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default is opaque black. It stays black when attributeSet is null,
        // which the one-argument constructor passes. It also stays black when "cor" is missing or
        // cannot be parsed, because the exception is swallowed.
        this.corDesenho = Color.BLACK;
        try {
            this.corDesenho = Color.parseColor(attributeSet.getAttributeValue("http://schemas.android.com/apk/res-auto", "cor"));
        } catch (Exception unused) {
        }
    }

    public int getCorDesenho() {
        return this.corDesenho;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.corDesenho);
        canvas.drawOval(this.rectF, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        float paddingTop = getPaddingTop();
        float paddingBottom = getPaddingBottom();
        // The oval fills the view inside its padding. For example, w=100, left=10 and right=20
        // give 10..80.
        this.rectF = new RectF(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);
    }

    public CirculoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(attributeSet);
    }

    public void setCorDesenho(int corDesenho) {
        this.corDesenho = corDesenho;
        invalidate();
        requestLayout();
    }
}
