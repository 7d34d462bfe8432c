/*
 * Drives the PDF report under Robolectric, from the SIP result and SIP planner result screens,
 * through the rewarded-ad gate to the shared file. Each test opens a result screen with open and
 * starts the export from the in-screen button or the toolbar share list. watchAd accepts the ad
 * offer, and sharedPdf then waits for the chooser intent, checks the file it points at and returns
 * the extracted text for checks on the figures. The AdMobManager singleton and FileProvider's
 * static cache are shared across tests, so freshSingletons resets both before every test. Some
 * tests change the ad, pro flag or network state first, to reach the pro, offline and failure
 * paths.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import app.admob.AdMobManager;
import app.admob.RewardedAdHandler;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import tracking.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class PdfReportTest {

    @Before
    public void freshSingletons() throws Exception {
        // Process-wide state outlives a test: drop the rewarded handler a previous test left behind,
        // and FileProvider's cached roots, which point into the previous test's files dir.
        AdMobManager.getInstance().rewardedHandler = null;
        // This creates a new handler, which the tests then reach through rewardedHandler to drop
        // or keep its preloaded ad.
        AdMobManager.getInstance().initRewardedAdHelper();
        // sCache is a private static field, so it is reached by reflection and cleared in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A SIP result (code 2) or a SIP planner result (code 9) at 12% a year. */
    private static BaseFragmentActivity open(int code, String amountKey, double amount, double years) {
        // Only the amount key differs between the two screens: a SIP result reads
        // monthly_investment and a planner result reads target_amount. The rate is 12 and the
        // investment type is 1 for both.
        Bundle bundle = new Bundle();
        bundle.putInt("investment_type", 1);
        bundle.putDouble(amountKey, amount);
        bundle.putDouble("expected_returns", 12);
        bundle.putDouble("time_period", years);
        return AppStartTest.open(AppStartTest.screen(code, bundle));
    }

    private static BaseFragmentActivity sipResult() {
        // 1000 a month for 10 years at 12% gives 1000 × 12 × 10 = ₹1,20,000 invested and a total
        // of ₹2,32,339, the figures the tests look for in the PDF.
        return open(2, "monthly_investment", 1000, 10);
    }

    private static BaseFragmentActivity sipPlannerResult() {
        // A 100000 target over 5 years at 12% needs 1212.32 a month, so 1212.32 × 60 ≈ 72,739 is
        // invested.
        return open(9, "target_amount", 100000, 5);
    }

    private static AlertDialog dialog() {
        // Idling first runs the click's posted work, so the dialog it opens exists before the
        // latest one is read.
        AppStartTest.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void watchAd() {
        AlertDialog watch = dialog();
        // The label check fails at once if the latest dialog is not the ad offer.
        assertEquals("Watch a Video Ad", watch.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        watch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as showing the ad or starting the export.
        AppStartTest.idle();
    }

    private static void toolbarPdfReport(BaseFragmentActivity activity) {
        activity.findViewById(R.id.btnShare).performClick();
        // The share button opens a list dialog, and position 1 picks the PDF report entry.
        dialog().getListView().performItemClick(null, 1, 1);
    }

    /** Idles the main looper until the PDF built on BackgroundTask's thread is shared; returns its text. */
    private static String sharedPdf(BaseFragmentActivity activity) throws Exception {
        Intent chooser = null;
        // Up to 500 rounds of idling plus a 10 ms sleep give the background thread about five
        // seconds of real time. The loop stops as soon as an activity has started.
        for (int i = 0; i < 500 && chooser == null; i++) {
            AppStartTest.idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        // fail throws, so the lines below always have a chooser to read.
        if (chooser == null) fail("no share intent");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider path exported_pdf maps to the same folder under the files dir, which is why
        // the file is read from that relative path below.
        assertEquals("content://com.sipcalculator.lumpsumcalculator.financialcalculator.provider/exported_pdf/SIP_Calculator_Report.pdf",
                stream.toString());
        File file = new File(activity.getFilesDir(), "exported_pdf/SIP_Calculator_Report.pdf");
        // The bundled font is embedded, not the Helvetica fall-back.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("DejaVuSans"));
        PdfReader reader = new PdfReader(file.getAbsolutePath());
        // The header holds the logo and the badge as images (each also brings its alpha mask).
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        // Counting only streams that carry an SMASK entry counts each masked image once, whatever
        // else the page resources hold.
        int count = 0;
        for (PdfName name : images.getKeys()) {
            if (images.getAsStream(name).get(PdfName.SMASK) != null) count++;
        }
        assertEquals(2, count);
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop runs from 1 to getNumberOfPages, and a newline
        // keeps the texts of the pages apart.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    public void resultScreenPdfAfterWatchingTheAd() throws Exception {
        BaseFragmentActivity activity = sipResult();
        // The in-screen button leads to the ad offer that watchAd accepts.
        activity.findViewById(R.id.btnSharePDF).performClick();
        watchAd();
        String pdf = sharedPdf(activity);
        assertTrue(pdf, pdf.contains("SIP Investment Report"));
        // ₹2,32,339 is the 1000-a-month total grouped in lakhs. The next check reads the year-10
        // table row with ₹1,20,000 invested.
        assertTrue(pdf, pdf.contains("Total Value ₹2,32,339"));
        assertTrue(pdf, pdf.contains("10 ₹1,20,000 ₹2,32,339"));
        // The whole 10-year table fits on one page.
        assertTrue(pdf, pdf.contains("Page 1 of 1"));
    }

    @Test
    public void plannerToolbarPdfLoadsTheAdThenShares() throws Exception {
        BaseFragmentActivity activity = sipPlannerResult();
        // No ad held: the ad is loaded behind the progress dialog, then shown.
        AdMobManager.getInstance().rewardedHandler.rewardedAd = null;
        toolbarPdfReport(activity);
        watchAd();
        // The planner fragment is taken from the host container so the progress dialog it owns can
        // be read.
        BaseFragment planner = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
        String pdf = sharedPdf(activity);
        // The progress dialog first opened for the ad load then tells of the PDF being made.
        assertEquals(activity.getString(R.string.please_wait), shadowOf(planner.progressDialog).getMessage());
        assertTrue(pdf, pdf.contains("SIP Planner Report"));
        // The monthly amount is printed with paise, and the year-5 row shows 72,739 invested
        // toward the 1,00,000 target.
        assertTrue(pdf, pdf.contains("Monthly Investment ₹1,212.32"));
        assertTrue(pdf, pdf.contains("5 ₹72,739 ₹1,00,000"));
    }

    @Test
    public void proUserGetsThePdfWithoutTheAd() throws Exception {
        // commit writes synchronously, so the flag is stored before either screen reads it.
        EventTracker.getInstance().preferences.edit().putBoolean("is_pro_user", true).commit();
        BaseFragmentActivity result = sipResult();
        // An empty export folder left from before does not stop the report.
        new File(result.getFilesDir(), "exported_pdf").mkdirs();
        // Kept so that the ad can be compared by identity at the end.
        RewardedAd preloaded = AdMobManager.getInstance().rewardedHandler.rewardedAd;
        // No watchAd step here: with the flag set, the toolbar entry goes straight to the share.
        toolbarPdfReport(result);
        assertTrue(sharedPdf(result).contains("Total Value ₹2,32,339"));
        // A second screen in the same test shows that the flag also covers the in-screen button.
        BaseFragmentActivity planner = sipPlannerResult();
        planner.findViewById(R.id.btnSharePDF).performClick();
        assertTrue(sharedPdf(planner).contains("SIP Planner Report"));
        // The preloaded ad was never shown (a shown ad is dropped when it closes).
        assertNotNull(preloaded);
        assertSame(preloaded, AdMobManager.getInstance().rewardedHandler.rewardedAd);
    }

    @Test
    public void offlineTheAdButtonOnlyToasts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is marked disconnected so that the app's connectivity check fails.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Both result screens go through the same gate: accepting the ad offer only toasts
        // error_internet and starts nothing.
        for (BaseFragmentActivity activity : new BaseFragmentActivity[]{sipResult(), sipPlannerResult()}) {
            activity.findViewById(R.id.btnSharePDF).performClick();
            watchAd();
            assertEquals(activity.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aFailedAdLoadOrShowToastsItsMessage() {
        BaseFragmentActivity activity = sipResult();
        RewardedAdHandler handler = AdMobManager.getInstance().rewardedHandler;
        // With no ad held, accepting the offer has to load one, which sets loadCallback on the
        // handler.
        handler.rewardedAd = null;
        activity.findViewById(R.id.btnSharePDF).performClick();
        AlertDialog watch = dialog();
        watch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click runs: the progress opens and the load starts; the ad service then fails it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Calling the stored callback directly plays a failed load from the ad service, with code
        // 3 and "No fill".
        handler.loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        AppStartTest.idle();
        assertEquals(activity.getString(R.string.admob_msg_rewarded_ad_fail_to_load), ShadowToast.getTextOfLatestToast());
        // The handler's listener is the result fragment, and its progress dialog has to be closed
        // on the failure or it would stay over the screen.
        assertFalse(((BaseFragment) handler.listener).progressDialog.isShowing());
        // The show-failure callback is called on the same handler and gets its own message.
        handler.fullScreenCallback.onAdFailedToShowFullScreenContent(new AdError(1, "Internal"));
        assertEquals(activity.getString(R.string.admob_msg_rewarded_ad_fail_to_show), ShadowToast.getTextOfLatestToast());
        // Neither failure leads to a share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
