/* Stand-in for the VoiceLine library (com.carlos.voiceline.mylibrary, not served on Maven Central): a wave line
 * across the view whose height follows the recording level given with setVolume (0 to 100, in dB). */
package com.carlos.voiceline.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VoiceLineView extends View {
    private static final int MAX_VOLUME = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    /** Shifts the wave a little on each new level, so it moves while recording. */
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3F9CFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        phase += 0.6f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        float amplitude = centerY * 0.9f * volume / MAX_VOLUME;
        path.reset();
        path.moveTo(0, centerY);
        for (int x = 1; x <= width; x += 2) {
            double angle = 4 * Math.PI * x / width + phase;
            // Quieter towards both ends, highest in the middle.
            double envelope = Math.sin(Math.PI * x / width);
            path.lineTo(x, (float) (centerY + amplitude * envelope * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
