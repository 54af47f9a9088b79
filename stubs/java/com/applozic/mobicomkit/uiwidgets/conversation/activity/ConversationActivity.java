// Stand-in for the Applozic chat SDK's conversation screen (a chat service, not rebuilt here): a plain screen
// that says who is signed in to the chat, so the Chat tile and menu entry open something.
package com.applozic.mobicomkit.uiwidgets.conversation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chat.Login;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(Login.currentUser == null ? "Chat" : "Chat: " + Login.currentUser.getDisplayName());
		setContentView(text);
	}
}
