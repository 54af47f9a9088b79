/*
 * Binds each MyOpenHouse_Model in the list handed over by AgentLinkUp to a row of a shared listing
 * cell layout. Each row shows the name, the email and the name with the contact number, and hides
 * the cell's unrelated controls. Its call, SMS, email and messaging buttons build an invitation
 * from the row's building name and schedule date and pass it to another app through an Intent. A
 * check button flips the model's checked flag. The adapter reads the caller's list directly, so
 * changes the owner makes to that list appear when the list view redraws.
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
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;

import java.util.List;

public class Agent_Adapter  extends BaseAdapter {
    /**
     * Holds the same list object as the caller, with no copy. getCount and every click handler
     * index into it by position.
     */
    List<MyOpenHouse_Model> mData;
    Context mContext;
    public Agent_Adapter(List<MyOpenHouse_Model> data, Context mContext) {
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the model. Callers that need the model
        // must index mData themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout's root layout_ parameters are not
            // applied to the row.
            convertView = inflater.inflate(
                    R.layout.row_dwgnow_cell, null);
        }
        // A new holder is made on every bind and is not stored as the view's tag, so it lives only
        // for this call and for the listeners that capture it.
        holder = new ViewHolder();

        holder.open_house_date = (TextView) convertView
                .findViewById(R.id.date);
        holder.open_house_date.setVisibility(View.VISIBLE);

        holder.header = (TextView) convertView
                .findViewById(R.id.dwg_now_cell_header);
        holder.price = (TextView) convertView
                .findViewById(R.id.dwg_now_cell_price);
        holder.bed = (TextView) convertView
                .findViewById(R.id.dwg_now_cell_bed);
        holder.bed.setVisibility(View.GONE);
        holder.size = (TextView) convertView
                .findViewById(R.id.dwg_now_cell_size);
        holder.size.setVisibility(View.GONE);
        holder.street = (TextView) convertView
                .findViewById(R.id.dwg_now_cell_street);

        holder.agent = (TextView) convertView
                .findViewById(R.id. dwg_now_cell_agent);
        holder.checked_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_check);
        holder.more_btn = (TextView) convertView.findViewById(R.id.button_more);
        holder.more_btn.setVisibility(View.GONE);

        holder.rlMenu= (RelativeLayout) convertView.findViewById(R.id.rl_filter);
        holder.rlMenu.setVisibility(View.GONE);
        holder.txt_date=(TextView)convertView.findViewById(R.id.txt_date);
        holder.txt_date.setVisibility(View.VISIBLE);
        holder.close = (Button) convertView.findViewById(R.id.close_btn);
        holder.edit_btn= (Button) convertView.findViewById(R.id.dwg_edit);
        holder.edit_btn.setVisibility(View.GONE);

        holder.delete_btn =(Button)convertView.findViewById(R.id.dwg_delete);
        holder.delete_btn.setVisibility(View.GONE);

        holder.interested= (Button) convertView.findViewById(R.id.whoes_interested);
        holder.interested.setVisibility(View.GONE);

        holder.agentlink_up= (Button) convertView.findViewById(R.id.agent_linkup);
        holder.agentlink_up.setVisibility(View.GONE);
        holder.sms_btn= (Button) convertView.findViewById(R.id.dwg_now_cell_sms);

        holder.chat= (Button) convertView.findViewById(R.id.chat);
        holder.chat.setVisibility(View.GONE);

        // This overrides the VISIBLE set on the same view above, so the date view ends up hidden.
        holder.open_house_date.setVisibility(View.GONE);
        holder.street.setVisibility(View.GONE);

        holder.call = (Button) convertView.findViewById(R.id.call);
        holder.call.setVisibility(View.VISIBLE);
        holder.email_btn= (Button) convertView.findViewById(R.id.dwg_now_cell_mail);
        holder.whatsapp_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_whatsapp);
        View view=convertView.findViewById(R.id.dwg_now_cell_appointment);

        view.setVisibility(View.GONE);

        holder.header.setText(mData.get(position).getName());
        // The view named for price is reused to display the agent's email.
        holder.price.setText(mData.get(position).getEmail());

        // For example, name Lee and contact 0123 display as "Lee (0123)".
        holder.agent.setText(mData.get(position).getName() + " (" + mData.get(position).getContactno() + ")");
        // Listeners are replaced on every bind, and each one captures the final position. A
        // recycled row therefore always acts on the model it currently shows.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.call(mContext, mData.get(position).getContactno());
            }
        });
        holder.whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Intent is limited to one package through setPackage. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is caught and shown as a
                // toast. The message is signed with the current user's name and mobile number from
                // AppUtil.
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    String text = "Hi " + mData.get(position).getName() + "! I have scheduled an Open House on Home Explorer for "+mData.get(position).getBuildingname() +
                            " on " + mData.get(position).getShedule_date() + " and you have a similar listing too. Please swing your clients over if you are nearby." +
                            AppUtil.getUserName(mContext) + " ("+AppUtil.getMobileNumber(mContext)+").";
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, text);
                    mContext.startActivity(waIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Flips the model's checked flag and swaps the button background to match. Only the
        // uncheck branch also calls notifyDataSetChanged, which makes the list rebind its visible
        // rows.
        holder.checked_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData.get(position).getChecked())
                {
                    mData.get(position).setChecked(false);
                    notifyDataSetChanged();
                    holder.checked_btn.setBackgroundResource(R.drawable.checkbox_unchecked);
                }
                else {
                    mData.get(position).setChecked(true);
                    holder.checked_btn.setBackgroundResource(R.drawable.checkbox_checked);
                }
            }
        });
        // Opens the SMS composer through ACTION_VIEW with the mms-sms type and prefills the body
        // using the sms_body extra. Unlike the messaging text, this message ends with the row's
        // own contact number.
        holder.sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("vnd.android-dir/mms-sms");
                    String text="Hi " + mData.get(position).getName() + "! I have scheduled an Open House on Home Explorer for "+mData.get(position).getBuildingname() +
                            " on " + mData.get(position).getShedule_date() + " and you have a similar listing too. Please swing your clients over if you are nearby."+ " Lister Name (" + mData.get(position).getContactno() + ").";
                    intent.putExtra("sms_body", text);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "sms not send..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Builds a send Intent aimed at one mail package, with a fixed subject and the same body
        // as the SMS. It is wrapped in a chooser, and any exception from startActivity becomes a
        // toast.
        holder.email_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setPackage("com.google.android.gm");
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I found this property on Home Explorer.");
                    String text = "Hi " + mData.get(position).getName() + "! I have scheduled an Open House on Home Explorer for "+mData.get(position).getBuildingname() +
                            " on " + mData.get(position).getShedule_date() + " and you have a similar listing too. Please swing your clients over if you are nearby. Lister Name (" + mData.get(position).getContactno() + ").";
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,text);
                    mContext.startActivity(Intent.createChooser(emailIntent, "Sending Email"));
                } catch (Exception e) {
                    Constants.ShowToast(mContext,"Gmail app is not installed");
                }
            }
        });
        return convertView;
    }

    /**
     * Groups the view references for a single getView call. The click listeners read checked_btn
     * from it to change the button background.
     */
    private class ViewHolder {
        Button chat, checked_btn, whatsapp_btn,delete_btn, interested,agentlink_up,sms_btn,appointment_btn,whatspp;
        Button email_btn, call, close, copy_btn, edit_btn;
        TextView open_house_date, bed, price, size, header, street, agent;
        TextView txt_date,more_btn;
        RelativeLayout rlMenu;
        boolean isMenuOpen=false;
    }
}
