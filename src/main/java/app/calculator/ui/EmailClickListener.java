/*
 * Click handler for the about screen's email text; it calls AppUtils.sendSupportEmail with an
 * empty string through the owner's host, checked for liveness at click time.
 */
package app.calculator.ui;

import android.view.View;

import app.helper.AppUtils;

public final class EmailClickListener implements View.OnClickListener {
    public final AboutFragment owner;

    public EmailClickListener(AboutFragment aboutfragment) {
        owner = aboutfragment;
    }

    @Override
    public final void onClick(View view) {
        if (BaseFragment.isActivityAlive(owner.host))
            AppUtils.sendSupportEmail(owner.host, "");
    }
}
