/*
 * Binds PaymentResponseData items into notification_data rows, showing each remark rendered from
 * HTML and its date as plain text. set_list swaps in a new list and redraws every row. A click
 * listener can be registered and is handed to each holder when it is created.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.model.PaymentResponseData;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.UserViewHolder> {

    private Context mCtx;
    private List<PaymentResponseData> userList;
    private OnItemClickListener mListener;

    public NotificationsAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Replaces the backing list and triggers a full redraw of all rows.
     */
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onViewClick(int position, String gamename, int panna);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        View view = layoutInflater.inflate(R.layout.notification_data, viewGroup, false);
        // The listener is captured at creation time, so one set later reaches only holders created
        // afterwards.
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder userViewHolder, int i) {
        final PaymentResponseData data = userList.get(i);
        // Html.fromHtml turns markup in the remark into styled text instead of showing raw tags.
        userViewHolder.TextRemark.setText(Html.fromHtml(data.getRemark()));
        userViewHolder.TextDate.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list given to the constructor or set_list must not be null.
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextRemark, TextDate;

        public UserViewHolder(View view, OnItemClickListener listener) {
            super(view);

            TextRemark = view.findViewById(R.id.remark);
            TextDate = view.findViewById(R.id.date);
        }
    }
}
