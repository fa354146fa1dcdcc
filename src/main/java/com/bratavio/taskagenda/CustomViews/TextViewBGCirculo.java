/*
 * A text view painted over a filled oval in corCirculo that covers the whole view. Because the
 * width spec is reused as the height, the oval is drawn as a circle.
 */
package com.bratavio.taskagenda.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBGCirculo extends AppCompatTextView {
    private int corCirculo;
    private Paint paint;
    private RectF rectF;

    public TextViewBGCirculo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The default is opaque blue.
        this.corCirculo = Color.BLUE;
    }

    public int getCorCirculo() {
        return this.corCirculo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.paint == null) {
            // Created once and reused on every draw.
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        this.paint.setColor(this.corCirculo);
        // The oval is drawn before super.onDraw so the text paints over it; rectF comes from
        // onSizeChanged, which must have run before the first draw.
        canvas.drawOval(this.rectF, this.paint);
        super.onDraw(canvas);
    }

    // Square view: the width spec is used for both dimensions
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds follow every size change; for example, a 48 by 48 view gives an oval from 0
        // to 48 on both axes.
        this.rectF = new RectF(0.0f, 0.0f, w, h);
    }

    public void setCorCirculo(int corCirculo) {
        this.corCirculo = corCirculo;
        // invalidate redraws with the new colour, and requestLayout also asks for a new measure
        // pass.
        invalidate();
        requestLayout();
    }
}
