/*
 * Draws a bar chart of the total amount in each row of a result list passed through the fragment
 * arguments, above three rounded summary figures. onCreate reads the arguments into fields, and
 * onCreateView inflates the layout and writes the summary figures. onViewCreated styles the chart
 * and binds one bar per row. The later two rely on the fields that onCreate has set. A banner ad
 * is loaded into the layout's ad container when an AdMobManager instance exists.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

import app.admob.AdMobManager;
import model.ResultRow;

import java.util.ArrayList;

public class BarChartFragment extends BaseFragment {

    /**
     * Copied from BaseFragment's activity in onAttach and passed to the banner ad loader.
     */
    public BaseFragmentActivity hostActivity;
    public BarChart barChart;
    /**
     * Read from the arguments in onCreate; they stay 0.0 when the fragment has no arguments.
     */
    public double investedAmount, estimatedReturns, totalValue;
    /**
     * Starts empty, so with no arguments the size log and the bar loop see zero rows and the chart
     * gets an empty data set.
     */
    public ArrayList<ResultRow> sipResults = new ArrayList<>();
    public TextView investedAmountView, estReturnsView, totalValueView;
    public FrameLayout bannerAdContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("Bar Chart");

        Bundle r = getArguments();
        if (r != null) {
            investedAmount = r.getDouble("total_investment_amount");
            estimatedReturns = r.getDouble("total_estimated_returns");
            totalValue = r.getDouble("total_amount");
            sipResults = (ArrayList<ResultRow>) r.getSerializable("sip_result_list");
        }

        Log.i("SIPResultFragment", new StringBuilder("finalInvestedAmount: ").append(investedAmount).toString());
        Log.i("SIPResultFragment", "finalEstimatedReturns: " + estimatedReturns);
        Log.i("SIPResultFragment", "finalTotalValue: " + totalValue);
        Log.i("SIPResultFragment", "sipResults: " + "Size " + sipResults.size());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so activity is already set when it is copied.
        hostActivity = activity;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        if (AdMobManager.getInstance() != null)
            AdMobManager.getInstance().loadAdaptiveBannerAd(bannerAdContainer, hostActivity);

        // Disable description text
        barChart.getDescription().setEnabled(false);

        // No values are drawn when more than 60 entries are visible
        barChart.setMaxVisibleValueCount(60);

        // Disable pinch zoom
        barChart.setPinchZoom(false);

        // No shadow behind the bars
        barChart.setDrawBarShadow(false);

        // No grid background
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        barChart.getAxisLeft().setDrawGridLines(false);

        // Add animation to the chart
        barChart.animateY(1500);

        // Disable legend
        barChart.getLegend().setEnabled(false);

        ArrayList<BarEntry> barEntries = new ArrayList<>();

        // Bar x positions start at 1, so three rows give bars at x = 1, 2 and 3. Each height is
        // the row's total rounded to a whole number, e.g. 1234.5 becomes 1235.
        for (int i = 1; i <= sipResults.size(); i++) {
            float val = Math.round(sipResults.get(i - 1).getTotalAmount().doubleValue());
            barEntries.add(new BarEntry(i, val));
        }

        // Check if data is already present in the chart or not
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            // Data is already present, so we can update it
            BarDataSet barDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            // Reusing the first data set keeps its existing colours; only the entries are
            // replaced.
            barDataSet.setValues(barEntries);
            barDataSet.setDrawValues(true); // Enable values drawing if not already enabled
            // Both notifications are needed: the data recalculates its value ranges, then the
            // chart recalculates its axes from them.
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // Data is not present, so we can create a new one
            BarDataSet barDataSet = new BarDataSet(barEntries, "Data Set");
            barDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
            barDataSet.setDrawValues(true); // Enable values drawing if not already enabled

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData data = new BarData(dataSets);
            barChart.setData(data);
            // Fitting the bars widens the x axis so the first and last bars are not cut in half.
            barChart.setFitBars(true);
        }

        barChart.invalidate();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bar_chart, container, false);

        barChart = view.findViewById(R.id.barChart);
        investedAmountView = view.findViewById(R.id.txtInvestedAmount);
        estReturnsView = view.findViewById(R.id.txtEstReturns);
        totalValueView = view.findViewById(R.id.txtTotalValue);
        bannerAdContainer = (FrameLayout) view.findViewById(R.id.bannerAdFrameLayout);

        // Each summary figure is shown as a whole number, e.g. 1234.5 displays as 1235.
        investedAmountView.setText(String.valueOf(Math.round(investedAmount)));
        estReturnsView.setText(String.valueOf(Math.round(estimatedReturns)));
        totalValueView.setText(String.valueOf(Math.round(totalValue)));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
