package app.chart;

import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * The pie chart's selection listener. A tapped slice or a cleared selection is only logged.
 */
public final class PieSelectionListener implements OnChartValueSelectedListener {

    @Override
    public final void onValueSelected(Entry e, Highlight h) {
        Log.i("VAL SELECTED", "Value: " + e.getY() + ", xIndex: " + e.getX());
    }

    @Override
    public final void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }
}
