package app.calculator.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Holds the attached activity as attachedActivity, which subclasses copy into host.
 */
public class DefaultFragment extends n_2 {

    public Activity attachedActivity;


    @Override
    public final void I(Activity activity) {
        O = true;
        // Here attachedActivity is set only below API 23. J sets it when its Context is an
        // Activity.
        if (Build.VERSION.SDK_INT < 23) {
            attachedActivity = activity;
            Log.e("DefaultFragment", "******   onAttach   *******");
        }
    }

    @Override
    @TargetApi(23)
    public void J(Context context) {
        super.J(context);
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
            Log.e("DefaultFragment", "******   onAttach   *******");
        }
    }

    @Override
    public final void M() {
        O = true;
    }

    @Override
    public final void O() {
        // Cleared so the fragment keeps no reference to the activity after this call.
        attachedActivity = null;
        O = true;
    }
}
