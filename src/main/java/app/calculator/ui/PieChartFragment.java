/*
 * Shows a result breakdown as a pie chart. onCreate reads three totals from the fragment
 * arguments, and onCreateView binds the views and writes the rounded totals into text views, so it
 * relies on onCreate having run first. onViewCreated loads a banner ad, configures the chart's
 * look and legend, and plots two slices, invested amount and estimated returns, as percentages.
 * The total value appears only as text, never as a slice.
 */
package app.calculator.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.admob.AdMobManager;
import app.chart.PieSelectionListener;
import app.util.DebugLog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

public class PieChartFragment extends BaseFragment {

    private static final String TAG = "SIPResultFragment";

    public PieChart pieChart;
    public TextView investedText, estReturnsText, totalValueText;
    public BaseFragmentActivity hostActivity;
    public FrameLayout bannerAdLayout;


    /**
     * Stay 0.0 when there are no arguments; Bundle.getDouble also returns 0.0 for a missing key.
     */
    public double finalInvestedAmount,
            finalEstimatedReturns,
            finalTotalValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Pie Chart");
        Bundle args = getArguments();
        // With null arguments every total is zero, and the chart then gets two zero-valued slices.
        if (args != null) {
            finalInvestedAmount = args.getDouble("total_investment_amount");
            finalEstimatedReturns = args.getDouble("total_estimated_returns");
            finalTotalValue = args.getDouble("total_amount");
        }
        Log.i(TAG, "finalInvestedAmount: " + finalInvestedAmount);
        Log.i(TAG, "finalEstimatedReturns: " + finalEstimatedReturns);
        DebugLog.logValue(new StringBuilder("finalTotalValue: "), finalTotalValue, TAG);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().loadAdaptiveBannerAd(bannerAdLayout, hostActivity);
        }

        // Slices are drawn as shares of their sum: invested 100000 and returns 50000 plot as 66.7%
        // and 33.3%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        // Extra padding around the chart in left, top, right, bottom order.
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText("SIP Result");

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        // 110 out of 255 gives a translucent white ring.
        pieChart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius and the translucent circle 61%, leaving a 3%
        // translucent band around the hole.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(new PieSelectionListener());

        // This animation starts before any data is set; it is started again after setData below.
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);

        // Only two entries are charted; finalTotalValue is not one of them.
        ArrayList<PieEntry> values = new ArrayList<>();

        values.add(new PieEntry((float) finalInvestedAmount, "Invested Amount"));
        values.add(new PieEntry((float) finalEstimatedReturns, "Est. Returns"));
        // The data set label appears in the legend.
        PieDataSet dataSet = new PieDataSet(values, "SIP Calculation");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();

        // Palettes are appended in order and slices take colors by index, so with two slices only
        // the first two colors of the first palette show.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        // Value labels sit outside the slices on leader lines: the first segment starts at 80% of
        // the radius, then the segments run 0.2 and 0.4 in length.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);
        // Formats each value as a percentage with a % sign, matching setUsePercentValues.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setHighlightEnabled(true);
        data.setDrawValues(true);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // Forces a redraw with the new data before the second animation.
        pieChart.invalidate();
        pieChart.animateY(1400, Easing.EaseInOutQuad);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the activity used for the banner ad load in onViewCreated.
        hostActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        pieChart = view.findViewById(R.id.pieChart);
        investedText = view.findViewById(R.id.txtInvestedAmount);
        estReturnsText = view.findViewById(R.id.txtEstReturns);
        totalValueText = view.findViewById(R.id.txtTotalValue);

        // Math.round gives a long, so the text has no decimals: 12345.6 shows as "12346".
        investedText.setText(String.valueOf(Math.round(finalInvestedAmount)));
        estReturnsText.setText(String.valueOf(Math.round(finalEstimatedReturns)));
        totalValueText.setText(String.valueOf(Math.round(finalTotalValue)));

        bannerAdLayout = view.findViewById(R.id.bannerAdFrameLayout);
        return view;
    }
}
