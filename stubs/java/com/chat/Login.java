// Stand-in for the chat module's login helper (it logs the user in to the Applozic chat service, which is not
// rebuilt here): it keeps the user as the one signed in to the chat, for ConversationActivity to show.
package com.chat;

import android.content.Context;

import com.applozic.mobicomkit.api.account.user.User;

public class Login {

	public static User currentUser;

	public void login(User user, Context context) {
		currentUser = user;
	}
}
