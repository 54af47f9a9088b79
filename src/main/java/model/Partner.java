/*
 * Models a two-level JSON answer for Gson: each Partner carries a category name and its "child"
 * array as a list of Child companies. Each Child holds read-only contact details.
 */
package model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** A category of partners and its companies. */
public class Partner {

	@SerializedName("category_name")
	private String categoryName;
	@SerializedName("child")
	private List<Child> childList;

	public String getCategoryName() {
		return categoryName;
	}

	public List<Child> getChildList() {
		return childList;
	}

	/**
	 * The only setter in the file. It stores the given list reference rather than a copy, so later
	 * changes to that list show through getChildList.
	 */
	public void setChildList(List<Child> childList) {
		this.childList = childList;
	}

	/**
	 * Every field here binds by its own name except companyName, which maps the "company_name"
	 * key.
	 */
	public static class Child {

		private String image;
		@SerializedName("company_name")
		private String companyName;
		private String address;
		private String email;
		private String contact;
		private String url;

		public String getImage() {
			return image;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getAddress() {
			return address;
		}

		public String getEmail() {
			return email;
		}

		public String getContact() {
			return contact;
		}

		public String getUrl() {
			return url;
		}
	}
}
