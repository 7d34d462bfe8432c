/*
 * Copies typed expected returns text into the bar and the fragment's expectedReturns, with no
 * switch check. The fragment's seek listener is detached while the bar moves, so onSeeking does
 * not rewrite the field mid-typing.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

    public final class AdvanceSipReturnsWatcher implements TextWatcher {

        public final AdvanceSipFragment owner;

        public AdvanceSipReturnsWatcher(AdvanceSipFragment fragment) {
            owner = fragment;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            double d;
            owner.expectedReturnsSeekBar.setOnSeekChangeListener(null);
            String s = owner.expectedReturnsEdit.getText().toString();
            // Empty text or a lone "." stores the minimum of 1, since neither can be parsed.
            if(s.isEmpty() || s.equals(".")) {
                {
                    owner.expectedReturnsSeekBar.setProgress((float) owner.minExpectedReturns);
                    d = owner.minExpectedReturns;
                }
            }
            else{
                // Parsed text that passes this check but is not a number, such as "-", would make
                // parseFloat throw here.
                owner.expectedReturnsSeekBar.setProgress(Float.parseFloat(s));
                // The float is widened directly, so 7.1 is stored as about 7.0999999, unlike
                // SwpReturnsWatcher's string round trip.
                d = owner.expectedReturnsSeekBar.getProgressFloat();
            }
            owner.expectedReturns = d;
            // Reattached on both branches, so the bar drives the field again once the text has
            // been handled.
            owner.expectedReturnsSeekBar.setOnSeekChangeListener(owner);
        }

        @Override
        public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        @Override
        public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        }
    }
