/*
 * Click handler that opens the add-SIP dialog for a CompareSipFragment. Each click inflates a new
 * layout and stores its input fields, sliders, toggle and add button in the owner's fields,
 * replacing any from an earlier click. It then resets the owner's working values to its defaults
 * and attaches listeners that all act on that same owner. The built dialog is kept in
 * owner.alertDialog.
 */
package app.calculator.ui;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import app.util.DebugLog;

public final class SipDialogClickListener implements View.OnClickListener {
    public final CompareSipFragment owner;
    public SipDialogClickListener(CompareSipFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is built when the host is null, finishing or destroyed, so no dialog is shown on
        // a dead activity.
        if (!BaseFragment.isActivityAlive(owner.host))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.host);
        LayoutInflater inflater = owner.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_add_sip, null);
        builder.setView(view);

        owner.monthlyInput = view.findViewById(R.id.editMonthlyInvestment);
        owner.returnsInput = view.findViewById(R.id.editExpectedReturns);
        owner.timeInput = view.findViewById(R.id.editTimePeriod);

        owner.monthlySlider = view.findViewById(R.id.seekbarMonthlyInvestment);
        owner.returnsSlider = view.findViewById(R.id.seekbarExpectedReturns);
        owner.timeSlider = view.findViewById(R.id.seekbarTimePeriod);

        owner.periodToggle = view.findViewById(R.id.switchTimePeriod);
        owner.addButton = view.findViewById(R.id.btnCalculate);
        ImageView closeButton = view.findViewById(R.id.btnClose);

        closeButton.setOnClickListener(new DismissClickListener(owner));

        owner.periodToggle.setOnCheckedChangeListener(new TimeUnitToggleListener(owner));
        owner.addButton.setOnClickListener(new CompareSipAddClickListener(owner));

        // Sliders and text fields get the defaults before the owner and the text watchers are
        // registered as listeners, so this setup does not reach them through those listeners.
        owner.monthlySlider.setProgress((float) owner.defaultInvestment);
        owner.returnsSlider.setProgress((float) owner.defaultExpectedReturns);
        owner.timeSlider.setProgress((float) owner.defaultTimePeriod);

        DebugLog.appendAndSetText(new StringBuilder(""), owner.defaultInvestment, owner.monthlyInput);
        DebugLog.appendAndSetText(new StringBuilder(""), owner.defaultExpectedReturns, owner.returnsInput);
        DebugLog.appendAndSetText(new StringBuilder(""), owner.defaultTimePeriod, owner.timeInput);

        // The working values start at the defaults that the views now show, so the owner's state
        // matches the views even before any change callback runs.
        owner.monthlyInvestment = owner.defaultInvestment;
        owner.expectedReturns = owner.defaultExpectedReturns;
        owner.timePeriod = owner.defaultTimePeriod;

        owner.monthlySlider.setOnSeekChangeListener(owner);
        // Only the returns slider is given two decimal places; the other two sliders are left as
        // they are.
        owner.returnsSlider.setDecimalScale(2);
        owner.returnsSlider.setOnSeekChangeListener(owner);
        owner.timeSlider.setOnSeekChangeListener(owner);

        // Filters are installed after the default text is set, so they constrain only later edits.
        // The monthly field's lower bound is fixed at 1.0, while the other two fields use the
        // owner's min values.
        owner.monthlyInput.setFilters(new InputFilter[]{new RangeInputFilter(1.0D, owner.maxInvestment)});
        owner.monthlyInput.addTextChangedListener(new AmountTextWatcher(owner));
        owner.returnsInput.setFilters(new InputFilter[]{new RangeInputFilter(owner.minExpectedReturns, owner.maxExpectedReturns)});
        owner.returnsInput.addTextChangedListener(new CompareSipReturnsWatcher(owner));
        owner.timeInput.setFilters(new InputFilter[]{new RangeInputFilter(owner.minTimePeriodYears, owner.maxTimePeriodYears)});
        owner.timeInput.addTextChangedListener(new SipTimeWatcher(owner));

        owner.alertDialog = builder.create();
        // Not cancelable, so back presses and outside touches do not close the dialog.
        owner.alertDialog.setCancelable(false);
        owner.alertDialog.show();
    }
}
