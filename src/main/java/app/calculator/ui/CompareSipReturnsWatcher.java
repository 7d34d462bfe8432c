/*
 * Pushes text typed in the compare screen's returns field onto returnsSlider and into
 * expectedReturns. The fragment is detached as seek listener during the move, so onSeeking does
 * not write back into the field.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class CompareSipReturnsWatcher implements TextWatcher {
    public final CompareSipFragment fragment;

    public CompareSipReturnsWatcher(CompareSipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.fragment.returnsSlider.setOnSeekChangeListener(null);
        // An empty field or a lone "." would make parseFloat throw, so both reset to
        // minExpectedReturns, 1 by default.
        if (fragment.returnsInput.getText().toString().isEmpty() || fragment.returnsInput.getText().toString().equals(".")) {
            this.fragment.returnsSlider.setProgress((float) this.fragment.minExpectedReturns);
            this.fragment.expectedReturns = this.fragment.minExpectedReturns;
        } else {
            this.fragment.returnsSlider.setProgress(Float.parseFloat(fragment.returnsInput.getText().toString()));
            // The stored rate is read back from the slider rather than from the typed text.
            this.fragment.expectedReturns = this.fragment.returnsSlider.getProgressFloat();
        }
        this.fragment.returnsSlider.setOnSeekChangeListener(this.fragment);
    }
}
