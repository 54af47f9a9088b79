/*
 * Holds one user's profile as nineteen String fields, all null until their setters run because
 * none has an initializer. Every field has a setter, but only name and contactno can be read back,
 * through getName and getContactno.
 */
package model;

/** A user's profile (get_user_information). */
public class USER_DATA {

	private String defaultdescription;
	private String name;
	private String image;
	private String bio;
	private String gender;
	private String designation;
	private String agentceano;
	private String company;
	private String contactno;
	private String website;
	/**
	 * reposthour, optedout and groupnotifications are kept as text rather than numbers or
	 * booleans, so whatever string is set is stored unchanged.
	 */
	private String reposthour;
	private String optedout;
	private String groupnotifications;
	private String authid;
	private String facebookname;
	private String facebookpicture;
	private String since;
	/**
	 * monthlycredits and monthlylimit are Strings. Comparing them as numbers needs parsing, and a
	 * null or empty value will not parse.
	 */
	private String monthlycredits;
	private String monthlylimit;

	public void setDefaultdescription(String defaultdescription) {
		this.defaultdescription = defaultdescription;
	}

	/**
	 * Returns null for a profile whose name was never set, unlike PropertyData, whose strings
	 * default to empty.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public void setAgentceano(String agentceano) {
		this.agentceano = agentceano;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContactno() {
		return contactno;
	}

	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setReposthour(String reposthour) {
		this.reposthour = reposthour;
	}

	public void setOptedout(String optedout) {
		this.optedout = optedout;
	}

	public void setGroupnotifications(String groupnotifications) {
		this.groupnotifications = groupnotifications;
	}

	public void setAuthid(String authid) {
		this.authid = authid;
	}

	public void setFacebookname(String facebookname) {
		this.facebookname = facebookname;
	}

	public void setFacebookpicture(String facebookpicture) {
		this.facebookpicture = facebookpicture;
	}

	public void setSince(String since) {
		this.since = since;
	}

	public void setMonthlycredits(String monthlycredits) {
		this.monthlycredits = monthlycredits;
	}

	public void setMonthlylimit(String monthlylimit) {
		this.monthlylimit = monthlylimit;
	}
}
