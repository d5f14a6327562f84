/*
 * Shows withdrawal requests (PaymentResponseData) as rows from R.layout.withdraw_data, with the
 * remark, the date and time, a minus-prefixed amount and a mode label. set_list replaces the
 * backing list and redraws every row. onBindViewHolder colours the div view and the amount from
 * the request status: green for success, amber for pending and red for any other non-empty status.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.model.PaymentResponseData;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.UserViewHolder>
{
    private api api;
    private Context mCtx;
    private List<PaymentResponseData> userList;
    private WithdrawAdapter.OnItemClickListener mListener;
    public WithdrawAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;

    }
    /**
     * Replaces the list by reference and triggers a full rebind; the list must not be null, since
     * getItemCount reads its size.
     */
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onViewClick(int innerPosition,String id,int type);
    }
    public void setOnItemClickListener(WithdrawAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public WithdrawAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawAdapter.UserViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.withdraw_data , parent , false),mListener);
    }
    @Override
    public void onBindViewHolder( WithdrawAdapter.UserViewHolder holder, int position) {
        PaymentResponseData product = userList.get(position);
        holder.TextRemark.setText(product.getRemark());
        holder.TextDate.setText(product.getDate()+" , "+product.getTime());

        // The amount is always shown with a minus, whatever the status; for example, 300 becomes
        // "- 300".
        holder.TextAmount.setText("- " + product.getAmount() );

        // An empty or null status leaves the mode label, the div colour and the amount colour as
        // the layout or a previous bind left them.
        if(TextUtils.isEmpty(product.getStatus()))
        {

        }
        else
        {

            // All three branches set the same background drawable and mode text; only the colour
            // applied to div and the amount differs.
            if(product.getStatus().equals("success"))
            {
                holder.Texttype.setBackgroundResource(R.drawable.button_background);
                holder.Texttype.setText(product.getMode());
                holder.div.setBackgroundColor(Color.parseColor("#4bab43"));
                holder.TextAmount.setTextColor(Color.parseColor("#4bab43"));
            }
            else
            {
                // Status strings are compared exactly, so case matters: "Pending" does not match
                // here.
                if(product.getStatus().equals("pending"))
                {
                    holder.Texttype.setBackgroundResource(R.drawable.button_background);
                    holder.Texttype.setText(product.getMode());
                    holder.div.setBackgroundColor(Color.parseColor("#FFC107"));
                    holder.TextAmount.setTextColor(Color.parseColor("#FFC107"));
                }
                else
                {
                    // Any other non-empty status falls through to red, including values besides
                    // success and pending.
                    holder.Texttype.setBackgroundResource(R.drawable.button_background);
                    holder.Texttype.setText(product.getMode());
                    holder.div.setBackgroundColor(Color.parseColor("#ea3333"));
                    holder.TextAmount.setTextColor(Color.parseColor("#ea3333"));
                }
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
        // The item id is the position, so it is tied to the index, not to a particular request.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are pooled and reused per position only.
        return position;
    }
    class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * div is looked up as a TextView, but only its background colour is set.
         */
        TextView TextRemark, TextDate, Texttype, TextAmount , div;
        public UserViewHolder(View itemView, WithdrawAdapter.OnItemClickListener listener) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            Texttype = itemView.findViewById(R.id.type);
            TextAmount = itemView.findViewById(R.id.amount);
            div= itemView.findViewById(R.id.div);
        }
    }
}
