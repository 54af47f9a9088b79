/*
 * Carries one project lead's id, name, email and contact as strings, each written and read through
 * its own setter and getter with no checks or conversion.
 */
package model;

/** A lead of a project (registration_of_interest_view_leads). */
public class View_Leads {

	/**
	 * The id is kept as a string, so no parsing happens here; every field stays null until its
	 * setter runs.
	 */
	private String id;
	private String name;
	private String email;
	private String contact;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
