/*
 * Holds one group chat message as a Serializable bean, so it can be put into intent extras or
 * bundles.
 */
package com.garmerex.group;

import java.io.Serializable;

/** A chat message of a group (get_group_chat_msg, or one the user sends, or a push). */
public class GroupChat implements Serializable {

	private String msg;
	private String groupId;
	private String groupName;
	private String userId;
	private int viewType;
	private String senderName;
	private String creationDate;
	private boolean edge;

	/**
	 * Leaves every field null, 0 or false, to be filled through the setters.
	 */
	public GroupChat() {
	}

	/**
	 * Sets the fields a message needs when it is first made; senderName, creationDate and edge
	 * stay unset.
	 */
	public GroupChat(String msg, String groupId, String groupName, String userId, int viewType) {
		this.msg = msg;
		this.groupId = groupId;
		this.groupName = groupName;
		this.userId = userId;
		this.viewType = viewType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public boolean isEdge() {
		return edge;
	}

	public void setEdge(boolean edge) {
		this.edge = edge;
	}
}
