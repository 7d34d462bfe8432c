/*
 * Draws a horizontal scale of ticks, one gap apart per step, centred on the current value, and
 * turns horizontal drags into value changes. A drag moves the unsnapped dragValue; every change
 * then passes through snap, which clamps and rounds to the step grid, and then through moveTo,
 * which stores the value, redraws and notifies. setCurrentValue follows the same path. Until the
 * first layout, moveTo stays silent because reported is false.
 */
package com.ui.view.ruleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A horizontal ruler under a fixed centre mark. Dragging moves the scale; the value under the mark
 * snaps to the step. Range, step and starting value come from rv_min, rv_max, rv_step and rv_value.
 * The listener hears the value once the view is laid out and then on every change.
 */
public class RuleView extends View {

    public interface ValueChangeListener {
        void onValueChanged(float value);
    }

    /**
     * Counted from min, every tenth step gets a full-length tick and a label.
     */
    private static final int STEPS_PER_LABEL = 10;

    private final float min;
    private final float max;
    private final float step;
    private final int decimals;
    /**
     * Pixels between neighbouring ticks, 10dp; with density 2 that is 20px.
     */
    private final float gap;
    private float value;
    /**
     * Keeps the drag position before snapping, so slow moves add up fractions of a step and are
     * not rounded away on each event.
     */
    private float dragValue;
    private float lastX;
    private boolean reported;
    private ValueChangeListener listener;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RuleView);
        min = a.getFloat(R.styleable.RuleView_rv_min, 0f);
        max = a.getFloat(R.styleable.RuleView_rv_max, 100f);
        step = a.getFloat(R.styleable.RuleView_rv_step, 1f);
        float start = a.getFloat(R.styleable.RuleView_rv_value, min);
        a.recycle();
        // Decimal places of step, used by snap and the labels: 0.25 gives 2, while 10 becomes
        // "10.0", strips to scale -1 and is raised to 0.
        decimals = Math.max(0, new BigDecimal(Float.toString(step)).stripTrailingZeros().scale());
        float density = context.getResources().getDisplayMetrics().density;
        gap = 10f * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(1f * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11f * density);
        markPaint.setColor(0xFF0A66C2);
        markPaint.setStrokeWidth(3f * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(16f * density);
        value = snap(start);
        dragValue = value;
    }

    public void setOnValueChangedListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentValue(float newValue) {
        dragValue = snap(newValue);
        moveTo(dragValue);
    }

    /** Clamps to [min, max] and rounds to the nearest step. */
    private float snap(float v) {
        float clamped = Math.max(min, Math.min(max, v));
        // Example: min 0, step 0.5, v 3.3 gives round(6.6) = 7 steps, so 3.5. The BigDecimal
        // rounding removes float error in min + steps * step.
        long steps = Math.round((clamped - min) / step);
        float snapped = new BigDecimal(min + steps * step).setScale(decimals, RoundingMode.HALF_UP).floatValue();
        // Rounding can pass max when the range is not a whole number of steps: with max 10 and
        // step 4, v 10 gives round(2.5) = 3 steps, so 12, which is capped to 10.
        return Math.min(max, snapped);
    }

    private void moveTo(float newValue) {
        // Only a new snapped value redraws and notifies, so a drag that stays within one step
        // sends nothing.
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null && reported)
                listener.onValueChanged(value);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!reported) {
            reported = true;
            // Told before the first frame; that frame is dropped, so the views the listener changes
            // are laid out again and the first frame drawn shows them.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first call so the starting value is reported once; returning
                    // false cancels that frame.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    if (listener != null)
                        listener.onValueChanged(value);
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Each gesture starts again from the shown value, dropping the fraction left over
                // from the last drag.
                dragValue = value;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging left brings higher values under the mark.
                dragValue += (lastX - event.getX()) / gap * step;
                // Clamping dragValue itself means that, after overshooting an end, the value moves
                // again as soon as the finger turns back.
                dragValue = Math.max(min, Math.min(max, dragValue));
                lastX = event.getX();
                moveTo(snap(dragValue));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private String format(float v) {
        // Going through Float.toString makes a label read 0.1 and not the float's longer binary
        // expansion.
        return new BigDecimal(Float.toString(v)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float valueBaseline = markPaint.getTextSize();
        // The value text sits at the top, ticks start a third of its text size below it, and
        // labels sit 2px above the bottom edge.
        float tickTop = valueBaseline + markPaint.getTextSize() / 3f;
        float tickRoom = getHeight() - tickTop - textPaint.getTextSize() - 2f;
        canvas.drawText(format(value), centerX, valueBaseline, markPaint);

        long centerStep = Math.round((value - min) / step);
        long lastStep = Math.round((max - min) / step);
        // Only ticks within half the width of the centre are drawn: width 400px with a 20px gap
        // gives half 11, so at most 11 steps on each side, cut at step 0 and the last step.
        int half = (int) (centerX / gap) + 1;
        for (long i = Math.max(0, centerStep - half); i <= Math.min(lastStep, centerStep + half); i++) {
            float x = centerX + (i - centerStep) * gap;
            // With min 0 and step 0.5, labels fall at 0, 5, 10 and so on.
            boolean major = i % STEPS_PER_LABEL == 0;
            float length = major ? tickRoom : tickRoom / 2f;
            canvas.drawLine(x, tickTop, x, tickTop + length, tickPaint);
            if (major)
                canvas.drawText(format(min + i * step), x, getHeight() - 2f, textPaint);
        }
        // Drawn after the ticks so the centre mark stays on top.
        canvas.drawLine(centerX, tickTop, centerX, tickTop + tickRoom, markPaint);
    }
}
