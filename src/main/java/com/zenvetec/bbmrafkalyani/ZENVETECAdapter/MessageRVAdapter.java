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
import com.zenvetec.bbmrafkalyani.model.MessageModel;

import java.util.ArrayList;

/**
 * Chat list with two row layouts, chosen per message by its sender.
 */
public class MessageRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // we are creating an array list for
    // storing our message from our user modal class.
    private ArrayList<MessageModel> messageModalArrayList;
    // below line is for initialing our context.
    private Context context;
    // below line is for creating a variable for our view type
    // user and bot.
    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_BOT = 1;

    // creating a constructor.
    public MessageRVAdapter(ArrayList<MessageModel> messageModalArrayList, Context context) {
        this.messageModalArrayList = messageModalArrayList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the sender "user" gets the user layout. Every other sender, null included, ends up
        // as bot.
        String sender = messageModalArrayList.get(position).getSender();
        if (sender != null && sender.equals("user")) {
            return VIEW_TYPE_USER;
        } else if (sender != null && sender.equals("Tellpals Bot")) {
            return VIEW_TYPE_BOT;
        }
        return VIEW_TYPE_BOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_USER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_msg, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_BOT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bot_msg, parent, false);
            return new BotViewHolder(view);
        }
        // Not reached while getItemViewType returns only 0 or 1. A new view type needs its own
        // branch here.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageModel modal = messageModalArrayList.get(position);
        String message;

        // The holder's own type decides the cast, matching the class created for that type in
        // onCreateViewHolder.
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_USER) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            message = modal.getMessage();

            // Text containing both '<' and '>' is rendered as HTML. Anything else, null included,
            // is set as plain text.
            if (message != null && message.contains("<") && message.contains(">")) {
                userViewHolder.userTV.setText(Html.fromHtml(message));
            } else {
                userViewHolder.userTV.setText(message);
            }

        } else {
            BotViewHolder botViewHolder = (BotViewHolder) holder;
            message = modal.getMessage();

            // Same rule as for user messages.
            if (message != null && message.contains("<") && message.contains(">")) {
                botViewHolder.botTV.setText(Html.fromHtml(message));
            } else {
                botViewHolder.botTV.setText(message);
            }
        }
    }

    @Override
    public int getItemCount() {
        // returning the size of our array list.
        return messageModalArrayList.size();
    }

    // creating a view holder class for our user.
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        // creating a variable for our text view.
        TextView userTV;

        public UserViewHolder(View itemView) {
            super(itemView);
            // initializing our text view.
            userTV = itemView.findViewById(R.id.idTVUser);
        }
    }

    // creating a view holder class for our bot.
    public static class BotViewHolder extends RecyclerView.ViewHolder {

        // creating a variable for our text view.
        TextView botTV;

        public BotViewHolder(View itemView) {
            super(itemView);
            // initializing our text view.
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }
}
