// Stand-in for the rate-dialog library's star listener: the tapped star and those before it turn
// active, the rest inactive; Continue is enabled and shows the count.
package ratedialog;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;

public final class StarClickListener implements View.OnClickListener {

    private static final int ACTIVE = 0xFFFFC107;
    private static final int INACTIVE = 0xFFBDBDBD;

    private final ImageButton[] stars;
    private final AppCompatButton okButton;
    private final String continueText;

    public StarClickListener(ImageButton[] stars, AppCompatButton okButton, String continueText) {
        this.stars = stars;
        this.okButton = okButton;
        this.continueText = continueText;
        RateAppHelper.selectedStars = 0;
    }

    @Override
    public void onClick(View view) {
        int tapped = -1;
        for (int i = 0; i < stars.length; i++) {
            if (stars[i] == view) {
                tapped = i;
            }
        }
        if (tapped < 0) {
            return;
        }
        for (int i = 0; i < stars.length; i++) {
            stars[i].setColorFilter(i <= tapped ? ACTIVE : INACTIVE);
            stars[i].setSelected(i <= tapped);
        }
        RateAppHelper.selectedStars = tapped + 1;
        okButton.setEnabled(true);
        okButton.setText((tapped + 1) + "/5\n" + continueText);
    }
}
