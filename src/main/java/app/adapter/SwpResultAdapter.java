/*
 * Displays a withdrawal schedule of ResultRow values in a RecyclerView, one card per period. Each
 * card has year, month, opening balance, withdrawals, interest earned and closing balance.
 * onCreateViewHolder inflates card_swp_result and its holder finds the six text views once.
 * onBindViewHolder writes the rounded values of the row at that position and alternates the
 * background. The list is the caller's own object, not a copy.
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

public final class SwpResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only used to load the drawable applied to odd rows.
     */
    public Context context;
    /**
     * Replaced by the constructor argument, which must be non-null because its size is logged
     * during construction.
     */
    public ArrayList<ResultRow> items = new ArrayList<>();

    public SwpResultAdapter(
            BaseFragmentActivity context,
            ArrayList<ResultRow> items
    ) {
        this.items = items;
        this.context = context;
        Log.i("MusicAdapter", "Premium Card List : " + items.size());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives correct layout params and leaves
        // attachment to the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_swp_result, viewGroup, false);
        return new SwpResultHolder(v);
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {

        if (myHolder instanceof SwpResultHolder) {

            SwpResultHolder holder = (SwpResultHolder) myHolder;
            ResultRow authorItem = items.get(position);


            // Alternate row backgrounds
            if (position % 2 == 0) {
                // Even positions get white and odd positions get edittext_bg. Both are set on each
                // bind so a reused card shows the shade for its new position.
                holder.layResult.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.layResult.setBackground(ContextCompat.getDrawable(context, R.drawable.edittext_bg));
                } else {
                    holder.layResult.setBackground(context.getResources().getDrawable(R.drawable.edittext_bg));
                }
            }

            // Each number is rounded to the nearest whole value and printed plainly; for instance,
            // 15000.49 shows as "15000".
            holder.noOfYear.setText("" + Math.round(authorItem.getNoOfYear()));
            holder.noOfMonths.setText("" + Math.round(authorItem.getNoOfMonths()));
            holder.balanceAtBegin.setText("" + Math.round(authorItem.getBalanceAtBegin()));
            // This column differs from the SIP table, which shows monthly investment where this
            // one shows withdrawals.
            holder.withdrawals.setText("" + Math.round(authorItem.getWithdrawals()));
            holder.interestEarned.setText("" + Math.round(authorItem.getInterestEarned()));
            holder.balanceAtEnd.setText("" + Math.round(authorItem.getBalanceAtEnd()));
        }

    }

    /**
     * Holds one card's row container and its six text views, looked up at creation.
     */
    public final class SwpResultHolder extends RecyclerView.ViewHolder {

        public LinearLayout layResult;

        public TextView
                noOfYear,
                noOfMonths,
                balanceAtBegin,
                withdrawals,
                interestEarned,
                balanceAtEnd;

        public SwpResultHolder(View itemView) {
            super(itemView);


            // Each id must exist in card_swp_result, or the matching field stays null and binding
            // throws.
            layResult = (LinearLayout) itemView.findViewById(R.id.layResult);

            noOfYear = (TextView) itemView.findViewById(R.id.txtNoOfYear);
            noOfMonths = (TextView) itemView.findViewById(R.id.txtNoOfMonths);
            balanceAtBegin = (TextView) itemView.findViewById(R.id.txtBalanceAtBegin);
            withdrawals = (TextView) itemView.findViewById(R.id.txtWithdrawals);
            interestEarned = (TextView) itemView.findViewById(R.id.txtInterestEarned);
            balanceAtEnd = (TextView) itemView.findViewById(R.id.txtBalanceAtEnd);
        }
    }

}
