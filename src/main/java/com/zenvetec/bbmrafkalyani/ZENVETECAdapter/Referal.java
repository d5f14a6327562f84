/*
 * Lists markets from DashboardGame entries, showing each one's name, result and two times. During
 * binding it decides whether the market is on holiday, still running or closed for today by
 * comparing its close time with the device clock. A chart button opens chartsss for the game. A
 * play button acts only when the para given at construction is "0". On a holiday or closed market,
 * play vibrates and passes the game name to OnItemClickListener; otherwise it starts GameStage
 * with the game's open and close times.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.GameStage;
import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.api.api;
import com.zenvetec.bbmrafkalyani.chartsss;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Referal extends RecyclerView.Adapter<Referal.UserViewHolder>{
    private api api;
    private final Context mCtx;
    private List<DashboardGame> userList;
    /**
     * Must be set through setOnItemClickListener before a play tap on a holiday or closed market,
     * since those paths call it with no null check.
     */
    private OnItemClickListener mListener;
    /**
     * Gates the play button: any value other than "0" makes play taps do nothing, and equals is
     * called on it, so it must not be null.
     */
    private final String para;
    public Referal(Context mCtx, List<DashboardGame> userList, String para) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.para= para;
    }
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onViewClick(String s);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.referal , parent , false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        DashboardGame product = userList.get(position);

        holder.TextName.setText(product.getGame_name());
        holder.TextStatus.setText(product.getMarket_status());
        holder.TextResult.setText(product.getResult());

        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mCtx is not an Activity context.
        holder.TextChart.setOnClickListener(v1 -> {
            Intent i = new Intent(mCtx, chartsss.class);
            i.putExtra("gamename", product.getGame_name());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(i);
        });
        holder.TextTime1.setText(product.getTime1());
        holder.TextTime2.setText(product.getTime2());
        // "1" = market still open today, "2" = closed for today
        String s="" ;

        // Status "0" is shown as a holiday and leaves s empty, so the play handler tests the
        // status again rather than s. Any other status goes on to the time check.
        if (product.getMarket_status().equals("0")) {
            holder.TextStatus.setText("Holiday");
            holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }else{
            // Both times are parsed with the same strict HH:mm format, so they fall on the same
            // base day and only hour and minute decide the comparison.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            format.setLenient(false);
            try {
                // A null or empty close time skips the check, leaving s empty and the server's
                // status text in place; a tap on such a row opens GameStage.
                if (product.getClose_time() != null && !product.getClose_time().isEmpty()) {
                    Date startTime= format.parse(product.getClose_time());
                    Calendar c = Calendar.getInstance();
                    // The current time is rebuilt as zero-padded HH:mm (for example, 9:05 becomes
                    // "09:05") so that it parses with the same format as the close time.
                    String curDate=String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                    Date curTime = format.parse(curDate);
                    // Example: with close time "14:30", a current time of "14:29" is before it, so
                    // the market shows as running. From "14:30" onward, before is false and the
                    // row shows closed.
                    if (curTime.before(startTime)){
                        s="1";
                        // Resource 0 clears any close icon a reused holder may still show.
                        holder.imggggk.setBackgroundResource(0);
                        holder.TextStatus.setText("Market is Running");
                        holder.TextStatus.setTextColor(Color.parseColor("#4CAF50"));
                    }else {
                        s="2";
                        holder.imggggk.setBackgroundResource(R.drawable.close_icon);
                        holder.TextStatus.setText("Close For Today");
                        holder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Copied into an effectively final local so the click lambda captures this bind's result.
        String finalS = s;


        holder.plays.setOnClickListener(v -> {

            if (!para.equals("0")) {
                return;
            }

            // Holiday and closed markets both vibrate and notify the listener with the game name;
            // the two paths differ only in the order of those calls.
            if (product.getMarket_status().equals("0")) {
                mListener.onViewClick(product.getGame_name());
                vibrateDevice();
            } else {
                if (finalS.equals("2")) {
                    vibrateDevice();
                    mListener.onViewClick(product.getGame_name());
                } else {
                    // Reached for a running market and also when s stayed empty, that is, when no
                    // close time was checked.
                    Intent i = new Intent(mCtx, GameStage.class);
                    i.putExtra("gamename", product.getGame_name());
                    i.putExtra("opentime", product.getOpen_time());
                    i.putExtra("closetime", product.getClose_time());
                    i.putExtra("para","0");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mCtx.startActivity(i);
                }
            }
        });



    }
    /**
     * Vibrates for 100 ms, using VibrationEffect on API 26 and above and the duration-only call
     * below that; if the service is absent, nothing happens.
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                vibrator.vibrate(VibrationEffect.createOneShot(100,
                        VibrationEffect.DEFAULT_AMPLITUDE));
            } else {

                vibrator.vibrate(100);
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
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so pooled holders are reused only for the same
        // position.
        return position;
    }
    public static class UserViewHolder extends RecyclerView.ViewHolder
    {
        TextView TextName ,TextStatus ,TextResult,TextTime1,TextTime2;
        LinearLayout TextChart,plays;
        ImageView imggggk;
        public UserViewHolder(View itemView)
        {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            TextTime1= itemView.findViewById(R.id.time1);
            TextTime2= itemView.findViewById(R.id.time2);
            TextResult =itemView.findViewById(R.id.result);
            TextStatus = itemView.findViewById(R.id.availble);
            TextChart = itemView.findViewById(R.id.chart);
            plays = itemView.findViewById(R.id.play);
            imggggk = itemView.findViewById(R.id.imggggk);
        }
    }
}
