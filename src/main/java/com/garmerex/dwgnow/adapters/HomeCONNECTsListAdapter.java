/*
 * Shows property posts in a RecyclerView, one row per Data item, filling building, price, address,
 * type, poster and date text, and loading the cover and poster images with Picasso. The list is
 * shared with the caller. It grows through updateDataSet, which appends and notifies only the
 * inserted range, and it empties through clear. Each row holder sends taps on its connect view to
 * the OnItemClickListener given at construction. Taps on its connectors view go back to the
 * adapter, which builds a request URL from the user's email and the row's property id and hands it
 * to Utils.parent_dialog.
 */
package com.garmerex.dwgnow.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.HomeCONNECTsDataResponse;

public class HomeCONNECTsListAdapter extends RecyclerView.Adapter<HomeCONNECTsListAdapter.ItemViewHolder> {

    /**
     * The constructor stores this reference as given, so updateDataSet and clear change the
     * caller's list too. It must be non-null because size() is called on it.
     */
    private List<HomeCONNECTsDataResponse.Data> dataList;
    private Context mContext;
    private OnItemClickListener mListener;

    public HomeCONNECTsListAdapter(List<HomeCONNECTsDataResponse.Data> dataList, Context context, OnItemClickListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
        this.dataList = dataList;
    }

    public void updateDataSet(List<HomeCONNECTsDataResponse.Data> updatedList) {
        if (updatedList != null) {
            // The old size is the index of the first appended item. With 5 rows and 3 new items,
            // positions 5 to 7 are notified as inserted and existing rows are not rebound.
            int pos = dataList.size();
            this.dataList.addAll(updatedList);
            notifyItemRangeInserted(pos, updatedList.size());
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets both the click listener and this adapter, so it can dispatch either
        // kind of tap without holding row data.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_connects_adapter, parent, false), mListener,this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final HomeCONNECTsDataResponse.Data data = dataList.get(position);

        // Holders are recycled, so every text view is set on each bind. The percent fee comes
        // first, then the building name, as in "(2%) Name".
        holder.txtBuilding.setText("(" + data.getCobrokingFee() + "%) " + data.getBuildingname());
        holder.txtLine1.setText("$" + data.getAskingprice() + " ($" + data.getPSF() + " PSF)");
        holder.txtLine2.setText("" + data.getStreet());
        holder.txtLine3.setText("" + data.getPropetytype());

        // Without a URL the fallback drawable is set directly; it is the same drawable Picasso
        // shows when loading fails.
        if (!TextUtils.isEmpty(data.getCoverImage()))
            Picasso.with(mContext).load(data.getCoverImage()).error(R.drawable.chat_bg).into(holder.thumbnail);
        else
            holder.thumbnail.setImageResource(R.drawable.chat_bg);


        if (!TextUtils.isEmpty(data.getImage()))
            Picasso.with(mContext).load(data.getImage()).error(R.drawable.user_icon_).into(holder.userImage);
        else
            holder.userImage.setImageResource(R.drawable.user_icon_);


        holder.txtuser.setText("" + data.getName());
        holder.txtTime.setText("" + data.getPosteddate());

        // Shows the tag count against a fixed cap of 10, for example "Connect 3/10".
        holder.txtConnect.setText("Connect " + data.getTotalTag() + "/10");
        boolean enableState;
        // Connecting is allowed only when this row is not yet tagged and fewer than 10 tags exist.
        // alreadyTag 0 with totalTag 9 enables it, while totalTag 10 or any nonzero alreadyTag
        // disables it and switches to the divider colour.
        if (data.getAlreadyTag() == 0 && data.getTotalTag() < 10)
            enableState = true;
        else
            enableState = false;

        holder.txtConnect.setEnabled(enableState);
        holder.txtConnect.setBackgroundColor(ContextCompat.getColor(mContext, (enableState ? R.color.txt_red : R.color.listview_divider)));

        // Contact
        holder.txtUserContact.setText("(" + data.getContactno() + ")");
        // The listener captures this position's data, so a new one is set on every bind to keep a
        // recycled row from dialing a number bound earlier.
        holder.txtUserContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + data.getContactno()));
                    // Without CALL_PHONE the tap only requests it with request code 1 and places
                    // no call, so another tap is needed once it is granted. The cast needs the
                    // adapter's context to be an Activity. Any exception in this block is caught
                    // and ignored, and the tap then does nothing.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        mContext.startActivity(i);
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Puts the AppUtil email in the poster parameter and the row's property id in propid, after
     * the base URL. The position must be a valid index into dataList.
     */
    private void onConnecterClicked(int position){

        String _Url = Constants.Global_Url + "get_connectors&poster=" +
                AppUtil.getUserEmail(mContext) + "&propid=" + dataList.get(position).getPropid();

        Utils.parent_dialog(_Url, mContext);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Implemented by the host to react to a connect tap. It receives the tapped view and the
     * holder's adapter position at click time.
     */
    public interface OnItemClickListener {
        void onConnectClicked(View view, int position);
    }

    /**
     * Looks up every row view once at creation, so binding does not search the layout again. The
     * holder is its own click listener for the connect and connectors views.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final HomeCONNECTsListAdapter outer;
        final ImageView thumbnail;
        final TextView txtBuilding;
        final TextView txtLine1;
        final TextView txtLine2;
        final TextView txtLine3;
        final TextView txtConnect;
        final ImageView userImage;
        final TextView txtuser;
        final TextView txtUserContact;
        final TextView txtTime;
        final TextView txtConnectors;
        final OnItemClickListener mListener;

        public ItemViewHolder(View itemView, OnItemClickListener mListener, HomeCONNECTsListAdapter outer) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            txtBuilding = (TextView) itemView.findViewById(R.id.txt_building);
            txtLine1 = (TextView) itemView.findViewById(R.id.txt_line_1);
            txtLine2 = (TextView) itemView.findViewById(R.id.txt_line_2);
            txtLine3 = (TextView) itemView.findViewById(R.id.txt_line_3);
            txtConnect = (TextView) itemView.findViewById(R.id.txt_connect);

            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            txtuser = (TextView) itemView.findViewById(R.id.user);
            txtUserContact = (TextView) itemView.findViewById(R.id.userContact);
            txtTime = (TextView) itemView.findViewById(R.id.txt_date);
            txtConnectors = (TextView) itemView.findViewById(R.id.txt_connectors);

            this.outer = outer;
            this.mListener = mListener;

            txtConnect.setOnClickListener(this);
            txtConnectors.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views are told apart by identity. The position is read when the tap happens, so it
            // reflects rows inserted since binding.
            if (v == txtConnect && mListener != null) {
                mListener.onConnectClicked(v, getAdapterPosition());
            } else if (v == txtConnectors && outer != null) {
                outer.onConnecterClicked(getAdapterPosition());
            }
        }

    }

}
