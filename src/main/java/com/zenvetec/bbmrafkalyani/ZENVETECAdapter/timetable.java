/*
 * Lists each DashboardGame's name and its two times as a timetable row. Each holder receives the
 * adapter's listener when it is created and attaches a whole-row click that reports the tapped
 * row.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;

import java.util.List;

public class timetable extends RecyclerView.Adapter<timetable.UserViewHolder> {
    private final Context mCtx;
    private List<DashboardGame> userList;
    /**
     * Each holder captures this listener once, when it is created, so setOnItemClickListener must
     * run before rows are created; holders made earlier keep the old value.
     */
    private timetable.OnItemClickListener mListener;
    public timetable(Context mCtx, List<DashboardGame> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Replaces the list by reference and redraws all rows; the list must not be null, since
     * getItemCount reads its size.
     */
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onViewClick(int innerPosition, String id, int type);
    }

    public void setOnItemClickListener(timetable.OnItemClickListener listener) {
        mListener =listener;
    }

    public timetable.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.timetableshow, parent, false);
        return new timetable.UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(timetable.UserViewHolder holder, int position) {
        DashboardGame product = userList.get(position);
        holder.TextDate.setText(product.getGame_name());
        // time1 goes into the jodis view and time2 into the panels view, following the holder's
        // lookups.
        holder.Textone.setText(product.getTime1());
        holder.Texttwo.setText(product.getTime2());

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextDate ,Textone , Texttwo;
        public UserViewHolder(View itemView, timetable.OnItemClickListener listener) {
            super(itemView);

            TextDate = itemView.findViewById(R.id.gamename);
            Texttwo = itemView.findViewById(R.id.panels);
            Textone = itemView.findViewById(R.id.jodis);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or the data
                    // is changing, and the tap is dropped in that case.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {

                        // The same position is passed as both innerPosition and type, and the id
                        // is the game name currently shown on the row.
                        listener.onViewClick(pos, TextDate.getText().toString(), pos);
                    }
                }
            });

        }
    }
}
