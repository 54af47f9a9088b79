/*
 * Holds one group member as Gson parses it, mapping "userid" and "group_admin" through
 * SerializedName. As a Parcelable it can be carried between screens.
 */
package com.garmerex.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A member of a chat group (get_all_groups_members); viewType is the row kind in GroupMemberAdapter. */
public class GroupMember implements Parcelable {

	@SerializedName("userid")
	private String userId;
	private String name;
	private String image;
	@SerializedName("group_admin")
	private int groupAdmin;
	/**
	 * This field is not annotated, so Gson fills it only when the JSON has a "viewType" key;
	 * otherwise it stays 0.
	 */
	private int viewType;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public int getGroupAdmin() {
		return groupAdmin;
	}

	public int getViewType() {
		return viewType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeInt(groupAdmin);
		dest.writeInt(viewType);
	}

	public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
		@Override
		public GroupMember createFromParcel(Parcel in) {
			GroupMember member = new GroupMember();
			member.userId = in.readString();
			member.name = in.readString();
			member.image = in.readString();
			member.groupAdmin = in.readInt();
			member.viewType = in.readInt();
			return member;
		}

		@Override
		public GroupMember[] newArray(int size) {
			return new GroupMember[size];
		}
	};
}
