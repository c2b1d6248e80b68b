/*
 * Draws a close cross as two round-capped diagonal strokes, 2 dp wide, in the given color,
 * labelled "close" for accessibility.
 */
package com.mibera.sdk.bidding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A drawn "X".
 */
public class CloseButtonView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButtonView(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(AdUtils.dpToPx(context, 2));
        setContentDescription("close");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the round caps inside the view: for a 48 px view
        // with a 6 px stroke, the lines run from 6 to 42.
        float inset = paint.getStrokeWidth();
        float w = getWidth() - inset;
        float h = getHeight() - inset;
        canvas.drawLine(inset, inset, w, h, paint);
        canvas.drawLine(w, inset, inset, h, paint);
    }
}
