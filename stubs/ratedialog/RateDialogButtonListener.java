// Stand-in for the rate-dialog library's Continue button: with 4 or 5 stars the first click asks
// for a store rating (stars hidden, Google label and image shown, buttons become rate-now and
// cancel) and the second opens the store listing; with fewer stars it opens the feedback screen.
// Either way the dialog is then dismissed.
package ratedialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

public final class RateDialogButtonListener implements View.OnClickListener {

    private final Activity activity;
    private final String feedbackTitle;
    private final AlertDialog dialog;
    private final TextView title;
    private final TextView content;
    private final View starsLayout;
    private final Button neverButton;
    private final TextView googleLabel;
    private final ImageView googleImage;
    private final String googleText;
    private final AppCompatButton okButton;
    private final String rateNowText;
    private final Button laterButton;
    private final String cancelText;
    private final RateAppHelper.RateAppCallback callback;

    public RateDialogButtonListener(Activity activity, String feedbackTitle, AlertDialog dialog,
                                    TextView title, TextView content, View starsLayout,
                                    Button neverButton, TextView googleLabel, ImageView googleImage,
                                    String googleText, AppCompatButton okButton, String rateNowText,
                                    Button laterButton, String cancelText,
                                    RateAppHelper.RateAppCallback callback) {
        this.activity = activity;
        this.feedbackTitle = feedbackTitle;
        this.dialog = dialog;
        this.title = title;
        this.content = content;
        this.starsLayout = starsLayout;
        this.neverButton = neverButton;
        this.googleLabel = googleLabel;
        this.googleImage = googleImage;
        this.googleText = googleText;
        this.okButton = okButton;
        this.rateNowText = rateNowText;
        this.laterButton = laterButton;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (RateAppHelper.selectedStars >= 4) {
            if (!RateAppHelper.dialogShown) {
                RateAppHelper.dialogShown = true;
                starsLayout.setVisibility(View.GONE);
                neverButton.setVisibility(View.GONE);
                googleLabel.setText(googleText);
                googleLabel.setVisibility(View.VISIBLE);
                googleImage.setVisibility(View.VISIBLE);
                okButton.setText(rateNowText);
                laterButton.setText(cancelText);
                return;
            }
            openStore();
        } else {
            openFeedback();
        }
        dialog.dismiss();
    }

    private void openStore() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** The app's feedback screen: BaseFragmentActivity hosting fragment 14 (FeedbackFragment). */
    private void openFeedback() {
        Intent intent = new Intent().setClassName(activity, "com.ui.activity.BaseFragmentActivity");
        intent.putExtra("bundle", new Bundle());
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 14);
        activity.startActivity(intent);
    }
}
