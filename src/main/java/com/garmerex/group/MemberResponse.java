package com.garmerex.group;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The answer of get_all_groups_members. */
public class MemberResponse {

	/**
	 * Gson fills this from the answer's "FetchedData" array; it stays null when that key is
	 * absent.
	 */
	@SerializedName("FetchedData")
	private List<GroupMember> groupMembers;

	public List<GroupMember> getGroupMembers() {
		return groupMembers;
	}
}
