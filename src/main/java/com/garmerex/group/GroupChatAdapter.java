/*
 * Renders a group conversation in a RecyclerView, showing each GroupChat as either a sent or a
 * received bubble. updateDataSet supplies the list, and getItemViewType reports each message's
 * type so the RecyclerView creates and recycles holders per type. ChatViewHolder hides the unused
 * side once, when it is created. onBindViewHolder then fills only that side's fields: the message,
 * an optional timestamp and, for received messages, a sender name coloured from the user id.
 */
package com.garmerex.group;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.utils.Utils;

import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ChatViewHolder>
{
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECEIVE = 1;

    private List<GroupChat> chats;

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Both types inflate the same layout. The holder constructor hides the half that does not
        // apply, and that stays correct because RecyclerView only reuses a holder for the same
        // view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_send_message, parent, false);
        ChatViewHolder vh = new ChatViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position)
    {
        GroupChat chat = chats.get(position);
        if (chat.getViewType() == TYPE_SEND)
        {
            holder.txtChatSend.setText(chat.getMsg());
            // INVISIBLE rather than GONE keeps the edge image's space, so the bubble stays in
            // place whether or not the edge shows.
            holder.imageRightEdge.setVisibility(chat.isEdge() ? View.VISIBLE : View.INVISIBLE);
            String date = Utils.getDateTime(chat.getCreationDate());
            // TextUtils.isEmpty is true for both null and empty, so either one hides the
            // timestamp. The else branch matters because a recycled holder may still show an
            // earlier message's date.
            if (!TextUtils.isEmpty(date))
            {
                holder.txtDateTimeRight.setVisibility(View.VISIBLE);
                holder.txtDateTimeRight.setText(date);
            }
            else
            {
                holder.txtDateTimeRight.setVisibility(View.GONE);
            }
        }
        else if (chat.getViewType() == TYPE_RECEIVE)
        {
            holder.txtName.setText(chat.getSenderName());
            holder.txtChatReceive.setText(chat.getMsg());
            String date = Utils.getDateTime(chat.getCreationDate());
            if (!TextUtils.isEmpty(date))
            {
                holder.txtDateTimeLeft.setVisibility(View.VISIBLE);
                holder.txtDateTimeLeft.setText(date);
            }
            else
            {
                holder.txtDateTimeLeft.setVisibility(View.GONE);
            }

            // Only edge messages show the sender name and the left edge marker. Both branches set
            // visibility explicitly because the holder may have been bound to a different message
            // before.
            if (chat.isEdge())
            {
                holder.imageLeftEdge.setVisibility(View.VISIBLE);
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText(chat.getSenderName());
                holder.txtName.setTextColor(getColor(chat.getUserId()));
            }
            else
            {
                holder.imageLeftEdge.setVisibility(View.INVISIBLE);
                holder.txtName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        return chats.get(position).getViewType();
    }

    /**
     * Stores the caller's list reference as is and triggers a full rebind of every row.
     */
    public void updateDataSet(final List<GroupChat> chats)
    {
        this.chats = chats;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // Until the first updateDataSet the list is null, so the count is zero and no bind
        // happens.
        return (chats != null) ? chats.size() : 0;
    }

    // derives a name colour from the numeric user id
    private int getColor(String colorId)
    {
        String hex;

        // Keeps the low 24 bits of the id as RGB. For example, "255" gives #0000FF and "-1" gives
        // #FFFFFF. A non-numeric or null id throws NumberFormatException and falls back to one
        // fixed colour, so Color.parseColor always receives a six-digit hex string.
        try
        {
            int actual = Integer.parseInt(colorId);
            hex = String.format("#%06X", (actual & 0xFFFFFF));
        }
        catch (NumberFormatException e)
        {
            hex = String.format("#%06X", 14425);
        }
        return Color.parseColor(hex);
    }

    /**
     * Looks up the views of both sides once. The constructor then hides the date view and the
     * container of the side this view type never uses.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder
    {
        final TextView txtName;
        final TextView txtChatSend;
        final TextView txtChatReceive;
        final View imageLeftEdge;
        final View imageRightEdge;
        final TextView txtDateTimeRight, txtDateTimeLeft;

        public ChatViewHolder(final View view, int viewType)
        {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtChatSend = (TextView) view.findViewById(R.id.txt_msg_send);
            txtChatReceive = (TextView) view.findViewById(R.id.txt_msg_receive);
            imageLeftEdge = view.findViewById(R.id.image_left_edge);
            imageRightEdge = view.findViewById(R.id.image_right_edge);
            txtDateTimeRight = (TextView) view.findViewById(R.id.txt_send_date);
            txtDateTimeLeft = (TextView) view.findViewById(R.id.txt_receive_date);

            if (viewType == TYPE_SEND)
            {
                txtDateTimeLeft.setVisibility(View.GONE);
                view.findViewById(R.id.layout_chat_left).setVisibility(View.GONE);
            }
            else if (viewType == TYPE_RECEIVE)
            {
                txtDateTimeRight.setVisibility(View.GONE);
                view.findViewById(R.id.layout_chat_right).setVisibility(View.GONE);
            }
        }
    }
}
