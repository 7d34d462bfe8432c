/*
 * Base fragment that holds a reference to its host activity from attach until detach.
 */
package app.calculator.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class DefaultFragment extends Fragment {

    public Activity attachedActivity;


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This overload records the activity only below API 23; the Context overload below records
        // it whenever the context is an Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachedActivity = activity;
            Log.e("DefaultFragment", "******   onAttach   *******");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
            Log.e("DefaultFragment", "******   onAttach   *******");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        // Cleared before super.onDetach, so no activity reference outlives the attachment.
        attachedActivity = null;
        super.onDetach();
    }
}
