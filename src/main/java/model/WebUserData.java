/*
 * Carries one web-portal login as seven strings, namely the site, site name, username, password,
 * blast, check and logicRec values, each written and read through a plain setter and getter with
 * no validation.
 */
package model;

/** A web-portal login (my_web_users): check is "loginstatus", logicRec is "LoginRec". */
public class WebUserData {

	/**
	 * Every field starts null and keeps exactly what its setter was given, so a reader should
	 * expect null for any value never set.
	 */
	private String website;
	private String username;
	/**
	 * The password is held as the given string, with no hashing or encoding.
	 */
	private String password;
	private String websitename;
	private String blast;
	private String check;
	private String logicRec;

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getWebsitename() {
		return websitename;
	}

	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}

	public String getBlast() {
		return blast;
	}

	public void setBlast(String blast) {
		this.blast = blast;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getLogicRec() {
		return logicRec;
	}

	public void setLogicRec(String logicRec) {
		this.logicRec = logicRec;
	}
}
