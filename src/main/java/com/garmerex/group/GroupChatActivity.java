/*
 * Runs a group chat screen for the group passed in the launching intent. The screen fetches the
 * group's members and then its message history through GroupDataTask, and it adds sent and pushed
 * messages to the same list on the device. The requests form a chain: initValues starts the member
 * request, and onResult parses the members and then starts the history request. The chats list is
 * shared by history loading, sending and the push receiver. Each path marks a message as an edge
 * when a new run from one sender begins, passes the whole list to the adapter and scrolls to the
 * end. A static flag on UILApplication and a local broadcast registration are both set up in
 * onCreate and released in onDestroy.
 */
package com.garmerex.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.ImageLoaders;
import com.garmerex.agency.ActivityDwgNow;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.CircleImageView;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.UILApplication;
import com.garmerex.group.gcm.NotificationUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GroupDataTask calls back into startProgress, stopProgress and onResult, and each call carries
 * the request code the task was created with, so one listener serves the member, history and send
 * requests.
 */
public class GroupChatActivity extends FragmentActivity implements View.OnClickListener, GroupDataTask.GroupListener
{
    private RecyclerView recyclerView;
    private EditText edtMsg;
    private TextView txtGroupName, txtGroupMembers, total_listing;
    private LinearLayout layoutHeader;
    private CircleImageView groupImage;
    private Button btnBack;
    private GroupChatAdapter adapter;

    /**
     * Read by startProgress: member and history requests set it true so a dialog appears, and
     * sends set it false so typing is not interrupted.
     */
    private boolean isRequiredProgressBar;
    private List<GroupMember> groupMembers;
    /**
     * The single list the adapter is given on every update, whether from history, local sends or
     * pushes.
     */
    private List<GroupChat> chats;
    private String groupAdmin;
    private String groupId;
    private Group group;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_chat);
        initViews();
        initValues();

        // True while this screen exists and reset in onDestroy.
        UILApplication.isGroupChatTop = true;
        // Push messages arrive here as local broadcasts with action push_chat; the matching
        // unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("push_chat"));
        NotificationUtils.clearNotifications();
    }

    private void initViews()
    {
        btnBack = (Button) findViewById(R.id.left_btn);
        txtGroupName = (TextView) findViewById(R.id.group_name);
        txtGroupMembers = (TextView) findViewById(R.id.group_members);
        layoutHeader = (LinearLayout) findViewById(R.id.layout_header);
        groupImage = (CircleImageView) findViewById(R.id.imgIcon);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        edtMsg = (EditText) findViewById(R.id.edt_msg);
        // The send button is kept in no field, so onClick recognises it by view id.
        findViewById(R.id.btn_send).setOnClickListener(this);
        total_listing = (TextView) findViewById(R.id.total_listing);
        total_listing.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        layoutHeader.setOnClickListener(this);

        adapter = new GroupChatAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    private void initValues()
    {
        Intent intent = getIntent();
        // Created before any request so that sending and pushes can append even before history
        // arrives.
        chats = new ArrayList<>();
        if (null != intent)
        {
            try
            {
                // The group arrives as a Parcelable under the key data; without it no request
                // starts and the screen stays empty.
                group = intent.getParcelableExtra("data");
                if (null != group)
                {
                    groupAdmin = group.getGroupAdmin();
                    groupId = group.getId();
                    txtGroupName.setText(group.getGroupName());

                    isRequiredProgressBar = true;
                    // Only the member list is requested here; its response in onResult then starts
                    // the history request.
                    GroupDataTask task = new GroupDataTask(this, REQUEST_CODE_GET_MEMBER);
                    task.execute("http://www.listings.example/api/v1/index.php?action=get_all_groups_members&groupid=" + group.getId());
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure while reading the group or starting the task falls back to the group
                // list; with CLEAR_TOP, if that list is already in the back stack, everything
                // above it, including this screen, is closed.
                Intent intent1 = new Intent(this, GroupListActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
            }
        }
    }

    private void initRequest()
    {
        // Called only from onResult once the member response has come back, using the groupId
        // stored by initValues.
        isRequiredProgressBar = true;
        GroupDataTask task = new GroupDataTask(this, REQUEST_CODE_GROUP_CHAT_RECEIVE);
        task.execute("http://www.listings.example/api/v1/index.php?action=get_group_chat_msg&userid=" + AppUtil.getIdForSave(this) + "&group_id=" + groupId);
    }

    private void setData()
    {
        Log.i(TAG, "groupMembers: " + groupMembers);
        if (null != groupMembers)
        {
            // Member names are joined with a comma and a space, e.g. members Ann and Bo become
            // "Ann, Bo".
            txtGroupMembers.setText(join(", ", groupMembers));
        }
        // The icon is loaded only when a URL is present; otherwise the view keeps whatever image
        // it had.
        if (null != group && !TextUtils.isEmpty(group.getGroupIcon()))
        {
            ImageLoaders imageLoaders = new ImageLoaders(this);
            imageLoaders.DisplayImage(group.getGroupIcon(), groupImage);
        }
        // Also runs after returning from the member screen, where the name may have changed.
        txtGroupName.setText(group.getGroupName());

    }

    private void sendMessage()
    {
        // Trimmed first, so a message of only spaces sends nothing.
        String msg = edtMsg.getText().toString().trim();
        if (!TextUtils.isEmpty(msg))
        {
            isRequiredProgressBar = false;
            GroupDataTask task = new GroupDataTask(this, REQUEST_CODE_GROUP_CHAT_SEND);
            // Uri.encode percent-escapes the text so that characters like spaces, & and = cannot
            // split the query, e.g. "hi & bye" becomes "hi%20%26%20bye".
            task.execute("http://www.listings.example/api/v1/index.php?action=send_group_chat_msg&userid=" + AppUtil.getIdForSave(this) + "&group_id=" + groupId + "&msg=" + Uri.encode(msg));

            // The message is shown at once without waiting for the server; onResult has no branch
            // for the send request code.
            GroupChat chat = new GroupChat(msg, groupId, group.getGroupName(), AppUtil.getIdForSave(this), GroupChatAdapter.TYPE_SEND);
            chat.setUserId(AppUtil.getIdForSave(this));
            try
            {
                // Marks an edge when the list is empty or the last sender differs, ignoring case;
                // any exception here is swallowed and leaves the edge unset.
                if (chats.isEmpty() || !chats.get(chats.size() - 1).getUserId().equalsIgnoreCase(chat.getUserId()))
                {
                    chat.setEdge(true);
                }
            }
            catch (Exception e)
            {
            }
            // Stamps the device's current local time; kk counts hours from 1 to 24.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
            chat.setCreationDate(dateFormat.format(System.currentTimeMillis()));
            chats.add(chat);
            adapter.updateDataSet(chats);
            int pos = adapter.getItemCount() - 1;
            // pos is -1 only when the adapter holds no items, which this guards against.
            if (pos > -1)
            {
                recyclerView.scrollToPosition(pos);
            }

            edtMsg.setText("");
        }
    }

    @Override
    public void onClick(View v)
    {
        // The back button and header are matched by reference, and the other two views by id.
        if (v == btnBack)
        {
            onBackPressed();
        }
        else if (v == layoutHeader)
        {
            Intent intent = new Intent(this, GroupMemberActivity.class);
            // groupMembers stays null until the member response has been parsed.
            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) groupMembers);
            intent.putExtra("admin_id", groupAdmin);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", group.getGroupName());
            intent.putExtra("group_icon", group.getGroupIcon());
            // The member screen's result, with any new members, name or icon, is handled in
            // onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_GROUP_MEMBER);
        }

        else if(v.getId() == R.id.btn_send){
            sendMessage();
        }
        else if(v.getId() == R.id.total_listing)
        {
            final Intent intt = new Intent(this, ActivityDwgNow.class);

            intt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Opens the listings screen with a URL that carries the user's email and this group's
            // id.
            intt.putExtra("URL", "http://www.listings.example/api/v1/index.php?action=all_property_detail_new&building_Name=&lower_limit=0&poster="
                    + AppUtil.getUserEmail(this)
                    + "&group_id=" + groupId);

            startActivity(intt);
        }
    }

    /**
     * Applies the same edge rule as sendMessage to a GroupChat that arrives as a Serializable
     * under data.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i("DATA", "onReceive");
            if (intent.getAction().equals("push_chat"))
            {
                GroupChat chat = (GroupChat) intent.getSerializableExtra("data");
                try
                {
                    if (chats.isEmpty() || !chats.get(chats.size() - 1).getUserId().equalsIgnoreCase(chat.getUserId()))
                    {
                        chat.setEdge(true);
                    }
                }
                catch (Exception e)
                {
                }
                chats.add(chat);
                adapter.updateDataSet(chats);
                int pos = adapter.getItemCount() - 1;
                if (pos > -1)
                {
                    recyclerView.scrollToPosition(pos);
                }
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        Log.i("GROUP", "isGroupChatTop:" + UILApplication.isGroupChatTop);
        // Clears the flag set in onCreate and releases the receiver so no broadcast reaches a
        // destroyed screen.
        UILApplication.isGroupChatTop = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK are dropped without reaching super.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_GROUP_MEMBER && null != data)
            {
                // When the member screen asks to finish, its result intent is passed unchanged to
                // this screen's caller before this screen closes.
                if (data.getBooleanExtra("is_finish", false))
                {
                    setResult(RESULT_OK, data);
                    finish();
                }
                else
                {
                    List<GroupMember> members = data.getParcelableArrayListExtra("data");
                    // Name and icon are copied even when no member list comes back, but the header
                    // is redrawn only through setData below.
                    group.setGroupIcon(data.getStringExtra("group_icon"));
                    group.setGroupName(data.getStringExtra("group_name"));
                    if (null != members)
                    {
                        groupMembers = members;
                        setData();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startProgress()
    {
        // Whether a dialog appears depends on the flag at call time; stopProgress hides it in
        // every case.
        if (isRequiredProgressBar)
        {
            Constants.showProgressDialog(this);
        }
    }

    @Override
    public void stopProgress()
    {
        Constants.hideProgressDialog();
    }

    @Override
    public void onResult(String response, int requestCode)
    {
        Log.i("GROUP", "response: " + response);
        // Empty responses are ignored, and send responses match neither branch.
        if (!TextUtils.isEmpty(response))
        {
            if (requestCode == REQUEST_CODE_GET_MEMBER)
            {
                parseMemberData(response);
                // The history request starts even if member parsing failed.
                initRequest();
            }
            else if (requestCode == REQUEST_CODE_GROUP_CHAT_RECEIVE)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // The count is wrapped in a coloured font tag, and Html.fromHtml turns it into
                    // styled text.
                    String str="<font color=#fdb300>" + jsonObject.getString("totalListings") + "</font> listings available for search";
                    total_listing.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    JSONArray jArray = jsonObject.getJSONArray("FetchedData");
                    JSONObject obj;
                    int len = jArray.length();
                    GroupChat chat;
                    // userIdTemp holds the sender of the latest run, e.g. senders A, A, B, A mark
                    // edges on the first, third and fourth messages; the first message with a
                    // sender is always an edge.
                    String userId, userIdTemp = null;
                    for (int i = 0; i < len; i++)
                    {
                        obj = jArray.getJSONObject(i);
                        chat = new GroupChat();
                        userId = obj.getString("userid");
                        chat.setUserId(userId);
                        // Every message defaults to received and switches to sent when its sender
                        // matches the stored user id, ignoring case.
                        chat.setViewType(GroupChatAdapter.TYPE_RECEIVE);

                        // the first message of each run from the same sender is marked as an edge
                        if (!TextUtils.isEmpty(userId))
                        {
                            if (userId.equalsIgnoreCase(AppUtil.getIdForSave(this)))
                            {
                                chat.setViewType(GroupChatAdapter.TYPE_SEND);
                                if (TextUtils.isEmpty(userIdTemp) || !userIdTemp.equalsIgnoreCase(userId))
                                {
                                    chat.setEdge(true);
                                    userIdTemp = userId;
                                }
                            }
                            else
                                if (TextUtils.isEmpty(userIdTemp) || !userIdTemp.equalsIgnoreCase(userId))
                            {
                                chat.setEdge(true);
                            userIdTemp = userId;
                            }
                        }
                        chat.setGroupName(obj.getString("group_name"));
                        chat.setMsg(obj.getString("message_text"));
                        chat.setSenderName(obj.getString("name"));
                        chat.setCreationDate(obj.getString("send_date"));
                        // Appended without clearing, so history lands after any messages already
                        // in the list.
                        chats.add(chat);
                    }
                    adapter.updateDataSet(chats);
                    int pos = adapter.getItemCount() - 1;
                    if (pos > -1)
                    {
                        recyclerView.scrollToPosition(pos);
                    }
                }
                catch (Exception e)
                {
                    // A JSON error inside the loop skips the adapter update and scroll below it.
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseMemberData(String strResp)
    {
        try
        {
            Gson gson = new GsonBuilder().create();
            // Gson maps the response onto MemberResponse; any failure is swallowed and leaves
            // groupMembers and the header as they were.
            MemberResponse resp = gson.fromJson(strResp, MemberResponse.class);
            groupMembers = resp.getGroupMembers();
            setData();
        }
        catch (Exception e)
        {
        }
    }

    public String join(CharSequence delimiter, List<GroupMember> tokens)
    {
        // Puts the delimiter before every name except the first, so an empty list yields "" and
        // one member yields just that name.
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (GroupMember token : tokens)
        {
            if (firstTime)
            {
                firstTime = false;
            }
            else
            {
                sb.append(delimiter);
            }
            sb.append(token.getName());
        }
        return sb.toString();
    }
}
