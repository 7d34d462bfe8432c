/*
 * Shows a list of saved calculation results as cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout into a CardViewHolder, which looks up every row and value view once.
 * onBindViewHolder then fills the card for one SavedResult, choosing which rows to show from its
 * calculator type, and attaches two click handlers. Both handlers cast the shared listener field
 * to SavedResultsFragment. A tap on the card hands the result to that fragment and its activity,
 * and a tap on the delete icon opens a confirmation dialog for the result's id.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppMainActivityNew;

import java.util.ArrayList;

import dialog.ConfirmDialog;
import dialog.DialogFactory;
import app.helper.AppUtils;
import listener.OnItemSelectedListener;
import model.CalculationResult;
import model.SavedResult;
import app.calculator.ui.DeleteResultListener;
import app.calculator.ui.SavedResultsFragment;

/**
 * Binds every position as a CardViewHolder and ignores the view type, since onCreateViewHolder
 * only ever creates that one holder.
 */
public final class SavedResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When null, taps on the card and on its delete icon do nothing. When set, it must be a
     * SavedResultsFragment, because both click handlers cast it to that type.
     */
    public OnItemSelectedListener listener;
    /**
     * The constructor replaces this initial empty list with the caller's list, keeping the same
     * reference rather than a copy.
     */
    public ArrayList<SavedResult> items = new ArrayList();
    /**
     * Only used to resolve the localized calculator titles in onBindViewHolder.
     */
    public Context context;

    /**
     * Holds the views of one inflated card so that rebinding a recycled card needs no further
     * findViewById calls. Each lay* row wraps the matching txt* value and is hidden or shown as a
     * whole.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCalculatorType;
        public TextView txtInitialInvestment;
        public TextView txtMonthlyInvestment;
        public TextView txtTotalInvestment;
        public TextView txtMonthlyWithdrawal;
        public TextView txtExpectedReturns;
        public TextView txtTimePeriod;
        public TextView txtInflationRate;
        public TextView txtTopUpInvestment;
        public TextView txtTargetAmount;
        public android.widget.ImageView btnDelete;
        public android.widget.LinearLayout layMonthlyInvestment;
        public android.widget.LinearLayout layInitialInvestment;
        public android.widget.LinearLayout layTotalInvestment;
        public android.widget.LinearLayout layMonthlyWithdrawal;
        public android.widget.LinearLayout layInflationRate;
        public android.widget.LinearLayout layTopUpInvestment;
        public android.widget.LinearLayout layTargetAmount;

        public CardViewHolder(View view) {
            super(view);
            this.layMonthlyInvestment = (android.widget.LinearLayout) view.findViewById(R.id.layMonthlyInvestment);
            this.layInitialInvestment = (android.widget.LinearLayout) view.findViewById(R.id.layInitialInvestment);
            this.layTotalInvestment = (android.widget.LinearLayout) view.findViewById(R.id.layTotalInvestment);
            this.layMonthlyWithdrawal = (android.widget.LinearLayout) view.findViewById(R.id.layMonthlyWithdrawal);
            this.layInflationRate = (android.widget.LinearLayout) view.findViewById(R.id.layInflationRate);
            this.layTopUpInvestment = (android.widget.LinearLayout) view.findViewById(R.id.layTopUpInvestment);
            this.layTargetAmount = (android.widget.LinearLayout) view.findViewById(R.id.layTargetAmount);
            this.txtCalculatorType = (TextView) view.findViewById(R.id.txtCalculatorType);
            this.txtInitialInvestment = (TextView) view.findViewById(R.id.txtInitialInvestment);
            this.txtMonthlyInvestment = (TextView) view.findViewById(R.id.txtMonthlyInvestment);
            this.txtTotalInvestment = (TextView) view.findViewById(R.id.txtTotalInvestment);
            this.txtMonthlyWithdrawal = (TextView) view.findViewById(R.id.txtMonthlyWithdrawal);
            this.txtExpectedReturns = (TextView) view.findViewById(R.id.txtExpectedReturns);
            this.txtTimePeriod = (TextView) view.findViewById(R.id.txtTimePeriod);
            this.txtInflationRate = (TextView) view.findViewById(R.id.txtInflationRate);
            this.txtTopUpInvestment = (TextView) view.findViewById(R.id.txtTopUpInvestment);
            this.txtTargetAmount = (TextView) view.findViewById(R.id.txtTargetAmount);
            this.btnDelete = (android.widget.ImageView) view.findViewById(R.id.btnDelete);
        }
    }

    /**
     * The raw list must contain only SavedResult objects, because onBindViewHolder casts each
     * element. A null list fails at once on the size() call used for logging.
     */
    public SavedResultAdapter(Activity activity, ArrayList arrayList) {
        this.items = arrayList;
        this.context = activity;
        Log.i("SavedResultAdapter", new StringBuilder("List Size : ").append(arrayList.size()).toString());
    }

    @Override
    public final int getItemCount() {
        // Reads the same list that onBindViewHolder indexes, so a position is always within the
        // list unless it changes without a notify.
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; inflating against
        // the parent still applies the parent's layout params.
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_saved_results, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared up front and reused: textView first holds the top-up view in the type 4 branch
        // and later the title view.
        TextView textView;
        Context ctx;
        int resId;
        String string;
        // Guards the cast, although this adapter creates no other holder type.
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            // Declared final so the anonymous click handlers below can capture it. Each bind
            // installs new handlers, which replace those left on a recycled card by its previous
            // item.
            final SavedResult savedResult = (SavedResult) this.items.get(position);
            final CalculationResult calculationResult = savedResult.getCalculationResult();
            // Opens the selected result: it is stored on the fragment, and then the fragment's
            // activity, cast to AppMainActivityNew, is told a saved result was chosen.
            cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        SavedResultsFragment fragment = (SavedResultsFragment) listener;
                        if (savedResult != null) {
                            // Written before onSavedResultSelected is called, so the fragment
                            // already holds this result when the activity is notified.
                            fragment.savedResult = savedResult;
                            ((AppMainActivityNew) fragment.activity).onSavedResultSelected();
                        }
                    }
                }
            });
            // Deleting goes through a confirmation dialog rather than removing the item straight
            // away.
            cardViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        SavedResultsFragment fragment = (SavedResultsFragment) listener;
                        if (savedResult != null) {
                            // The id is read at click time from the result captured for this card.
                            Integer id = savedResult.getId();
                            try {
                                ConfirmDialog dialog = DialogFactory.create("Delete?",
                                        "Are you sure you want to delete this result?", "Yes", "No");
                                // The dialog's listener gets both the fragment and this result's
                                // id, so the confirmation is tied to the tapped card.
                                dialog.listener = new DeleteResultListener(fragment, id);
                                // Only show the dialog while the fragment is attached to a live activity
                                if (AppUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                                    // Skipped when the activity is finishing or the fragment is
                                    // detached, in which case the click does nothing.
                                    ConfirmDialog.show(dialog, fragment.activity);
                                }
                            } catch (Throwable e) {
                                // Any failure while building or showing the dialog is only
                                // printed, so the tap is silently dropped instead of crashing the
                                // list.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Calculator type: 1 SIP, 2 lumpsum, 3 SWP, 4 advance SIP, 5 SIP planner, 6 lumpsum planner
            if (calculationResult != null) {
                // When the result has no calculation data, no row is touched. A recycled card then
                // keeps the values and row visibility from its previous binding, and only the
                // title below is updated.
                TextView textView2;
                StringBuilder sb;
                // getCalculatorType() is unboxed in every comparison, so a null type throws here
                // and again in the title switch.
                if (savedResult.getCalculatorType().intValue() == 1) {
                    // The empty prefix is the only text placed before the formatted amount.
                    String str = "";
                    StringBuilder sb2 = new StringBuilder(str);
                    // Each amount is first rounded to two places by AppUtils and then formatted;
                    // the same two steps are used for every amount on the card.
                    sb2.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getMonthlyInvestment().doubleValue()))));
                    cardViewHolder.txtMonthlyInvestment.setText(sb2.toString());
                    TextView textView3 = cardViewHolder.txtExpectedReturns;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(AppUtils.roundTo2Places(calculationResult.getExpectedReturns().doubleValue()));
                    sb3.append("%");
                    textView3.setText(sb3.toString());
                    textView2 = cardViewHolder.txtTimePeriod;
                    sb = new StringBuilder();
                    sb.append(AppUtils.roundTo2Places(calculationResult.getTimePeriod().doubleValue()));
                    // The "Yr" suffix and the "%" suffix above are appended directly, with no
                    // localized string.
                    sb.append("Yr");
                    textView2.setText(sb.toString());
                    // 8 is View.GONE and 0 is View.VISIBLE. Every branch sets all seven toggled
                    // rows, because a recycled card may still show rows from a different
                    // calculator type. The expected-returns and time-period rows are never
                    // toggled, so they keep their layout visibility on every card.
                    cardViewHolder.layInitialInvestment.setVisibility(8);
                    cardViewHolder.layMonthlyWithdrawal.setVisibility(8);
                    cardViewHolder.layMonthlyInvestment.setVisibility(0);
                    cardViewHolder.layInflationRate.setVisibility(8);
                    cardViewHolder.layTopUpInvestment.setVisibility(8);
                    cardViewHolder.layTargetAmount.setVisibility(8);
                    cardViewHolder.layTotalInvestment.setVisibility(8);
                } else {
                    // Shared by the remaining branches as the empty prefix before formatted
                    // amounts.
                    String str2 = "";
                    // Type 2 shows the total investment in place of the monthly one.
                    if (savedResult.getCalculatorType().intValue() == 2) {
                        StringBuilder sb4 = new StringBuilder(str2);
                        sb4.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getTotalInvestment().doubleValue()))));
                        cardViewHolder.txtTotalInvestment.setText(sb4.toString());
                        TextView textView4 = cardViewHolder.txtExpectedReturns;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(AppUtils.roundTo2Places(calculationResult.getExpectedReturns().doubleValue()));
                        sb5.append("%");
                        textView4.setText(sb5.toString());
                        textView2 = cardViewHolder.txtTimePeriod;
                        sb = new StringBuilder();
                        sb.append(AppUtils.roundTo2Places(calculationResult.getTimePeriod().doubleValue()));
                        sb.append("Yr");
                        textView2.setText(sb.toString());
                        cardViewHolder.layInitialInvestment.setVisibility(8);
                        cardViewHolder.layMonthlyWithdrawal.setVisibility(8);
                        cardViewHolder.layMonthlyInvestment.setVisibility(8);
                        cardViewHolder.layInflationRate.setVisibility(8);
                        cardViewHolder.layTopUpInvestment.setVisibility(8);
                        cardViewHolder.layTargetAmount.setVisibility(8);
                        cardViewHolder.layTotalInvestment.setVisibility(0);
                    } else if (savedResult.getCalculatorType().intValue() == 3) {
                        StringBuilder sb6 = new StringBuilder(str2);
                        sb6.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getTotalInvestment().doubleValue()))));
                        cardViewHolder.txtTotalInvestment.setText(sb6.toString());
                        TextView textView5 = cardViewHolder.txtExpectedReturns;
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append(AppUtils.roundTo2Places(calculationResult.getExpectedReturns().doubleValue()));
                        sb7.append("%");
                        textView5.setText(sb7.toString());
                        textView2 = cardViewHolder.txtTimePeriod;
                        sb = new StringBuilder();
                        sb.append(AppUtils.roundTo2Places(calculationResult.getTimePeriod().doubleValue()));
                        sb.append("Yr");
                        textView2.setText(sb.toString());
                        TextView textView6 = cardViewHolder.txtMonthlyWithdrawal;
                        StringBuilder sb8 = new StringBuilder(str2);
                        sb8.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getMonthlyWithdrawal().doubleValue()))));
                        textView6.setText(sb8.toString());
                        cardViewHolder.layInitialInvestment.setVisibility(8);
                        cardViewHolder.layMonthlyWithdrawal.setVisibility(0);
                        cardViewHolder.layMonthlyInvestment.setVisibility(8);
                        cardViewHolder.layInflationRate.setVisibility(8);
                        cardViewHolder.layTopUpInvestment.setVisibility(8);
                        cardViewHolder.layTargetAmount.setVisibility(8);
                        cardViewHolder.layTotalInvestment.setVisibility(0);
                    } else if (savedResult.getCalculatorType().intValue() == 4) {
                        StringBuilder sb9 = new StringBuilder(str2);
                        sb9.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getInitialInvestment().doubleValue()))));
                        cardViewHolder.txtInitialInvestment.setText(sb9.toString());
                        StringBuilder sb10 = new StringBuilder(str2);
                        sb10.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getMonthlyInvestment().doubleValue()))));
                        cardViewHolder.txtMonthlyInvestment.setText(sb10.toString());
                        TextView textView7 = cardViewHolder.txtExpectedReturns;
                        StringBuilder sb11 = new StringBuilder();
                        sb11.append(AppUtils.roundTo2Places(calculationResult.getExpectedReturns().doubleValue()));
                        sb11.append("%");
                        textView7.setText(sb11.toString());
                        textView2 = cardViewHolder.txtTimePeriod;
                        sb = new StringBuilder();
                        sb.append(AppUtils.roundTo2Places(calculationResult.getTimePeriod().doubleValue()));
                        sb.append("Yr");
                        textView2.setText(sb.toString());
                        // Built by string concatenation, but it gives the same rounded value
                        // followed by "%" as the other rate fields.
                        cardViewHolder.txtInflationRate.setText(AppUtils.roundTo2Places(calculationResult.getInflationRate().doubleValue()) + "%");
                        textView = cardViewHolder.txtTopUpInvestment;
                        StringBuilder sb12 = new StringBuilder();
                        StringBuilder sb13;
                        // Top-up type 1 is a fixed amount, otherwise a percentage
                        if (calculationResult.getTopUpType().intValue() == 1) {
                            sb13 = new StringBuilder(str2);
                            sb13.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getTopUpAmount().doubleValue()))));
                        } else {
                            sb13 = new StringBuilder();
                            // The percentage is appended as returned, without the two-place
                            // rounding applied to the other values, and only "%" is added after
                            // it.
                            sb13.append(calculationResult.getTopUpPercentage());
                            sb13.append("%");
                        }
                        // The chosen top-up text is copied unchanged into sb12, so the view shows
                        // exactly sb13's content.
                        sb12.append(sb13.toString());
                        textView.setText(sb12.toString());
                        cardViewHolder.layInitialInvestment.setVisibility(0);
                        cardViewHolder.layMonthlyWithdrawal.setVisibility(8);
                        cardViewHolder.layMonthlyInvestment.setVisibility(0);
                        cardViewHolder.layInflationRate.setVisibility(0);
                        cardViewHolder.layTopUpInvestment.setVisibility(0);
                        cardViewHolder.layTargetAmount.setVisibility(8);
                        cardViewHolder.layTotalInvestment.setVisibility(8);
                    } else if (savedResult.getCalculatorType().intValue() == 5 || savedResult.getCalculatorType().intValue() == 6) {
                        TextView textView8 = cardViewHolder.txtTargetAmount;
                        StringBuilder sb14 = new StringBuilder(str2);
                        sb14.append(AppUtils.formatAmount(Double.valueOf(AppUtils.roundTo2Places(calculationResult.getTargetAmount().doubleValue()))));
                        textView8.setText(sb14.toString());
                        TextView textView9 = cardViewHolder.txtExpectedReturns;
                        StringBuilder sb15 = new StringBuilder();
                        sb15.append(AppUtils.roundTo2Places(calculationResult.getExpectedReturns().doubleValue()));
                        sb15.append("%");
                        textView9.setText(sb15.toString());
                        textView2 = cardViewHolder.txtTimePeriod;
                        sb = new StringBuilder();
                        sb.append(AppUtils.roundTo2Places(calculationResult.getTimePeriod().doubleValue()));
                        sb.append("Yr");
                        textView2.setText(sb.toString());
                        cardViewHolder.layInitialInvestment.setVisibility(8);
                        cardViewHolder.layMonthlyWithdrawal.setVisibility(8);
                        cardViewHolder.layMonthlyInvestment.setVisibility(8);
                        cardViewHolder.layInflationRate.setVisibility(8);
                        cardViewHolder.layTopUpInvestment.setVisibility(8);
                        cardViewHolder.layTargetAmount.setVisibility(0);
                        cardViewHolder.layTotalInvestment.setVisibility(8);
                    }
                }
            }
            // The title is set even when the calculation data is null, so every card at least gets
            // its heading.
            textView = cardViewHolder.txtCalculatorType;
            // Maps the calculator type to a screen title string resource, for example type 3 to
            // R.string.screen_swp_calculator.
            switch (savedResult.getCalculatorType().intValue()) {
                case 1:
                    ctx = this.context;
                    resId = R.string.screen_sip_calculator;
                    string = ctx.getString(resId);
                    break;
                case 2:
                    ctx = this.context;
                    resId = R.string.screen_lumpsum_calculator;
                    string = ctx.getString(resId);
                    break;
                case 3:
                    ctx = this.context;
                    resId = R.string.screen_swp_calculator;
                    string = ctx.getString(resId);
                    break;
                case 4:
                    ctx = this.context;
                    resId = R.string.screen_advance_sip_calculator;
                    string = ctx.getString(resId);
                    break;
                case 5:
                    ctx = this.context;
                    resId = R.string.screen_sip_planner;
                    string = ctx.getString(resId);
                    break;
                case 6:
                    ctx = this.context;
                    resId = R.string.screen_lumpsum_planner;
                    string = ctx.getString(resId);
                    break;
                default:
                    // Any type outside 1 to 6 gets this fixed English text instead of a resource
                    // lookup, so it is not localized.
                    string = "SIP Calculator";
                    break;
            }
            // A single setText after the switch covers every case, including the default.
            textView.setText(string);
        }
    }
}
