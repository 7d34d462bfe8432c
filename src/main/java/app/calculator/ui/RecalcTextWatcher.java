/*
 * Recomputes the top-up investment of an AdvanceSipFragment after every text change by passing the
 * held fragment to the static AdvanceSipFragment.refreshTopUpInvestment; the other two callbacks
 * do nothing.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class RecalcTextWatcher implements TextWatcher {
    public final AdvanceSipFragment calculator;

    public RecalcTextWatcher(AdvanceSipFragment calculator) {
        this.calculator = calculator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        AdvanceSipFragment.refreshTopUpInvestment(calculator);
    }
}
