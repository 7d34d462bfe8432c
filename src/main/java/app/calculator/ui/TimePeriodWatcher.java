package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class TimePeriodWatcher implements TextWatcher {
    public final SipPlannerFragment owner;

    public TimePeriodWatcher(SipPlannerFragment fragment) {
        this.owner = fragment;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * The seek listener is detached while progress is set. Otherwise the owner's onSeeking
     * would rewrite the text and re-enter this watcher. It is reattached at the end.
     */
    public void afterTextChanged(Editable editable) {
        this.owner.timePeriodSeekBar.setOnSeekChangeListener(null);
        String text = this.owner.timePeriodInput.getText().toString();
        // Empty text or a lone "." falls back to minTimePeriod instead of being parsed.
        if (text.isEmpty() || text.equals(".")) {
            this.owner.timePeriodSeekBar.setProgress((float) this.owner.minTimePeriod);
            this.owner.timePeriod = this.owner.minTimePeriod;
        } else {
            this.owner.timePeriodSeekBar.setProgress(Float.parseFloat(text));
            // The value is read back from the seek bar, not from the parsed text. timePeriod
            // therefore holds whatever value the seek bar settled on.
            this.owner.timePeriod = this.owner.timePeriodSeekBar.getProgress();
        }
        this.owner.timePeriodSeekBar.setOnSeekChangeListener(this.owner);
    }
}
