/*
 * Lists market names from DashboardGame items, each with two tappable labels that open webactivity
 * for that market. The two labels pass the name under different extra keys, "gamename" and
 * "gamenames", and webactivity uses that key to pick which of its two chart pages to load. After
 * launching, each tap also reports the bind-time position, the name and 1 or 2 to an optional
 * listener.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;
import com.zenvetec.bbmrafkalyani.webactivity;

import java.util.List;

public class GameResult extends RecyclerView.Adapter<GameResult.UserViewHolder> {

    private final Context mCtx;
    private List<DashboardGame> userList;
    private OnItemClickListener mListener;

    public GameResult(Context mCtx, List<DashboardGame> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    public void setList(List<DashboardGame> userList) {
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
        View view = LayoutInflater.from(mCtx).inflate(R.layout.chart_new, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder myV, int i) {
        DashboardGame item = userList.get(i);

        myV.TextDate.setText(item.getGame_name());

        // Uses the "gamename" key, so webactivity loads its first chart page for this market.
        myV.Textone.setOnClickListener(view -> {
            Intent intent = new Intent(mCtx, webactivity.class);
            intent.putExtra("gamename", item.getGame_name());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(intent);
            // The listener is optional; the activity still opens when none is set.
            if (mListener != null) {
                mListener.onViewClick(i, item.getGame_name(), 1);
            }
        });

        // Uses the "gamenames" key, so webactivity's "gamename" check fails and it loads its
        // second chart page.
        myV.Texttwo.setOnClickListener(view -> {
            Intent intent = new Intent(mCtx, webactivity.class);
            intent.putExtra("gamenames", item.getGame_name());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(intent);
            if (mListener != null) {
                mListener.onViewClick(i, item.getGame_name(), 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return userList != null ? userList.size() : 0;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextDate;
        TextView Textone;
        TextView Texttwo;

        public UserViewHolder(View view) {
            super(view);
            TextDate = view.findViewById(R.id.gamename);
            Textone = view.findViewById(R.id.jodis);
            Texttwo = view.findViewById(R.id.panels);
        }
    }
}
