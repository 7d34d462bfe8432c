/*
 * Handles submit on the bottom-sheet rate dialog. A rating of 0 returns at once and the sheet
 * stays open. Below 4 opens the feedback screen, and 4 or more opens the store listing. The
 * submission and the rating, cast to int so 3.5 becomes 3, are then logged before the sheet is
 * dismissed.
 */
package app.helper;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import app.calculator.ui.FeedbackFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import tracking.EventTracker;

import app.analytics.AnalyticsManager;

public final class RatingSubmitListener implements View.OnClickListener {
    public final RatingBar ratingBar;
    public final Activity activity;
    public final BottomSheetDialog bottomSheet;

    public RatingSubmitListener(RatingBar ratingBar, Activity activity, BottomSheetDialog bottomSheet) {
        this.ratingBar = ratingBar;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        if (ratingBar.getRating() == 0) return;
        if (ratingBar.getRating() < (float) 4) {
            FeedbackFragment.openFeedback(activity);
        } else {
            AppUtils.openPlayStore(activity, activity.getPackageName());
        }
        EventTracker.getInstance().logRateSubmitted();
        EventTracker.getInstance().logRating((int) ratingBar.getRating());
        AnalyticsManager.getInstance().logRateClick();
        bottomSheet.dismiss();
    }
}
