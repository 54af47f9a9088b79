/*
 * Mutable bean for one group member: identity and contact strings, null until set, plus a checked
 * flag that a selection list can toggle.
 */
package model;

/** A member of one of the user's groups (get_group_name_and_users). */
public class MyGroupData {

	private String userid;
	private String name;
	private String email;
	private String contactno;
	/**
	 * Starts false, so a new member reads as unselected until setChecked(true) is called.
	 */
	private boolean checked;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContactno() {
		return contactno;
	}

	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
