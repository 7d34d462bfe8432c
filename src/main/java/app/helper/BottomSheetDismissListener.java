/*
 * Click listener that dismisses the bottom sheet passed to its constructor; showRateDialog
 * attaches it to the sheet's close button.
 */
package app.helper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheet;

    public BottomSheetDismissListener(BottomSheetDialog bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.dismiss();
    }
}
