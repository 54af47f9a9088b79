package com.garmerex.group;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.UILApplication;
import com.garmerex.group.gcm.NotificationUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

@TargetApi(11)
public class GroupListActivity extends AppCompatActivity
        implements View.OnClickListener,
        GroupDataTask.GroupListener, AdapterView.OnItemClickListener {
    public static final String TAG = "GROUP";
    private GroupAdapter adapter;
    private ListView list;
    private List<Group> groups;
    private String selectedGroupId;
    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group);
        list = (ListView) findViewById(R.id.list);
        initHeader();
        initGroupAdapter();
        list.setOnItemClickListener(this);
        initRequest();
        UILApplication.isGroupListTop = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        NotificationUtils.clearNotifications();
    }

    @TargetApi(11)
    private void initHeader() {
        getSupportActionBar().setCustomView(R.layout.header_layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg));
        getSupportActionBar().setDisplayShowHomeEnabled(Boolean.FALSE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(Boolean.FALSE);
        getSupportActionBar().getCustomView().findViewById(R.id.right_btn).setVisibility(View.GONE);
        TextView header = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.header_tv);
        header.setText("Group Chat");
        getSupportActionBar().getCustomView().findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.header).setVisibility(View.GONE);
    }

    private void initRequest() {
        GroupDataTask task = new GroupDataTask(this, 3);
        task.execute("http://www.backend.example/api/v1/index.php?action=get_users_groups&userid=" + AppUtil.getIdForSave(this));
    }

    private void initGroupAdapter() {
        adapter = new GroupAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == R.id.create_group) {
            Intent intent = new Intent(this, NewGroupActivity.class);
            startActivityForResult(intent, 4);
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectedGroupId = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        UILApplication.isGroupListTop = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if ((requestCode == 4 || requestCode == 9) && data != null) {
                if (data.getBooleanExtra("is_finish", Boolean.FALSE)) {
                    initRequest();
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startProgress() {
        Constants.showProgressDialog(this);
    }

    @Override
    public void stopProgress() {
        Constants.hideProgressDialog();
    }

    @Override
    public void onResult(String response, int requestCode) {
        if (!TextUtils.isEmpty(response) && requestCode == 3) {
            try {
                final Gson gson = new GsonBuilder().create();
                GroupResponse resp = gson.fromJson(response, GroupResponse.class);
                List<Group> groupList = resp.getGroups();
                if (groupList != null && !groupList.isEmpty()) {
                    groups = groupList;
                    adapter.updateDataSet(groups);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GroupChatActivity.class);
        Group group = groups.get(position);
        selectedGroupId = group.getId();
        group.setMsgCount(0);
        adapter.updateDataSet(groups);
        intent.putExtra("data", group);
        startActivityForResult(intent, 9);
    }

    // Forwards pushed chat messages and bumps the unread count of the matching group
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("DATA", "onReceive");
            if (intent.getAction().equals("pushNotification")) {
                GroupChat chat = (GroupChat) intent.getSerializableExtra("data");
                chat.setViewType(1);
                Intent intent1 = new Intent("push_chat");
                intent1.putExtra("data", chat);
                LocalBroadcastManager.getInstance(GroupListActivity.this).sendBroadcast(intent1);
                for (Group group : groups) {
                    if (selectedGroupId != null && selectedGroupId.equalsIgnoreCase(chat.getGroupId())) {
                        break;
                    }
                    if (group.getId().equalsIgnoreCase(chat.getGroupId())) {
                        group.setMsgCount(group.getMsgCount() + 1);
                        adapter.updateDataSet(groups);
                        break;
                    }
                }
            }
        }
    };
}
