/*
 * Shows a passbook of PaymentResponseData entries as RecyclerView rows built from
 * R.layout.activity_mainpassbook. The adapter keeps a reference to the caller's list, and set_list
 * swaps in a new list and redraws every row. For each position, onBindViewHolder fills the remark,
 * date and time, and the balances. It then colours the amount, transaction label, balance and
 * colorrr strip red or green from the entry's type, and the entry's mode can then override only
 * the balance colour. UserViewHolder looks up each row's views once, when onCreateViewHolder
 * inflates the row.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.model.PaymentResponseData;

import java.util.List;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.UserViewHolder>
{
    private final Context mCtx;
    /**
     * Not final, because set_list replaces it; it is read directly on every bind and count, so it
     * must not be null.
     */
    private List<PaymentResponseData> userList;

    public PassbookAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound
     * against the new entries.
     */
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }
    @Override
    public PassbookAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activity_mainpassbook , parent , false);
        return new PassbookAdapter.UserViewHolder(view);
    }
    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        PaymentResponseData product = userList.get(position);
        holder.TextRemark.setText(product.getRemark());
        // Date and time are joined with " , " between them, in that order.
        holder.TextDate.setText(product.getDate()+" , "+product.getTime());
        holder.Textprevious.setText(product.getBamount());
        holder.tvCurrentBalance.setText("Current Balence : "+product.getAamount());

        // Type is compared case-sensitively with "paid" and "received", and equals is called on
        // it, so getType must not return null here. A type matching neither leaves the amount,
        // label and colours as the layout or an earlier bind set them.
        if(product.getType().equals("paid")){
            // Example: a paid entry with amount 500 shows "-500" and "Debit : 500", with the text
            // and the colorrr background in red.
            holder.Textcurrent.setText("-"+product.getAmount());
            holder.Textcurrent.setTextColor(Color.parseColor("#ff0000"));
            holder.Texttransaction.setText("Debit : " + product.getAmount());
            holder.Texttransaction.setTextColor(Color.parseColor("#ff0000"));
            holder.tvCurrentBalance.setTextColor(Color.parseColor("#ff0000"));
            holder.colorrr.setBackgroundColor(Color.parseColor("#ff0000"));
        }
        if(product.getType().equals("received")){
            holder.Textcurrent.setText("+"+product.getAmount());
            holder.Textcurrent.setTextColor(Color.parseColor("#4CAF50"));
            holder.Texttransaction.setText("Credit : " +product.getAmount());
            holder.Texttransaction.setTextColor(Color.parseColor("#4CAF50"));
            holder.tvCurrentBalance.setTextColor(Color.parseColor("#4CAF50"));
            holder.colorrr.setBackgroundColor(Color.parseColor("#4CAF50"));
        }
        // Mode checks run after the type checks and put the constant first, so a null mode is
        // allowed. A withdraw or deposit mode recolours only the balance; for example, a received
        // entry with mode withdraw keeps a green amount but gets a red balance.
        if("withdraw".equals(product.getMode()))
        {
            holder.tvCurrentBalance.setTextColor(Color.parseColor("#ff0000"));
        }
        if("deposit".equals(product.getMode()))
        {
            holder.tvCurrentBalance.setTextColor(Color.parseColor("#4CAF50"));
        }

    }

    @Override
    public int getItemCount()
    {
        return userList.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the positions themselves, so each is unique within the list but belongs to
        // whatever entry sits at that index.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, and RecyclerView pools holders by type, so a
        // holder is only reused for the same position.
        return position;
    }
    /**
     * Caches the row's views: Texttransaction is the tvCredit view and Textcurrent is the
     * tvTransactionAmount view.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder
    {
        TextView TextRemark ,TextDate ,Texttransaction ,Textprevious ,Textcurrent,tvCurrentBalance;
        LinearLayout colorrr;
        public UserViewHolder(View itemView) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.tvDescription);
            TextDate = itemView.findViewById(R.id.tvDateTime);
            Textprevious =itemView.findViewById(R.id.tvPreviousBalance);
            Texttransaction = itemView.findViewById(R.id.tvCredit);
            Textcurrent = itemView.findViewById(R.id.tvTransactionAmount);
            tvCurrentBalance = itemView.findViewById(R.id.tvCurrentBalance);
            colorrr=itemView.findViewById(R.id.colorrr);
        }
    }
}
