/*
 * The Gson target for that answer: the JSON array under "FetchedData" becomes mdata, and the keys
 * of each element fill a Data by matching field names.
 */
package com.garmerex.openhouse;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/** The answer of whos_interested_openhouse. */
public class WhoesInterseted_Model {

	/**
	 * Without the annotation Gson would look for the key "mdata". If the key is absent this stays
	 * null, so callers must check it before iterating.
	 */
	@SerializedName("FetchedData")
	private ArrayList<Data> mdata;

	public ArrayList<Data> getMdata() {
		return mdata;
	}

	public static class Data {

		private String name;
		private String email;
		private String contactno;
		private String team;
		private String buildingname;
		private String askingprice;
		private String builtup;
		private String dateofopenhous;
		private String datestime;
		/**
		 * Stays false after parsing unless the JSON carries a "checked" key; setChecked is the
		 * only setter in Data.
		 */
		private boolean checked;

		public String getName() {
			return name;
		}

		public String getEmail() {
			return email;
		}

		public String getContactno() {
			return contactno;
		}

		public String getTeam() {
			return team;
		}

		public String getBuildingname() {
			return buildingname;
		}

		public String getAskingprice() {
			return askingprice;
		}

		public String getBuiltup() {
			return builtup;
		}

		public String getDateofopenhous() {
			return dateofopenhous;
		}

		public String getDatestime() {
			return datestime;
		}

		public boolean getChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
