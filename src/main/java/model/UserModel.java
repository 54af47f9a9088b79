/*
 * Holds one user's id, name, email, contact number and team, filled through setters; only the name
 * and email can be read back, through their getters.
 */
package model;

/** A user of users_list (the "posted by" filters). */
public class UserModel {

	/**
	 * Stays 0 until setUserId runs, since an int field defaults to zero.
	 */
	private int userId;
	private String name;
	private String emailId;
	private String contactNo;
	private String team;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public void setTeam(String team) {
		this.team = team;
	}
}
