/*
 * Shows a group's members and its action rows (add participant, exit group, delete group) in one
 * RecyclerView list, with each GroupMember's getViewType choosing the row kind. Member rows load a
 * photo with Picasso and show the name and an admin badge. Action rows share one header layout and
 * get their icon when the holder is created. Taps on any row go to the adapter's onClick, which
 * passes only the tapped view to the registered listener.
 */
package com.garmerex.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A Custom Adapter
 * <p/>
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * These values are read from each GroupMember, so one list can mix member rows and action rows
     * in any order.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_ADD_PARTICIPENT = 1;
    public static final int VIEW_TYPE_EXIT_GROUP = 2;
    public static final int VIEW_TYPE_DELETE_GROUP = 3;
    private List<GroupMember> groupMembers;
    private Context mContext;
    private boolean isUserAdmin;
    private OnItemClickedListener mListener;

    public GroupMemberAdapter(List<GroupMember> objects, Context context) {
        this.groupMembers = objects;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The three action types share the header layout, and any other value, VIEW_TYPE_ITEM
        // included, gets a member row.
        switch (viewType) {
            case VIEW_TYPE_ADD_PARTICIPENT:
            case VIEW_TYPE_EXIT_GROUP:
            case VIEW_TYPE_DELETE_GROUP:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_header, parent, false);
                holder = new ButtonHolder(view, viewType);
                break;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_adapter, parent, false);
                holder = new MemberHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below matches the holder because getItemViewType reads the type from this same
        // member.
        GroupMember member = groupMembers.get(position);
        if (member.getViewType() == VIEW_TYPE_ITEM) {
            bindMemberData((MemberHolder) holder, member, position);
        } else {
            ((ButtonHolder) holder).name.setText(member.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return groupMembers.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return (groupMembers != null ? groupMembers.size() : 0);
    }

    private void bindMemberData(final MemberHolder mViewHolder, final GroupMember data, int position) {

        if (!TextUtils.isEmpty(data.getImage())) {
            Picasso.with(mContext)
                    .load(data.getImage())
                    .error(R.drawable.user_icon_)
                    .placeholder(R.drawable.user_icon_)
                    .into(mViewHolder.thumbnail);
        } else {
            // A recycled holder may still have a load pending for its previous member, and
            // cancelling it stops that image from replacing the default icon.
            Picasso.with(mContext).cancelRequest(mViewHolder.thumbnail);
            mViewHolder.thumbnail.setImageResource(R.drawable.user_icon_);
        }

        mViewHolder.name.setText(data.getName());
        // The badge shows only when getGroupAdmin returns exactly 1. Setting GONE otherwise also
        // clears a badge left over on a recycled row.
        mViewHolder.admin.setVisibility(data.getGroupAdmin() == 1 ?  View.VISIBLE : View.GONE);
    }

    /**
     * updates and notifyDataSetChanged
     *
     * @param newData
     */
    public void updateDataSet(List<GroupMember> newData) {
        // The given list is kept by reference and every row is redrawn, so later changes to that
        // list show only after another notify call.
        groupMembers = newData;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional, so taps made before one is set are dropped. It gets only the
        // view, not a position, so it must work out the row itself.
        if (mListener != null) {
            mListener.onItemClicked(v);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View view);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public class MemberHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        final ImageView thumbnail;
        final TextView name;
        final ImageView admin;

        public MemberHolder(View view) {
            super(view);
            // Get the references to the views
            thumbnail = (ImageView) view.findViewById(R.id.imageView);
            name = (TextView) view.findViewById(R.id.textView_search1);
            admin = (ImageView) view.findViewById(R.id.admin);
            // Every row, of either kind, reports taps through the adapter's single click handler.
            view.setOnClickListener(GroupMemberAdapter.this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {

        }

    }

    public class ButtonHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        public ButtonHolder(View view, int type) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.left_btn);
            name = (TextView) view.findViewById(R.id.group_name);
            view.setOnClickListener(GroupMemberAdapter.this);
            // Holders are reused only within one view type, so an icon set here at creation stays
            // right. Add-participant rows keep the layout's own icon.
            if (type == VIEW_TYPE_EXIT_GROUP) {
                thumbnail.setImageResource(R.drawable.exit_red);
            } else if (type == VIEW_TYPE_DELETE_GROUP) {
                thumbnail.setImageResource(R.drawable.delete_red1);
            }
        }
    }

}
