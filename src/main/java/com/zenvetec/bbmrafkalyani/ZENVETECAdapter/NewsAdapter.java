/*
 * Shows each NewsResponseData item as one row, writing only its team1 value into the gamename1
 * text view of the referal layout. The list is fixed at construction and has no setter or click
 * handling.
 */
package com.zenvetec.bbmrafkalyani.ZENVETECAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.bbmrafkalyani.R;
import com.zenvetec.bbmrafkalyani.model.NewsResponseData;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    Context context;
    List<NewsResponseData> list;

    public NewsAdapter(Context context, List<NewsResponseData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.referal, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {

        // Only team1 is shown; other fields of the item are not bound.
        holder.title.setText(list.get(position).getTeam1());

    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of an exception.
        return list != null ? list.size() : 0;
    }

    @SuppressLint("NonConstantResourceId")
    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.gamename1);
        }
    }
}
