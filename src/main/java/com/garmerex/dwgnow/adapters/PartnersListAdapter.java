/*
 * Backs an expandable list in which each group is a Partner shown as a category header and each
 * child is a Partner.Child contact card. Group headers reuse any recycled view and swap the arrow
 * drawable by expanded state. Child rows go through getChildForPosition2, which binds an image,
 * five text lines and tap handlers for calling and browsing. updateChildDataSet replaces one
 * group's children and then tells the list to redraw, while ids are plain positions with
 * hasStableIds reporting false.
 */
package com.garmerex.dwgnow.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.Partner;

public class PartnersListAdapter extends BaseExpandableListAdapter {

    String url;
    private List<Partner> partners;
    private Context context;

    /**
     * The list is kept as given rather than copied, so updateChildDataSet writes into the same
     * Partner objects the caller holds.
     */
    public PartnersListAdapter(Context context, List<Partner> partners) {
        this.context = context;
        this.partners = partners;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Indexes straight into the group's child list, with no null check of its own.
        return this.partners.get(groupPosition).getChildList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions within the group, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        return getChildForPosition2(groupPosition,childPosition,parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Yields 0 when the group entry or its child list is null, so that group expands with no
        // rows; a child list of 3 entries yields 3.
        return this.partners.get(groupPosition)!=null && this.partners.get(groupPosition).getChildList()!=null ? this.partners.get(groupPosition).getChildList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.partners.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null partner list gives zero groups instead of failing.
        return this.partners!= null ? this.partners.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation only runs when no recycled view is passed in; later calls just rebind the
            // recycled header.
            convertView = inflater.inflate(R.layout.buildingdetailinfolist_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.txtListHeader);
        ImageButton button = (ImageButton) convertView
                .findViewById(R.id.btnArrow);
        // Keeping the button unfocusable lets a tap on the row still reach the list, so expanding
        // and collapsing keep working.
        button.setFocusable(false);
        // Set on every bind because a recycled header still carries the drawable from its last
        // group.
        if (isExpanded)
            button.setBackgroundResource(R.drawable.rounded_arrow_bottom);
        else
            button.setBackgroundResource(R.drawable.rounded_right_arrow);
        lblListHeader.setText(partners.get(groupPosition).getCategoryName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private View getChildForPosition2(int groupPosition, int childPosition, ViewGroup parent) {
        // A fresh child view is inflated on every call
        ChildViewHolder holder = new ChildViewHolder();
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_partners_child_item, null);
        holder.imageView = (ImageView) convertView.findViewById(R.id.cover_image);
        holder.txtLine1 = (TextView) convertView.findViewById(R.id.txt_line_1);
        holder.txtLine2 = (TextView) convertView.findViewById(R.id.txt_line_2);
        holder.txtLine3 = (TextView) convertView.findViewById(R.id.txt_line_3);
        holder.txtLine4 = (TextView) convertView.findViewById(R.id.txt_line_4);
        holder.txtLine5 = (TextView) convertView.findViewById(R.id.txt_line_5);

        // Final so both click listeners below capture this row's own child.
        final Partner.Child child = partners.get(groupPosition).getChildList().get(childPosition);

        // With a non-empty image, Picasso loads it asynchronously and shows chat_bg if loading
        // fails; a null or empty image shows chat_bg at once.
        if(!TextUtils.isEmpty(child.getImage()))
            Picasso.with(context).load(child.getImage()).error(R.drawable.chat_bg).into(holder.imageView);
        else
            holder.imageView.setImageResource(R.drawable.chat_bg);

        holder.txtLine1.setText(child.getCompanyName());
        holder.txtLine2.setText(child.getAddress());
        holder.txtLine3.setText(child.getEmail());
        holder.txtLine4.setText(child.getContact());
        holder.txtLine5.setText(child.getUrl());

        holder.txtLine4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(Intent.ACTION_CALL);

                    // A contact of 12345 becomes the URI tel:12345.
                    intent.setData(Uri.parse("tel:"+child.getContact()));
                    // Without the CALL_PHONE grant, this asks for it with request code 1 and
                    // places no call, so the user must tap again once it is granted. The cast
                    // needs the context to be an Activity.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity)context,
                                new String[]{Manifest.permission.CALL_PHONE},
                                1);
                    } else {
                        context.startActivity(intent);
                    }
                }catch (Exception e){}
            }
        });
        holder.txtLine5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    String url = child.getUrl();
                    if(url!=null && !url.startsWith("http"))
                        url = "http://"+url;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }catch (Exception e){}
            }
        });


        return convertView;
    }

    /**
     * Holds the views found in one inflated child row; a fresh holder is built on every bind and
     * is not stored on the view.
     */
    private class ChildViewHolder {
        ImageView imageView;
        TextView txtLine1;
        TextView txtLine2;
        TextView txtLine3;
        TextView txtLine4;
        TextView txtLine5;
    }

    /**Update a particular dataset in a group*/
    public void updateChildDataSet(List<Partner.Child> datas, int groupPosition) {
        // Replaces the group's child list; notifyDataSetChanged then makes the list query counts
        // again and rebind its rows.
        this.partners.get(groupPosition).setChildList(datas);
        notifyDataSetChanged();
    }

}
