package model;

/** A group of get_group_name_according_user; userId holds the group's "id". */
public class GroupModel {

	private String userId;
	private String groupName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
