// Stand-in for the Applozic chat SDK's User (a chat service, not rebuilt here): holds what LoginActivity sets
// before it logs the user in to the chat through com.chat.Login.
package com.applozic.mobicomkit.api.account.user;

public class User {

	public enum AuthenticationType {
		CLIENT((short) 0), APPLOZIC((short) 1);

		private final Short value;

		AuthenticationType(Short value) {
			this.value = value;
		}

		public Short getValue() {
			return value;
		}
	}

	private String userId;
	private String displayName;
	private String email;
	private String password;
	private String imageLink;
	private Short authenticationTypeId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public void setAuthenticationTypeId(Short authenticationTypeId) {
		this.authenticationTypeId = authenticationTypeId;
	}
}
