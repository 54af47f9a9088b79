/*
 * A Gson target that reads result and msg by their own names and takes the group list from
 * "FetchedData".
 */
package com.garmerex.group;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The answer of get_users_groups, delete_group, remove_users_from_group and edit_group_add_users. */
public class GroupResponse {

	private boolean result;
	private String msg;
	@SerializedName("FetchedData")
	private List<Group> groups;

	public boolean isResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Null when the answer has no FetchedData key, because Gson leaves missing fields unset.
	 */
	public List<Group> getGroups() {
		return groups;
	}
}
