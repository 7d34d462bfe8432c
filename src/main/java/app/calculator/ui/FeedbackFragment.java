/*
 * Runs the feedback screen. openFeedback starts the fragment container activity, onCreateView
 * binds the text box and submit button, and onViewCreated wires the button to this fragment.
 * onClick then passes the typed text to AppUtils.sendSupportEmail, but only while the host
 * activity captured in onAttach is alive.
 */
package app.calculator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.helper.AppUtils;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    public BaseFragmentActivity host;
    public EditText feedbackInput;
    public Button submitButton;

    public static void openFeedback(Activity activity) {
        // Starts BaseFragmentActivity with an empty bundle under "bundle" and the int 14 under
        // EXTRA_FRAGMENT_SIGNUP; the launched activity receives both extras.
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 14);
        activity.startActivity(intent);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // host copies activity, which BaseFragment sets from the Context given to onAttach.
        host = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Feedback");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        feedbackInput = rootView.findViewById(R.id.editFeedback);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The click listener is attached here, once onCreateView has bound submitButton.
        submitButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Only the submit button is handled; any other view id falls through and does nothing.
        int viewId = view.getId();
        if (viewId == R.id.btnSubmit) {
            if (isActivityAlive(host)) {
                // The text is read at click time, so whatever the box holds then, including an
                // empty string, is what gets sent.
                if (feedbackInput != null) {
                    AppUtils.sendSupportEmail(host, feedbackInput.getText().toString());
                }
            }
        }
    }
}
