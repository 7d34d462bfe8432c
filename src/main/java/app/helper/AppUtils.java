/*
 * Static helpers used by the app's activities: opening the store listing, sharing text or a PDF
 * through a chooser, sending a support email, reading the version code and name, rounding and
 * formatting amounts, and checking connectivity. showRateDialog reads the remote-config dialog
 * type and builds one of two dialogs. The bottom sheet uses BottomSheetDismissListener and
 * RatingSubmitListener, and the alert dialog uses the ratedialog listeners. isActivityAlive gates
 * the rate dialogs, the network check and the support email, so for a null, finishing or destroyed
 * activity these do nothing or return false. Failed activity launches are caught and end in a
 * toast.
 */
package app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import app.analytics.RemoteConfigManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

import ratedialog.LaterClickListener;
import ratedialog.NeverAskClickListener;
import ratedialog.RateAppHelper;
import ratedialog.RateDialogButtonListener;
import ratedialog.StarClickListener;

import tracking.EventTracker;

import format.CurrencyFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AppUtils {

    /**
     * Open Application in play store app
     */
    public static void openPlayStore(Activity activity, String packageName) {
        // Tries the store app through its market-scheme URI first; control reaches the catch only
        // if no activity handles it, and the catch then opens the same listing as a web page.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException anfe) {

            String url = "http://play.google.com/store/apps/details?id=" + packageName;

            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no browser can handle the web address either, the user gets a toast and nothing
            // is thrown.
            try {
                activity.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app found!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shares plain text through a system chooser. shareText must be non-null because equals is
     * called on it. An empty string is replaced by a default message naming the app and linking to
     * its store listing by package name; any other text is sent as given.
     */
    public static void shareAppText(BaseFragmentActivity activity, String shareText, String shareSubject, String chooserTitle) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

        shareText = shareText.equals("") ? "I am using " + activity.getString(R.string.app_name)
                + " app to plan my savings. Get the " + activity.getString(R.string.app_name) + " app for free by clicking on the link below.\n "
                + "http://play.google.com/store/apps/details?id=" + activity.getPackageName() : shareText;

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            // The chooser lets the user pick among apps that accept text/plain; if none can take
            // it, the catch shows a toast.
            activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "No app found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows one of two rate dialogs according to RemoteConfigManager's dialog type: 2 gives a
     * bottom sheet with a rating bar, 1 gives an alert dialog with five star buttons, and any
     * other value shows nothing. Either dialog is logged and shown only when the activity is
     * alive.
     */
    public static void showRateDialog(Activity aActivity) {
        if (RemoteConfigManager.getInstance().getRateDialogType() == 2) {
            if (isActivityAlive(aActivity)) {
                EventTracker.getInstance().logRateDialogShown();
                BottomSheetDialog dialog = new BottomSheetDialog(aActivity);
                dialog.setContentView(R.layout.bottom_sheet_rate_dialog);
                // Back press and outside touches cannot close the sheet, so it closes only through
                // the close icon or a submit with a nonzero rating.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                RatingBar ratingBar;
                Button btnSubmit;
                ImageView closeButton;
                {
                    // Views are looked up on the dialog after setContentView. Any of them may come
                    // back null, and the checks below then leave that button without a listener.
                    ratingBar = dialog.findViewById(R.id.ratingBar);
                    btnSubmit = dialog.findViewById(R.id.btnSubmit);
                    closeButton = dialog.findViewById(R.id.btnClose);
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(new BottomSheetDismissListener(dialog));
                }
                if (btnSubmit != null && ratingBar != null) {
                    btnSubmit.setOnClickListener(new RatingSubmitListener(ratingBar, aActivity, dialog));
                }
                dialog.show();
                dialog.setOnDismissListener(new NoOpDismissListener());
            }
        } else {
            if (RemoteConfigManager.getInstance().getRateDialogType() == 1) {
                if (isActivityAlive(aActivity)) {
                    EventTracker.getInstance().logRateDialogShown();
                    // One parsed color tints the layout background, the OK button, the title and
                    // the description, and through toSecondaryColor the two lower buttons.
                    int color = Color.parseColor("#0A66C2");
                    final RateAppHelper.RateAppCallback callback = new RateAppHelper.RateAppCallback() {
                    };

                    {
                        // Resets RateAppHelper's static dialogShown flag and stores the current
                        // time through saveLaunchTime each time this dialog is built.
                        RateAppHelper.dialogShown = false;
                        RateAppHelper.saveLaunchTime(aActivity, System.currentTimeMillis());
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
                    View viewDialog = aActivity.getLayoutInflater().inflate(R.layout.dialog_rate, null);
                    builder.setView(viewDialog);

                    AlertDialog dialog;
                    {
                        dialog = builder.create();
                    }

                    // Back press and outside touches do not close it, which leaves closing to the
                    // button listeners; each of them receives the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    RelativeLayout alertLayout;
                    AppCompatButton btnOk;
                    Button btnLater;
                    Button btnNeverShow;
                    TextView lblTitle;
                    TextView lblDescription;
                    TextView lblGoogleReview;
                    View lytStars;
                    ImageView imgGoogle;
                    ImageButton star1;
                    ImageButton star2;
                    ImageButton star3;
                    ImageButton star4;
                    ImageButton star5;
                    ImageButton[] stars;
                    {
                        alertLayout = viewDialog.findViewById(R.id.alert_LAY_back);
                        btnOk = viewDialog.findViewById(R.id.alert_BTN_ok);
                        btnLater = viewDialog.findViewById(R.id.alert_BTN_later);
                        btnNeverShow = viewDialog.findViewById(R.id.alert_BTN_stop);
                        lblTitle = viewDialog.findViewById(R.id.alert_LBL_title);
                        lblDescription = viewDialog.findViewById(R.id.alert_LBL_content);
                        lblGoogleReview = viewDialog.findViewById(R.id.alert_LBL_google);
                        lytStars = viewDialog.findViewById(R.id.alert_LAY_stars);
                        imgGoogle = viewDialog.findViewById(R.id.alert_IMG_google);
                        star1 = viewDialog.findViewById(R.id.alert_BTN_star_1);
                        star2 = viewDialog.findViewById(R.id.alert_BTN_star_2);
                        star3 = viewDialog.findViewById(R.id.alert_BTN_star_3);
                        star4 = viewDialog.findViewById(R.id.alert_BTN_star_4);
                        star5 = viewDialog.findViewById(R.id.alert_BTN_star_5);
                        stars = new ImageButton[]{star1, star2, star3, star4, star5};
                    }

                    // The Google review label and image start hidden; they are passed to
                    // RateDialogButtonListener along with the follow-up texts it can show.
                    lblGoogleReview.setVisibility(View.GONE);
                    imgGoogle.setVisibility(View.GONE);

                    {
                        alertLayout.setBackgroundColor(color);
                        btnOk.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        lblTitle.setTextColor(color);
                        lblDescription.setTextColor(color);
                        // Masking with 0xFFFFFF drops the alpha byte so the format yields exactly
                        // six hex digits, e.g. 0xFF123456 gives #123456; this is the form passed
                        // to toSecondaryColor.
                        String hex = String.format("#%06X", 0xFFFFFF & color);
                        btnLater.setTextColor(Color.parseColor(RateAppHelper.toSecondaryColor(hex)));
                        btnNeverShow.setTextColor(Color.parseColor(RateAppHelper.toSecondaryColor(String.format("#%06X", 0xFFFFFF & color))));
                    }

                    StarClickListener starListener;
                    {
                        // A single StarClickListener serves all five star buttons; it gets the
                        // whole star array, the OK button and its label text.
                        starListener = new StarClickListener(stars, btnOk, "Continue");
                    }

                    star1.setOnClickListener(starListener);
                    star2.setOnClickListener(starListener);
                    star3.setOnClickListener(starListener);
                    star4.setOnClickListener(starListener);
                    star5.setOnClickListener(starListener);

                    {
                        lblTitle.setText("Enjoying the app?");
                        lblDescription.setText("Your 5 stars rate keep our small team motivated to make app even batter.");
                        btnOk.setText("Continue");
                    }

                    btnOk.setText("?/5\nContinue");

                    RateDialogButtonListener buttonOkListener;
                    {
                        // Gets the follow-up title, the views it may change and their new texts
                        // (Rate Now for OK, Cancel for the later button), and the empty callback
                        // built above.
                        buttonOkListener = new RateDialogButtonListener(
                                aActivity,
                                "How can we make it batter?",
                                dialog,
                                lblTitle,
                                lblDescription,
                                lytStars,
                                btnNeverShow,
                                lblGoogleReview,
                                imgGoogle,
                                "\ud83d\ude4f \n Please take a moment and rate us on Google Play",
                                btnOk,
                                "Rate Now \u279c",
                                btnLater,
                                "Cancel",
                                callback
                        );
                    }

                    btnOk.setOnClickListener(buttonOkListener);
                    // OK starts disabled, and nothing in this method enables it again; of the
                    // objects built here, only starListener and buttonOkListener receive btnOk.
                    btnOk.setEnabled(false);

                    btnLater.setText("Ask me later");
                    btnLater.setOnClickListener(new LaterClickListener(dialog));
                    btnNeverShow.setText("Never ask again");
                    btnNeverShow.setOnClickListener(new NeverAskClickListener(aActivity, dialog));
                    btnLater.setText("Cancel");
                    // The never-ask button is wired to NeverAskClickListener but hidden before the
                    // dialog is shown.
                    btnNeverShow.setVisibility(View.GONE);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Reads this app's own version code. From API 28 (P) the long version code is used; earlier
     * releases give the int versionCode widened to long. A NameNotFoundException is rethrown as an
     * unchecked RuntimeException, so callers need no try block.
     */
    public static long getVersionCode(Activity activity) {
        long result;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            } else {
                result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            }
            Log.i("AppUtils", "AppVersionCode: " + result);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return result;
    }

    public static String getVersionName(Activity activity) {
        String result;
        try {
            result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

            Log.i("AppUtils", "AppVersionName: " + result);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return result;
    }

    /**
     * Rounds to two decimals with banker's rounding on the exact binary value of the double: 0.125
     * gives 0.12 and 0.375 gives 0.38. NaN or infinity makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double roundTo2Places(double aNumber) {
        BigDecimal bigDecimal = new BigDecimal(aNumber);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
        return bigDecimal.doubleValue();
    }

    /**
     * Indian-grouped amount with a whole-rupee ".00" dropped, e.g. 232339.0 gives "₹2,32,339".
     */
    public static String formatAmount(Double amount) {
        // replace removes every .00 in the formatted text, so an amount whose formatted result
        // ends in .50 keeps its decimals.
        return CurrencyFormatter.format(amount).replace(".00", "");
    }

    /**
     * Null becomes 0. Otherwise the fraction is truncated toward zero, so 2.9 gives 2 and -2.9
     * gives -2. NaN gives 0, and values beyond the long range clamp to Long.MIN_VALUE or
     * Long.MAX_VALUE.
     */
    public static long toLong(Double aLongValue) {
        if (aLongValue != null) {
            return aLongValue.longValue();
        } else {
            return 0;
        }
    }


    /**
     * Returns true only when the activity is alive and the mobile or Wi-Fi network reports
     * CONNECTED. Other network types are not checked, and a dead activity gives false without
     * querying ConnectivityManager.
     */
    public static boolean isNetworkConnected(BaseFragmentActivity activity) {
        if (isActivityAlive(activity)) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // either info is null on devices without that kind of network
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                    (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null is not alive. An Activity is alive while it is neither destroyed nor finishing, and any
     * other Context, such as the application context, counts as alive.
     */
    public static boolean isActivityAlive(Context c) {
        if (c == null) {
            return false;
        }
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return !a.isDestroyed() && !a.isFinishing();
        }
        return true;
    }

    /**
     * Opens a support email prefilled with recipient, subject and the given body, restricted to
     * the Gmail package by setPackage. resolveActivity first checks that Gmail can take the
     * intent; if it cannot, or if anything throws, the same toast is shown. Nothing happens for a
     * dead activity.
     */
    public static void sendSupportEmail(BaseFragmentActivity fragmentActivity, String content) {
        if (isActivityAlive(fragmentActivity)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Support: SIP Calculator");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.setPackage("com.google.android.gm");
                if (intent.resolveActivity(fragmentActivity.getPackageManager()) != null) {
                    fragmentActivity.startActivity(intent);
                } else {
                    Toast.makeText(fragmentActivity, "Gmail App is not installed", Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                Toast.makeText(fragmentActivity, "Gmail App is not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares the PDF at uri with the given subject and always the same default text naming the app
     * and its store listing; the chooser title is fixed.
     */
    public static void shareFile(BaseFragmentActivity fragmentActivity, Uri uri, String shareSubject) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        // temporary permissions for the receiving app to access this file
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String shareText = "I am using " + fragmentActivity.getString(R.string.app_name)
                + " app to plan my savings. Get the " + fragmentActivity.getString(R.string.app_name) + " app for free by clicking on the link below.\n "
                + "http://play.google.com/store/apps/details?id=" + fragmentActivity.getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            fragmentActivity.startActivity(Intent.createChooser(share, "Share Via"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(fragmentActivity, "No app found!", Toast.LENGTH_LONG).show();
        }
    }
}
