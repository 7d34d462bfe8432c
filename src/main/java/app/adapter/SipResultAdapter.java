/*
 * Fills a three-column RecyclerView table (year, yearly investment, yearly returns) from a list of
 * ResultRow values. The holder looks up its views once when a card is inflated. Each bind rounds
 * the row's numbers to whole values and shades every other row. The constructor's list is kept by
 * reference and must be non-null, since its size is logged at once.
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
import model.ResultRow;

import java.util.ArrayList;

public final class SipResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to fetch the edittext_bg drawable for odd rows.
     */
    public Context context;
    public ArrayList<ResultRow> items = new ArrayList<>();

    public SipResultAdapter(
            BaseFragmentActivity context,
            ArrayList<ResultRow> items
    ) {
        this.items = items;
        this.context = context;
        Log.i("MusicAdapter", "Premium Card List : " + items.size());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The card gets its layout params from the parent, while the RecyclerView itself attaches
        // it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_sip_result, viewGroup, false);
        return new SipResultHolder(v);
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {

        if (myHolder instanceof SipResultHolder) {

            SipResultHolder holder = (SipResultHolder) myHolder;
            ResultRow authorItem = items.get(position);


            // Alternate row backgrounds
            if (position % 2 == 0) {
                // Even rows are white and odd rows use edittext_bg. Both are set explicitly
                // because holders are reused across positions.
                holder.layResult.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.layResult.setBackground(ContextCompat.getDrawable(context, R.drawable.edittext_bg));
                } else {
                    holder.layResult.setBackground(context.getResources().getDrawable(R.drawable.edittext_bg));
                }
            }

            // Values are rounded half up to whole numbers before display, so 2.5 years shows as
            // "3".
            holder.noOfYear.setText("" + Math.round(authorItem.getNoOfYear()));
            holder.yearlyInvestment.setText("" + Math.round(authorItem.getYearlyInvestment()));
            holder.yearlyReturns.setText("" + Math.round(authorItem.getYearlyReturns()));

        }

    }

    /**
     * Keeps the row container and the three column views of one card_sip_result card.
     */
    public final class SipResultHolder extends RecyclerView.ViewHolder {

        public LinearLayout layResult;

        public TextView
                noOfYear,
                yearlyInvestment,
                yearlyReturns;

        public SipResultHolder(View itemView) {
            super(itemView);


            // These ids must be present in card_sip_result, or binding fails on the null field.
            layResult = (LinearLayout) itemView.findViewById(R.id.layResult);

            noOfYear = (TextView) itemView.findViewById(R.id.txtNoOfYear);
            yearlyInvestment = (TextView) itemView.findViewById(R.id.txtYearlyInvestment);
            yearlyReturns = (TextView) itemView.findViewById(R.id.txtYearlyReturns);
        }
    }

}
