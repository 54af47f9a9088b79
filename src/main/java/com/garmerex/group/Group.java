/*
 * Holds one chat group as Gson builds it from JSON, with SerializedName mapping the server's
 * snake-case keys. As a Parcelable it can travel between screens. The name, icon and unread count
 * can be changed after parsing; the id and admin can only be read.
 */
package com.garmerex.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A chat group of get_users_groups. */
public class Group implements Parcelable {

	/**
	 * This field has no annotation, so Gson reads it from the key "id".
	 */
	private String id;
	@SerializedName("group_name")
	private String groupName;
	@SerializedName("group_icon")
	private String groupIcon;
	@SerializedName("group_admin")
	private String groupAdmin;
	@SerializedName("msg_count")
	private int msgCount;

	public String getId() {
		return id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public String getGroupAdmin() {
		return groupAdmin;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(groupName);
		dest.writeString(groupIcon);
		dest.writeString(groupAdmin);
		dest.writeInt(msgCount);
	}

	public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
		@Override
		public Group createFromParcel(Parcel in) {
			Group group = new Group();
			group.id = in.readString();
			group.groupName = in.readString();
			group.groupIcon = in.readString();
			group.groupAdmin = in.readString();
			group.msgCount = in.readInt();
			return group;
		}

		@Override
		public Group[] newArray(int size) {
			return new Group[size];
		}
	};
}
