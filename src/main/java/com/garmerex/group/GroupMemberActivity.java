/*
 * Shows a group's members in a list, where a tap on a member row removes that member and the
 * list's header and footer rows run group-level actions. The member list, admin id and group id
 * arrive in the launching intent, and every server call goes through GroupDataTask, which reports
 * back through startProgress, stopProgress and onResult. A request code tags each call, and
 * onResult routes on it: codes 7 and 12 chain into a member reload under code 6, and code 8 closes
 * the screen. When the member list has been reloaded, going back returns it to the caller.
 */
package com.garmerex.group;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        GroupDataTask.GroupListener {
    /**
     * Starts as the intent's "data" list and is replaced by each code 6 reload; it stays null if
     * the activity was started without an intent.
     */
    private List<GroupMember> members;
    private CustomAdapter adapter;
    private ListView list;
    private TextView header;
    private Button img_back;
    private String groupId;
    private String groupAdmin;
    /**
     * Set only after a successful member reload, and read by onBackPressed to decide whether to
     * hand the new list back to the caller.
     */
    private boolean isEdited;
    private ProgressDialog dialog;
    private View footerView;
    /**
     * Derived in updateFooter: it is true when the admin id matches the user id of some member. It
     * picks the footer's action and is one of the conditions for keeping the header.
     */
    boolean isUserGroupMember;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group);
        list = (ListView) findViewById(R.id.list);
        header = (TextView) findViewById(R.id.header_tv);
        img_back = (Button) findViewById(R.id.left_btn);
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        findViewById(R.id.header).setVisibility(View.VISIBLE);
        header.setText("Members");
        img_back.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            members = intent.getParcelableArrayListExtra("data");
            groupAdmin = intent.getStringExtra("admin_id");
            groupId = intent.getStringExtra("group_id");
        }
        initAdapter();
        list.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // When edited, returns the current members together with the group name and icon copied
        // unchanged from the launching intent.
        if (isEdited) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("data", (ArrayList) members);
            intent.putExtra("group_name", getIntent().getStringExtra("group_name"));
            intent.putExtra("group_icon", getIntent().getStringExtra("group_icon"));
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    private void initAdapter() {
        Log.i("GROUP", "data: " + members);
        // The adapter takes the same list object as the members field, so position-based lookups
        // in onItemClick index both alike.
        adapter = new CustomAdapter(this, R.layout.group_adapter, members, (short) 4);
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_group_header, null);
        list.addHeaderView(headerView);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_group_header, null);
        list.addFooterView(footerView);
        // updateFooter must run before updateHeader because updateHeader reads the
        // isUserGroupMember flag that updateFooter sets.
        updateFooter();
        updateHeader();

        list.setAdapter(adapter);
    }

    private void updateHeader() {
        // Only ever removes the header and never adds it back, so once hidden it stays hidden for
        // the life of this activity. It is kept only when the flag is set and the stored admin id
        // matches the current user's id, ignoring case.
        if (list.getHeaderViewsCount() == 1) {
            if (!isUserGroupMember || groupAdmin == null || !groupAdmin.equalsIgnoreCase(AppUtil.getIdForSave(this))) {
                list.removeHeaderView(headerView);
            }
        }
    }

    private void updateFooter() {
        // With no members or no admin id the flag falls back to false, so the footer offers
        // "Delete Group".
        if (members != null && groupAdmin != null) {
            isUserGroupMember = isUserGroupMember(members, groupAdmin);
        } else {
            isUserGroupMember = false;
        }
        if (list.getFooterViewsCount() > 0) {
            ImageView imageView = (ImageView) footerView.findViewById(R.id.left_btn);
            TextView txt = (TextView) footerView.findViewById(R.id.group_name);
            imageView.setImageResource(isUserGroupMember ? R.drawable.exit_red : R.drawable.delete_red1);
            txt.setText(isUserGroupMember ? "Exit Group" : "Delete Group");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;

            case R.id.right_next:
                Intent intent = new Intent();
                // Returns both the adapter's selected members and its original member list, each
                // under its own key.
                intent.putParcelableArrayListExtra("data", (ArrayList) adapter.getSelectedMembers());
                intent.putParcelableArrayListExtra("data_org", (ArrayList) adapter.getOrgGroupMembers());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Does a linear scan comparing ids without regard to case and stops at the first match. An
     * empty list yields false.
     */
    private boolean isUserGroupMember(List<GroupMember> data, String adminId) {
        for (GroupMember member: data) {
            if (member.getUserId().equalsIgnoreCase(adminId)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    private void initRequest(String url, int reqCode) {
        GroupDataTask task = new GroupDataTask(this, reqCode);
        task.execute(url);
    }

    private void deleteGroup() {
        initRequest("http://www.backend.example/api/v1/index.php?action=delete_group&groupid=" + groupId, 8);
    }

    private void deleteMember(String userId) {
        initRequest("http://www.backend.example/api/v1/index.php?action=remove_users_from_group&groupid="
                + groupId + "&memberid=" + userId, 7);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isHeader = false;
        boolean isFooter = false;
        // With a header the rows run header at 0, members at 1 to n and the footer at n+1. For 3
        // members the footer sits at 4, or at 3 when the header is gone.
        if (position == 0 && list.getHeaderViewsCount() == 1) {
            isHeader = true;
        }

        if ((list.getHeaderViewsCount() == 1 && position == adapter.getCount() + 1) || (list.getHeaderViewsCount() == 0 && position == adapter.getCount())) {
            isFooter = true;
        }
        if (isHeader) {
            Intent intent = new Intent(this, MemberListActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("is_single", true);
            // The picker's result comes back to onActivityResult under request code 6.
            startActivityForResult(intent, 6);
        } else if (isFooter) {
            if (isUserGroupMember) {
                deleteMember(AppUtil.getIdForSave(this));
            } else {
                deleteGroup();
            }
        } else {
            // Shifts past the header row so the index lines up with the members list. For example,
            // tapping position 2 with a header selects members[1].
            if (list.getHeaderViewsCount() == 1) {
                position = position - 1;
            }
            // The user id is captured here so the dialog's Yes button removes the member the user
            // tapped, even if the list changes while the dialog is open.
            final String userId = members.get(position).getUserId();
            showDialog(userId);
        }
    }

    private void showDialog(final String userId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Would you like to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMember(userId);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void startProgress() {
        // The dialog is built once and reused across requests. It is shown only if it is not
        // already up and the activity is not finishing.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
        }
        if (dialog != null && dialog.getWindow() != null && !dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void stopProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResult(String response, int requestCode) {
        // An empty response is ignored, so the screen stays as it was and no message is shown.
        if (!TextUtils.isEmpty(response)) {
            try {
                final Gson gson = new GsonBuilder().create();
                if (requestCode == 6) {
                    MemberResponse mResponse = gson.fromJson(response, MemberResponse.class);
                    members = mResponse.getGroupMembers();
                    updateFooter();
                    updateHeader();
                    // Footer and header are refreshed before the adapter, so the flag matches the
                    // new member list.
                    adapter.updateDataSet(members);
                    isEdited = true;
                } else {
                    GroupResponse resp = gson.fromJson(response, GroupResponse.class);
                    Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                    // The server's message is shown even when the result flag is false, but
                    // follow-up actions run only on success.
                    if (resp.isResult()) {
                        if (requestCode == 7 || requestCode == 12) {
                            // A successful removal (7) or addition (12) is followed by a fresh
                            // member fetch under code 6, which then repaints the list.
                            initRequest("http://www.backend.example/api/v1/index.php?action=" + "get_all_groups_members" +
                                    "&groupid=" + groupId, 6);
                        } else if (requestCode == 8) {
                            Intent intent = new Intent();
                            intent.putExtra("is_finish", Boolean.TRUE);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker returns the chosen ids as one "user_id" string, which is passed on
            // unchanged as selected_users. The add request uses code 12, so a successful add leads
            // to a member reload.
            if (requestCode == 6 && data != null) {
                initRequest("http://www.backend.example/api/v1/index.php?action="
                        + "edit_group_add_users" + "&" + "userid=" + AppUtil.getIdForSave(this)
                        + "&groupid=" + groupId
                        + "&selected_users=" + data.getStringExtra("user_id"), 12);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
