// Stand-in for MPAndroidChart's BarChart: a View (inflatable from XML) that keeps the BarData it
// is given and draws one bar per entry, scaled to the tallest, in the data set's colours. Other
// setters only store.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private int animationMillis;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * In this stub animateY only stores the duration and nothing animates, whereas
     * MPAndroidChart's animateY animates the bars over that time.
     */
    public void animateY(int durationMillis) {
        this.animationMillis = durationMillis;
    }

    /**
     * Stored only here; unlike MPAndroidChart, bar widths and the x range do not change.
     */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    /** Nothing is cached here: the bars are measured from the data when drawn. */
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only the first data set is drawn, with no axes, legend or value text, unlike
        // MPAndroidChart.
        IBarDataSet dataSet = data.getDataSetByIndex(0);
        int count = dataSet.getEntryCount();
        float max = 0f;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, dataSet.getEntryForIndex(i).getY());
        }
        if (count == 0 || max <= 0f) {
            return;
        }
        float slot = (float) getWidth() / count;
        float bottom = getHeight();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float height = bottom * dataSet.getEntryForIndex(i).getY() / max;
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(i * slot + slot * 0.1f, bottom - height, (i + 1) * slot - slot * 0.1f, bottom, paint);
        }
    }
}
