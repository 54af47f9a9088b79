/*
 * Describes a lead row for Gson: the outer class only scopes the static Data type, whose fields
 * are filled from JSON and exposed through getters only.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** Leads: one row is a Data. */
public class LeadResponse {

	public static class Data {

		private String image;
		private String name;
		private String contactno;
		private String company;
		private String remarks;
		/**
		 * added_by and created_date are snake_case in the JSON and need annotations; the other
		 * fields bind by their own names.
		 */
		@SerializedName("added_by")
		private String addedBy;
		private String postedby;
		private String mobileno;
		@SerializedName("created_date")
		private String createdDate;

		public String getImage() {
			return image;
		}

		public String getName() {
			return name;
		}

		public String getContactno() {
			return contactno;
		}

		public String getCompany() {
			return company;
		}

		public String getRemarks() {
			return remarks;
		}

		public String getAddedBy() {
			return addedBy;
		}

		public String getPostedby() {
			return postedby;
		}

		public String getMobileno() {
			return mobileno;
		}

		public String getCreatedDate() {
			return createdDate;
		}
	}
}
