/*
 * Shows one row per member, with a photo, name, agent CEA number, contact number and email, plus
 * call, email and SMS buttons. The building name, listing type and asking price given to the
 * constructor fill the message text the email and SMS buttons pre-fill. onCreateViewHolder
 * inflates a row and ItemViewHolder looks up its views once. onBindViewHolder then fills those
 * views from the member at that position and attaches click listeners that capture that member. A
 * null member list is shown as zero rows.
 */
package com.garmerex.dwgnow.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.ParticipantsResponse;

public class ParticipantsListAdapter extends RecyclerView.Adapter<ParticipantsListAdapter.ItemViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached with a null
     * list.
     */
    private final List<ParticipantsResponse.Member> members;
    private final Context mContext;
    /**
     * buildingName, askingPrice and listingType are only concatenated into the email and SMS
     * bodies; a null value would appear as the text "null".
     */
    private String buildingName;
    private String askingPrice;
    private String listingType;

    public ParticipantsListAdapter(List<ParticipantsResponse.Member> members, Context context, String buildingName, String askingPrice, String listingType) {
        this.members = members;
        this.mContext = context;
        this.buildingName = buildingName;
        this.askingPrice = askingPrice;
        this.listingType = listingType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_leader_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ParticipantsResponse.Member member = members.get(position);
        // TextUtils.isEmpty treats both null and "" as no image, so either case falls to the
        // placeholder.
        if (!TextUtils.isEmpty(member.getImage())) {
            Picasso.with(mContext).load(member.getImage()).into(holder.thumbnail);
        } else {
            // Rows are recycled, so a load still pending for an earlier member could finish after
            // the placeholder is set; cancelling that request keeps the placeholder in place.
            Picasso.with(mContext).cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.hdb_ethnic);
        }

        holder.name.setText(member.getName());
        holder.agentCeaNo.setText(member.getAgentceano());
        holder.contactNo.setText(member.getContactno());
        holder.email.setText(member.getEmail());

        // Listeners are reassigned on every bind so each one captures the member currently shown
        // in this recycled holder.
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constants.calling(mContext, member.getContactno());
            }
        });

        holder.btnEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_SENDTO with a bare "mailto:" URI narrows the handlers to email apps; the
                // recipient comes from the EXTRA_EMAIL array instead of the URI.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[]{member.getEmail()});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "I found this property on Home Explorer.");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "Hi! I have some questions for you on " +
                                buildingName +
                                ", " + listingType +
                                ", " +
                                "$" + askingPrice + ".");
                mContext.startActivity(Intent.createChooser(emailIntent, "Sending Email"));
            }
        });

        holder.btnSms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The "address" and "sms_body" extras are read by messaging apps to pre-fill the
                // recipient and text; if no app handles this type, the catch shows a toast.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setType("vnd.android-dir/mms-sms");
                i.putExtra("address", member.getContactno());
                i.putExtra("sms_body", "Hi! I have some questions for you on " +
                        buildingName +
                        ", " + listingType +
                        ", " +
                        "$" + askingPrice + ".");
                try {
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "SMS app not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Also the guard that lets a null list show as an empty one.
        return members != null ? members.size() : 0;
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row rather than on each bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name, agentCeaNo, contactNo, email;
        final TextView btnCall, btnEmail, btnSms;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            agentCeaNo = (TextView) itemView.findViewById(R.id.txt_agent_cea_no);
            contactNo = (TextView) itemView.findViewById(R.id.txt_contact_no);
            email = (TextView) itemView.findViewById(R.id.txt_email);
            // The three action buttons are TextViews in the row layout, so they are cast as
            // TextView.
            btnCall = (TextView) itemView.findViewById(R.id.btn_call);
            btnEmail = (TextView) itemView.findViewById(R.id.btn_email);
            btnSms = (TextView) itemView.findViewById(R.id.btn_sms);
        }
    }
}
