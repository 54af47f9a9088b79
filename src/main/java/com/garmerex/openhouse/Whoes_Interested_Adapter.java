/*
 * Binds each parsed interested-contact record to a row of the shared listing cell, hiding the
 * cell's unused controls and showing name, email, name with contact number, date and team. Buttons
 * on each row start a phone call through Constants, a plain-text share to one fixed messaging
 * package, an SMS compose screen and an email chooser, each filled with text built from the same
 * record. The list passed in is used directly, and the checkbox handler writes its checked flag
 * back into those records.
 */
package com.garmerex.openhouse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;

import java.util.List;

public class Whoes_Interested_Adapter extends BaseAdapter {

    /**
     * Held by reference from the constructor; getCount, binding and every click handler read it.
     */
    List<WhoesInterseted_Model.Data> mData;
    /**
     * Used to inflate rows, start intents and show toasts; the activity passes itself.
     */
    Context mContext;


    public Whoes_Interested_Adapter(List<WhoesInterseted_Model.Data> mdata, Context mContext) {
        this.mData = mdata;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // The row count follows the list's size at the time the ListView asks.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the record; code that needs the record indexes
        // mData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Visibility is set on every bind, so a recycled row gets the same layout of shown and hidden
     * controls as a new one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when the ListView offers no recycled view.
        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the root layout parameters in the row XML are not applied.
            convertView = mInflater.inflate(R.layout.row_dwgnow_cell, null);
        }

        // A fresh holder is built on each call and not stored on the row, so every lookup below
        // repeats per bind; the holder lets the checkbox listener reach its own button.
        final ViewHolder holder = new ViewHolder();

        holder.open_house_date = (TextView) convertView.findViewById(R.id.date);
        holder.open_house_date.setVisibility(View.VISIBLE);

        holder.header = (TextView) convertView.findViewById(R.id.dwg_now_cell_header);
        holder.price = (TextView) convertView.findViewById(R.id.dwg_now_cell_price);
        holder.bed = (TextView) convertView.findViewById(R.id.dwg_now_cell_bed);
        holder.bed.setVisibility(View.GONE);
        holder.size = (TextView) convertView.findViewById(R.id.dwg_now_cell_size);
        holder.size.setVisibility(View.GONE);
        holder.street = (TextView) convertView.findViewById(R.id.dwg_now_cell_street);
        holder.agent = (TextView) convertView.findViewById(R.id.dwg_now_cell_agent);
        holder.checked_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_check);
        holder.more_btn = (TextView) convertView.findViewById(R.id.button_more);
        holder.more_btn.setVisibility(View.GONE);
        holder.rlMenu = (RelativeLayout) convertView.findViewById(R.id.rl_filter);
        holder.rlMenu.setVisibility(View.GONE);

        holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
        holder.txt_date.setVisibility(View.VISIBLE);
        holder.close = (Button) convertView.findViewById(R.id.close_btn);

        holder.edit_btn = (Button) convertView.findViewById(R.id.dwg_edit);
        holder.edit_btn.setVisibility(View.GONE);
        holder.delete_btn = (Button) convertView.findViewById(R.id.dwg_delete);
        holder.delete_btn.setVisibility(View.GONE);
        holder.interested = (Button) convertView.findViewById(R.id.whoes_interested);
        holder.interested.setVisibility(View.GONE);
        holder.agentlink_up = (Button) convertView.findViewById(R.id.agent_linkup);
        holder.agentlink_up.setVisibility(View.GONE);
        holder.sms_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_sms);
        holder.chat = (Button) convertView.findViewById(R.id.chat);
        holder.chat.setVisibility(View.GONE);
        holder.call = (Button) convertView.findViewById(R.id.call);
        holder.call.setVisibility(View.VISIBLE);

        holder.email_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_mail);
        holder.whatsapp_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_whatsapp);
        View appointment_btn = convertView.findViewById(R.id.dwg_now_cell_appointment);
        appointment_btn.setVisibility(View.GONE);

        // The header shows the name and the price view is reused to show the email.
        holder.header.setText(mData.get(position).getName());
        holder.price.setText(mData.get(position).getEmail());
        holder.agent.setText(mData.get(position).getName() + " (" + mData.get(position).getContactno() + ")");

        // The final position is captured, so each listener reads the record it was bound for;
        // rebinding a recycled row replaces these listeners.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.call(mContext,mData.get(position).getContactno());
            }
        });

        holder.whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setPackage limits the share to one app; if it is not installed startActivity
                    // throws ActivityNotFoundException, which the catch turns into a toast.
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, "Hi " + mData.get(position).getName() + ", I am interested in your Open House on Home Explorer for " + mData.get(position).getBuildingname() + ", " + mData.get(position).getAskingprice() + ", " + mData.get(position).getBuiltup() + " on " + mData.get(position).getDateofopenhous() + ". I will be attending. Thanks");
                    mContext.startActivity(waIntent);
                } catch (Exception eae) {
                    Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // If reading the date or team throws, both the date and team views are hidden for this
        // row.
        try {
            holder.open_house_date.setText(mData.get(position).getDatestime());
            holder.street.setText(mData.get(position).getTeam());
        } catch (Exception e) {
            holder.open_house_date.setVisibility(View.GONE);
            holder.street.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Unchecking clears the flag and calls notifyDataSetChanged so the list rebinds; checking
        // only sets the flag and swaps this button's background.
        holder.checked_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mData.get(position).getChecked()) {
                    mData.get(position).setChecked(false);
                    notifyDataSetChanged();
                    holder.checked_btn.setBackgroundResource(R.drawable.checkbox_unchecked);
                } else {
                    mData.get(position).setChecked(true);
                    holder.checked_btn.setBackgroundResource(R.drawable.checkbox_checked);
                }
            }
        });

        holder.sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with this MIME type asks the default messaging app to open a
                    // compose screen, and sms_body fills the message text.
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    // For building "Tower", price "500", size "900" and date "Sat" the text
                    // contains "at Tower, $500, 900sqft, on Sat."; the dollar sign and "sqft" are
                    // added here, so the fields are expected to hold bare numbers.
                    smsIntent.putExtra("sms_body", "Hi " + mData.get(position).getName() + "! Don\u2019t forget your hot date with me for Open House at " + mData.get(position).getBuildingname() + ", $" + mData.get(position).getAskingprice() + ", " + mData.get(position).getBuiltup() + "sqft, on " + mData.get(position).getDateofopenhous() + ". Any question, please call " + mData.get(position).getName() + "  " + mData.get(position).getContactno());
                    mContext.startActivity(smsIntent);

                } catch (Exception eee) {
                    Toast.makeText(mContext, "sms not send..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.email_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // Restricts the send to one mail app; if it is missing the catch shows a
                    // toast.
                    emailIntent.setPackage("com.google.android.gm");
                    emailIntent.setData(Uri.parse("mailto:"));
                    // Intent.setType clears the data URI set just above, so the intent is matched
                    // by the MIME type only.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I found this property on Home Explorer.");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi " + mData.get(position).getName() + "! Don\u2019t forget your hot date with me for Open House at " + mData.get(position).getBuildingname() + ", $" + mData.get(position).getAskingprice() + ", " + mData.get(position).getBuiltup() + "sqft, on " + mData.get(position).getDateofopenhous() + ". Any question, please call " + mData.get(position).getName() + "  " + mData.get(position).getContactno());
                    // The chooser wraps the intent and shows the given title.
                    mContext.startActivity(Intent.createChooser(emailIntent, "Sending Email"));
                } catch (Exception e) {
                    Constants.ShowToast(mContext, "Gmail app is not installed");
                }
            }
        });


        return convertView;
    }

    /**
     * Groups the row views found in getView so the click handlers can reach them; getView assigns
     * only some of these fields.
     */
    private class ViewHolder {
        Button close;
        Button sms_btn, email_btn;
        TextView price;
        TextView size;
        TextView header;
        TextView bed;
        TextView agent;
        boolean isMenuOpen = false;
        Button copy_btn, edit_btn, delete_btn, call, checked_btn, whatsapp_btn, appointment_btn, chat, agentlink_up, interested;
        TextView more_btn;
        RelativeLayout rlMenu;
        TextView street;
        TextView open_house_date;
        TextView txt_date;
    }
}
