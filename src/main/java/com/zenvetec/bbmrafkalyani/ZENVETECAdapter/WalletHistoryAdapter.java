/*
 * Shows wallet history entries (PaymentResponseData) as rows from R.layout.wallet_data, with the
 * remark, the date and time, the current balance and the credited or debited amount. set_list
 * replaces the backing list by reference and rebinds every row. onBindViewHolder picks the colours
 * and labels from the entry's type: received entries are green credits, and any other non-empty
 * type is a red debit.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.PaymentResponseData;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder>
{
    private api api;
    private Context mCtx;
    private List<PaymentResponseData> userList;
    private WalletHistoryAdapter.OnItemClickListener mListener;
    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    /**
     * Swaps in the new list and calls notifyDataSetChanged; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onViewClick(int innerPosition,String id,int type);
    }

    public void setOnItemClickListener(WalletHistoryAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public WalletHistoryAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletHistoryAdapter.UserViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.wallet_data , parent , false),mListener);
    }
    @Override
    public void onBindViewHolder( WalletHistoryAdapter.UserViewHolder holder, int position) {
        PaymentResponseData product = userList.get(position);
        holder.TextRemark.setText(product.getRemark());
        // Date and time are shown together, joined with " , ".
        holder.TextDate.setText(product.getDate()+" , "+product.getTime());
        // An empty or null type leaves both amount fields and the colorrr strip as the layout or
        // an earlier bind of this holder set them.
        if (TextUtils.isEmpty(product.getType())) {

        } else {
            // Only the exact string "received" counts as a credit; any other non-empty type, such
            // as "paid", is shown as a debit.
            if (product.getType().equals("received")) {
                // Logs the credited amount under a debug tag each time a received row is bound.
                Log.d("bbbbbbbbbb","Aaaa"+product.getAmount());
                holder.TextAmount.setText("Current Balance : " + product.getAamount());
                // A literal ".00" is appended to the amount: an amount of 250 shows "Credit
                // 250.00", while the balance line uses getAamount as given.
                holder.TextAmounts.setText("Credit "+ product.getAmount() + ".00");
                holder.TextAmount.setTextColor(Color.parseColor("#4CAF50"));
                holder.TextAmounts.setTextColor(Color.parseColor("#4CAF50"));
                holder.colorrr.setBackgroundColor(Color.parseColor("#4CAF50"));
            } else {
                holder.TextAmount.setText("Current Balance : " + product.getAamount());
                // Debits use the same ".00" suffix, in red, for the amount, the balance text and
                // the strip.
                holder.TextAmounts.setText("Debit "+  product.getAmount() + ".00");
                holder.TextAmount.setTextColor(Color.parseColor("#ff0000"));
                holder.TextAmounts.setTextColor(Color.parseColor("#ff0000"));
                holder.colorrr.setBackgroundColor(Color.parseColor("#ff0000"));
            }
        }
    }
    @Override
    public int getItemCount()
    {
        return userList.size();
    }
    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, so an id follows the index rather than the entry.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Returns a distinct view type per position, so RecyclerView reuses a holder only for that
        // same position.
        return position;
    }
    /**
     * Caches the row's remark, date, balance, amount and colour strip views once, when the row is
     * created.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextRemark, TextDate, TextAmount , TextAmounts;
        LinearLayout colorrr;
        public UserViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount =itemView.findViewById(R.id.amount);
            TextAmounts = itemView.findViewById(R.id.amounts);
            colorrr=itemView.findViewById(R.id.colorrr);

        }
    }
}
