/*
 * Shows a fixed list of Notificationlist items, rendering each item's title, description and
 * second remark from HTML into three text views. It inflates the notification_data layout but
 * looks up the remarkkkk, dateee and remark2 ids.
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
import com.zenvetec.bbmrafkalyani.model.Notificationlist;

import java.util.List;

public class NotificationssAdapter extends RecyclerView.Adapter<NotificationssAdapter.UserViewHolder> {

    private final Context mCtx;
    /**
     * Final with no setter: new data means changing this same list and notifying, or building a
     * new adapter.
     */
    private final List<Notificationlist> notificationss;

    public NotificationssAdapter(Context mCtx, List<Notificationlist> notificationss) {
        this.mCtx = mCtx;
        this.notificationss = notificationss;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.notification_data, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder myV, int i) {

        Notificationlist item = notificationss.get(i);

        // All three fields go through Html.fromHtml, so tags in any of them display as formatting.
        myV.TextRemark.setText(Html.fromHtml(item.getNtitle()));
        myV.TextDate.setText(Html.fromHtml(item.getNdesc()));
        myV.remark2.setText(Html.fromHtml(item.getRemark2()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return notificationss != null ? notificationss.size() : 0;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextRemark, TextDate, remark2;

        public UserViewHolder(View view) {
            super(view);
            TextRemark = view.findViewById(R.id.remarkkkk);
            TextDate = view.findViewById(R.id.dateee);
            remark2 = view.findViewById(R.id.remark2);
        }
    }
}
