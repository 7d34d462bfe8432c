/*
 * Lists SipResult entries side by side in a RecyclerView so several SIP outcomes can be compared.
 * onCreateViewHolder inflates a card and caches its views in the holder. onBindViewHolder copies
 * one entry's investment, expected returns, period, invested amount, estimated returns and total
 * value into that card and alternates the row background. The list passed to the constructor is
 * used directly, so later edits to it must be followed by notify calls.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import model.SipResult;

import java.util.ArrayList;

public final class SipCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Needed only in onBindViewHolder, to load the odd-row drawable.
     */
    public Context context;
    public ArrayList<SipResult> items = new ArrayList<>();

    public SipCompareAdapter(
            BaseFragmentActivity context,
            ArrayList<SipResult> items
    ) {
        this.items = items;
        this.context = context;
        Log.i("MusicAdapter", "Premium Card List : " + items.size());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the card itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_sip_compare, viewGroup, false);
        return new SipCompareHolder(v);
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {

        // Every holder comes from onCreateViewHolder, so this check always holds.
        if (myHolder instanceof SipCompareHolder) {

            SipCompareHolder holder = (SipCompareHolder) myHolder;
            SipResult authorItem = items.get(position);


            // Alternate row backgrounds
            if (position % 2 == 0) {
                // Position parity picks the background: 0 and 2 get white, 1 and 3 get
                // edittext_bg. Setting it on every bind keeps recycled cards from carrying over
                // the wrong shade.
                holder.layResult.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.layResult.setBackground(ContextCompat.getDrawable(context, R.drawable.edittext_bg));
                } else {
                    holder.layResult.setBackground(context.getResources().getDrawable(R.drawable.edittext_bg));
                }
            }

            // The money columns are rounded to whole numbers, so a monthly investment of 4999.6
            // shows as "5000".
            holder.monthlyInvestment.setText("" + Math.round(authorItem.getMonthlyInvestment()));
            // Expected returns and time period are not rounded, so they appear in whatever form
            // string conversion gives for their type.
            holder.expectedReturns.setText("" + authorItem.getExpectedReturns());
            holder.timePeriod.setText("" + authorItem.getTimePeriod());
            holder.investedAmount.setText("" + Math.round(authorItem.getInvestedAmount()));
            holder.estReturns.setText("" + Math.round(authorItem.getEstReturns()));
            holder.totalValue.setText("" + Math.round(authorItem.getTotalValue()));


        }

    }

    /**
     * Caches the six text views and the row container of one card_sip_compare card.
     */
    public final class SipCompareHolder extends RecyclerView.ViewHolder {

        public LinearLayout layResult;

        public TextView
                monthlyInvestment,
                expectedReturns,
                timePeriod,
                investedAmount,
                estReturns,
                totalValue;

        public SipCompareHolder(View itemView) {
            super(itemView);


            // A missing id in the layout leaves the field null, and binding then throws on it.
            layResult = (LinearLayout) itemView.findViewById(R.id.layResult);

            monthlyInvestment = (TextView) itemView.findViewById(R.id.txtMonthlyInvestment);
            expectedReturns = (TextView) itemView.findViewById(R.id.txtExpectedReturns);
            timePeriod = (TextView) itemView.findViewById(R.id.txtTimePeriod);
            investedAmount = (TextView) itemView.findViewById(R.id.txtInvestedAmount);
            estReturns = (TextView) itemView.findViewById(R.id.txtEstReturns);
            totalValue = (TextView) itemView.findViewById(R.id.txtTotalValue);
        }
    }

}
