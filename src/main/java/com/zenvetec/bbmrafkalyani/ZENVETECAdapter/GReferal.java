/*
 * Shows one row per market from a list of DashboardGame items, with its name, result, two times
 * and a status line. The status comes from the market_status flag and from comparing the current
 * clock time with the open and close times. Tapping the chart area opens chartsss. Tapping play
 * either vibrates and hands the game name to the registered listener (market off or closed) or
 * opens a game screen chosen by para. The list can be swapped through set_list. A listener must be
 * registered before a closed or off market's play button is tapped, because the handler calls it
 * directly.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.GameStage;
import com.zenvetec.bbmrafkalyani.NewGameFinal;
import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.chartsss;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GReferal extends RecyclerView.Adapter<GReferal.UserViewHolder> {

    public Context mCtx;
    private List<DashboardGame> userList;
    public OnItemClickListener mListener;
    private api api;
    /**
     * Chooses the screen a running market's play tap opens: exactly "1" opens GameStage and passes
     * para along, any other value opens NewGameFinal.
     */
    String para;
    public GReferal(Context mCtx,List<DashboardGame> userList,String para){
        this.mCtx = mCtx;
        this.userList = userList;
        this.para=para;
    }

    /**
     * Replaces the whole backing list and redraws every row, so callers can hand in a fresh list
     * after each fetch.
     */
    public void set_list(List<DashboardGame> userList){
        this.userList = userList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onViewClick(String game_name);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCtx);
        View view = layoutInflater.inflate(R.layout.greferal,viewGroup,false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder userViewHolder, int i) {
        final DashboardGame data = userList.get(i);
        userViewHolder.TextName.setText(data.getGame_name());
        userViewHolder.TextResult.setText(data.getResult());
        // Concatenating with an empty string makes setText always receive text; if the getter
        // returned an int, setText would instead treat it as a string resource id.
        userViewHolder.Texttime1.setText(""+data.getTime1());
        userViewHolder.Texttime2.setText(""+data.getTime2());
        // Bind-time status code read by the play handler: "1" running, "2" closed, and it stays ""
        // when market_status is "0" or a time fails to parse.
        String ss="";
        SimpleDateFormat s = new SimpleDateFormat("HH:mm");

        // Any market_status other than "0" counts as on, and only then are the times compared.
        if (!data.getMarket_status().equals("0")) {
            try {
                Date date_open = s.parse(data.getOpen_time());
                Date date_close = s.parse(data.getClose_time());
                Calendar now = Calendar.getInstance();
                // Rebuilding the current hour and minute through the same "HH:mm" format gives all
                // three Dates the same base day, so only the time of day is compared.
                Date current_time = s.parse(String.valueOf(now.get(Calendar.HOUR_OF_DAY)) + ":" +
                        String.valueOf(now.get(Calendar.MINUTE)));

                // Both bounds are strict: with open 10:00 and close 12:00, 11:30 is running, while
                // exactly 10:00 or 12:00 falls into the closed branch.
                if (current_time.after(date_open) && current_time.before(date_close)) {
                    ss = "1";
                    // Clears any closed-market drawable left on this holder from an earlier bind.
                    userViewHolder.imggggk.setBackgroundResource(0);
                    userViewHolder.TextStatus.setText("Market is Running");
                    userViewHolder.TextStatus.setTextColor(Color.parseColor("#4CAF50"));
                } else {
                    ss = "2";
                    userViewHolder.TextStatus.setText("Close For Today");
                    userViewHolder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
                    userViewHolder.imggggk.setBackgroundResource(R.drawable.closemarket);
                }
            } catch (ParseException e) {
                // On a parse failure ss stays "", so a play tap falls through to opening the game
                // screen.
                e.printStackTrace();
            }
        } else {
            userViewHolder.TextStatus.setText("Market Off");
            userViewHolder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }
        // Opens the chart for this market whatever its status.
        userViewHolder.TextChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, chartsss.class);
                intent.putExtra("gamename", data.getGame_name());
                // Starting an activity from a Context that is not an Activity requires a new task
                // flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });

        // The anonymous listener needs an effectively final copy, so the status is fixed when the
        // row is bound and is only re-evaluated on the next bind.
        String finalSs = ss;
        userViewHolder.plays.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trace: status "0" vibrates and reports; ss "2" reports and vibrates; ss "1" or
                // "" opens GameStage or NewGameFinal.
                if(data.getMarket_status().equals("0")){
                    Vibrator vibs = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                    vibs.vibrate(100);
                    mListener.onViewClick(data.getGame_name());
                }
                else {
                    if (finalSs.equals("2"))
                    {
                        mListener.onViewClick(data.getGame_name());
                        Vibrator vibs = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                        vibs.vibrate(100);
                    }
                    else {
                        if (para.equals("1")) {
                            Intent intent = new Intent(mCtx, GameStage.class);
                            intent.putExtra("gamename", data.getGame_name());
                            intent.putExtra("opentime", data.getOpen_time());
                            intent.putExtra("closetime", data.getClose_time());
                            intent.putExtra("para",para);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mCtx.startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(mCtx, NewGameFinal.class);
                            intent.putExtra("game", "1");
                            intent.putExtra("gamename", data.getGame_name());
                            intent.putExtra("opentime", data.getOpen_time());
                            intent.putExtra("closetime", data.getClose_time());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("disabled", "enable");
                            intent.putExtra("maxtime", "");
                            intent.putExtra("gamenamehindi", "");
                            mCtx.startActivity(intent);
                        }
                    }
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextName,Texttime1,Texttime2,TextResult,TextStatus;
        LinearLayout TextChart;
        LinearLayout plays;
        ImageView imggggk;
        public UserViewHolder(View view, OnItemClickListener listener) {
            super(view);
            TextName =view.findViewById(R.id.gamename1);
            Texttime1 =view.findViewById(R.id.time1);
            Texttime2 =view.findViewById(R.id.time2);
            TextResult =view.findViewById(R.id.result);
            TextStatus =view.findViewById(R.id.availble);
            TextChart =view.findViewById(R.id.chart);
            plays =view.findViewById(R.id.play);
            imggggk =view.findViewById(R.id.imggggk);
        }
    }
}
