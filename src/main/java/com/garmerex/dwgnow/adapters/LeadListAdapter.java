/*
 * Shows lead records in a RecyclerView and turns row buttons into a phone call, a prefilled SMS, a
 * text share to one messaging app, or edit and delete requests. When the context passed in
 * implements ItemEventListener it also serves as the listener, so edit and delete go to the host
 * screen, while the adapter changes rows only through addDataSet, clear and remove, each with a
 * matching notification. setListType sends no notification, so it affects only rows bound after
 * the call. A type of "buyer" hides the call, SMS and share buttons. Each row's poster mobile
 * number is made clickable and starts a call.
 */
package com.garmerex.dwgnow.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.LeadResponse;

public class LeadListAdapter extends RecyclerView.Adapter<LeadListAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * Set only when the context implements ItemEventListener. Edit and delete taps call it
     * directly, so the host must implement the interface whenever those buttons can show.
     */
    private ItemEventListener<LeadResponse.Data> mListener;
    private List<LeadResponse.Data> mDatas;

    /**
     * Starts empty, so nothing is hidden until setListType is called. It is compared with "buyer"
     * ignoring case at bind time.
     */
    private String listType = "";


    /**
     * Delete also receives the adapter position, which is the index that remove expects.
     */
    public interface ItemEventListener<T> {
        void onDeleteClicked(T item, int position);

        void onEditClicked(T item);
    }

    public LeadListAdapter(Context mContext, List<LeadResponse.Data> mDatas) {
        this.mContext = mContext;

        // The cast is unchecked, since only the raw interface can be tested at run time; the item
        // type parameter is not verified.
        if (this.mContext instanceof ItemEventListener)
            this.mListener = (ItemEventListener<LeadResponse.Data>) this.mContext;

        this.mDatas = mDatas;
    }

    public void setListType(String type) {
        listType = type;
    }

    public void addDataSet(List<LeadResponse.Data> addList) {

        if (addList != null) {
            // The old size is where the new items start. With 10 rows and 4 new items, positions
            // 10 to 13 are notified as inserted.
            int startPos = this.mDatas.size();
            this.mDatas.addAll(addList);
            this.notifyItemRangeInserted(startPos, addList.size());
        }
    }

    public void clear() {
        if (this.mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // A stale holder's NO_POSITION (-1) and an empty or missing list are ignored, so nothing
        // is removed or notified in those cases.
        if (position > -1 && mDatas != null && mDatas.size() > 0) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders get this adapter so their clicks can read mContext, mDatas and mListener
        // directly.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lead_item, parent, false), this, listType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final LeadResponse.Data data = mDatas.get(position);

        if (!TextUtils.isEmpty(data.getImage()))
            Picasso.with(mContext).load(data.getImage()).error(R.drawable.hdb_ethnic).into(holder.imageView);
        else
            holder.imageView.setImageResource(R.drawable.hdb_ethnic);


        holder.txtName.setText(data.getName());
        holder.txtMobile.setText(data.getContactno());
        // Visibility is set in both branches because a recycled row may have hidden the company
        // view for an earlier item.
        if (TextUtils.isEmpty(data.getCompany()))
            holder.txtCompany.setVisibility(View.GONE);
        else {
            holder.txtCompany.setVisibility(View.VISIBLE);
            holder.txtCompany.setText(data.getCompany());
        }
        holder.txtRemarks.setText(data.getRemarks());

        // Edit and delete show only when the AppUtil.getIdForSave id matches the record's addedBy,
        // ignoring case. Both states are set on every bind for recycled rows.
        boolean isEditable = AppUtil.getIdForSave(mContext).equalsIgnoreCase(data.getAddedBy());
        holder.btnDelete.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        holder.btnEdit.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        // The text is "By X (123)" followed by the date on a new line. start is one past the first
        // '(' and end is the first ')', so here the span covers indices 6 to 9, the digits only.
        String date = "By " + data.getPostedby() + " (" + data.getMobileno() + ")" + "\n" + data.getCreatedDate();
        // LinkMovementMethod lets the ClickableSpan receive taps. BufferType.SPANNABLE makes
        // getText return a Spannable, which the cast below relies on.
        holder.txtData.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtData.setText(date, TextView.BufferType.SPANNABLE);
        Spannable sb = (Spannable) holder.txtData.getText();
        int start = date.indexOf('(') + 1;
        int end = date.indexOf(')');

        // The mobile number between the brackets is clickable and starts a call
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Constants.call(mContext,data.getMobileno());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the number blue and drops the default underline, so it reads as a link
                // without looking like one.
                ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
        sb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The buttons are only hidden here; nothing in this adapter sets them visible again, so
        // other types keep the visibility from the inflated layout.
        if (listType.equalsIgnoreCase("buyer")) {
            holder.btnCall.setVisibility(View.GONE);
            holder.btnSms.setVisibility(View.GONE);
            holder.btnWhatsApp.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Finds all row views once and listens to the five action buttons itself, reading data through
     * the adapter reference.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final LeadListAdapter outer;
        final ImageView imageView;
        final TextView txtName;
        final TextView txtMobile;
        final TextView txtCompany;
        final TextView txtRemarks;
        final TextView txtData;

        final View btnDelete;
        final View btnEdit;
        final View btnCall;
        final View btnSms;
        final View btnWhatsApp;


        public ItemViewHolder(View itemView, LeadListAdapter outer, String listType) {
            super(itemView);
            this.outer = outer;
            imageView = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtMobile = (TextView) itemView.findViewById(R.id.txt_contact_no);
            txtCompany = (TextView) itemView.findViewById(R.id.txt_company);
            txtRemarks = (TextView) itemView.findViewById(R.id.txt_remark);
            txtData = (TextView) itemView.findViewById(R.id.txt_);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            btnEdit = itemView.findViewById(R.id.btn_edit);
            btnCall = itemView.findViewById(R.id.btn_call);
            btnSms = itemView.findViewById(R.id.btn_sms);
            btnWhatsApp = itemView.findViewById(R.id.btn_whats_app);

            btnCall.setOnClickListener(this);
            btnSms.setOnClickListener(this);
            btnWhatsApp.setOnClickListener(this);
            btnEdit.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on view id. The row is fetched with getAdapterPosition at click time
            // instead of being captured at bind.
            switch (view.getId()) {
                case R.id.btn_call:
                    Constants.call(outer.mContext, outer.mDatas.get(getAdapterPosition()).getContactno());
                    break;
                case R.id.btn_email:
                    try {
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // setPackage limits the send to a single app. Any exception while building
                        // or starting the chooser shows the not-installed toast instead.
                        emailIntent.setPackage("com.google.android.gm");

                        emailIntent.setData(Uri.parse("mailto:"));
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I found this property on GRABPro.");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi " + outer.mDatas.get(getAdapterPosition()).getName());
                        outer.mContext.startActivity(Intent.createChooser(emailIntent, "Sending Email"));
                    } catch (Exception e) {

                        Constants.ShowToast(outer.mContext, "Gmail app is not installed");

                    }
                    break;
                case R.id.btn_sms:
                    LeadResponse.Data data = outer.mDatas.get(getAdapterPosition());
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // The mms-sms type with the "address" and "sms_body" extras opens an SMS
                    // composer. It is filled with the lead's number and a four-line body of name,
                    // number, company and remarks. ActivityNotFoundException means no installed
                    // app handles it.
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("address", outer.mDatas.get(getAdapterPosition()).getContactno());
                    smsIntent.putExtra("sms_body", data.getName() + "\n" + data.getContactno() + "\n" + data.getCompany() + "\n" + data.getRemarks());
                    try {
                        outer.mContext.startActivity(smsIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(outer.mContext, "SMS app not available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_whats_app:
                    try {
                        // Reuses the local declared in the sms case, which is legal because all
                        // switch cases share one scope.
                        data = outer.mDatas.get(getAdapterPosition());
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        // The share is bound to one package, so if that app is absent
                        // startActivity throws and the toast is shown.
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, data.getName() + "\n" + data.getContactno() + "\n" + data.getCompany() + "\n" + data.getRemarks());
                        outer.mContext.startActivity(waIntent);
                    } catch (Exception e) {
                        Toast.makeText(outer.mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_edit:
                    // Needs mListener set by the constructor. The host decides what editing does.
                    outer.mListener.onEditClicked(outer.mDatas.get(getAdapterPosition()));
                    break;
                case R.id.btn_delete:
                    // Passes the same position that remove accepts, together with the item.
                    outer.mListener.onDeleteClicked(outer.mDatas.get(getAdapterPosition()), getAdapterPosition());
                    break;
            }
        }
    }
}
