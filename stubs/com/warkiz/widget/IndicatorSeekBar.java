// Stand-in for the IndicatorSeekBar library's slider: a small working seek bar. min, max and
// progress come from the XML attributes isb_min, isb_max and isb_progress (read by name, as the
// app declares them); setProgress and a drag clamp to [min, max] and tell the listener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class IndicatorSeekBar extends View {

    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private int decimalScale = 1;
    private OnSeekChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Only isb_min, isb_max and isb_progress are read here, matched by name and parsed as
        // literal floats. Other isb_ attributes, such as colours, ticks or indicator settings, are
        // ignored, and no style or resource reference is resolved, unlike the library, which reads
        // them through its styled attributes.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("isb_min".equals(name)) {
                    min = Float.parseFloat(attrs.getAttributeValue(i));
                } else if ("isb_max".equals(name)) {
                    max = Float.parseFloat(attrs.getAttributeValue(i));
                } else if ("isb_progress".equals(name)) {
                    progress = Float.parseFloat(attrs.getAttributeValue(i));
                }
            }
        }
        progress = clamp(progress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Clamps to [min, max] and tells the listener. */
    public void setProgress(float value) {
        progress = clamp(value);
        invalidate();
        notifySeeking(false);
    }

    /** The progress rounded to a whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    /** The progress rounded to the decimal scale. */
    public float getProgressFloat() {
        return new BigDecimal(progress).setScale(decimalScale, RoundingMode.HALF_UP).floatValue();
    }

    public void setDecimalScale(int scale) {
        decimalScale = scale;
    }

    /** A progress below the new min moves up to it. */
    public void setMin(float value) {
        min = value;
        progress = clamp(progress);
        invalidate();
    }

    /** A progress above the new max moves down to it. */
    public void setMax(float value) {
        max = value;
        progress = clamp(progress);
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void notifySeeking(boolean fromUser) {
        if (listener != null) {
            listener.onSeeking(new SeekParams(this, fromUser));
        }
    }

    private float thumbRadius() {
        return 8f * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(32f * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws only a plain track, its filled part and a thumb, in fixed sizes and colours. The
     * library's ticks, tick texts and indicator are never drawn here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        float thumbX = left + fraction * trackWidth();
        paint.setStrokeWidth(3f * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, left + trackWidth(), cy, paint);
        paint.setColor(isEnabled() ? 0xFF0A66C2 : Color.GRAY);
        canvas.drawLine(left, cy, thumbX, cy, paint);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                seekTo(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the progress to the touched x and tells the listener when it changed. */
    private void seekTo(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / trackWidth()));
        float value = clamp(min + fraction * (max - min));
        if (value != progress) {
            progress = value;
            invalidate();
            notifySeeking(true);
        }
    }
}
