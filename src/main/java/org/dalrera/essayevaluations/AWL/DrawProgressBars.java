package org.dalrera.essayevaluations.AWL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Draws a percentage bar: the progress, with its text centred over the bar.
 */
public class DrawProgressBars {

    /**
     * Sets the bar to perc and shows text over it. The text is the bar's foreground, so a second
     * call replaces the first.
     */
    public void drawProgressBars(Context context, final String text, ProgressBar progressBar, int perc) {
        progressBar.setProgress(perc);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        // dark text with a light halo stays readable over the empty and the filled part
        paint.setColor(Color.BLACK);
        paint.setShadowLayer(3, 0, 0, Color.WHITE);

        progressBar.setForeground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(text, bounds.exactCenterX(), y, paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }
}
