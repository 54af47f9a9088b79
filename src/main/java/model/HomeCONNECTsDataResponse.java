/*
 * Gives Gson the shape of a listing response: the "FetchedData" JSON array fills a list of Data
 * rows, and count is read next to it. No field has a setter, so values arrive only through Gson
 * deserialization and are read through getters.
 */
package model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The answer of listing_for_tag. */
public class HomeCONNECTsDataResponse {

	/**
	 * The JSON key differs from the field name, so this annotation binds them. The field can be
	 * renamed freely, but the key string must match the server's JSON.
	 */
	@SerializedName("FetchedData")
	private List<Data> datList;
	/**
	 * Has no annotation, so it binds to a JSON key named exactly count. Being an int, it stays 0
	 * when the key is absent.
	 */
	private int count;

	public List<Data> getDatList() {
		return datList;
	}

	public int getCount() {
		return count;
	}

	/**
	 * One listing row. Annotated fields map snake_case or differently named keys; the rest bind by
	 * their exact field names, including the upper-case PSF.
	 */
	public static class Data {

		private String propid;
		@SerializedName("cobroking_fee")
		private String cobrokingFee;
		private String buildingname;
		private String askingprice;
		private String PSF;
		private String street;
		/**
		 * Bound to the "proptype" key, while the field and its getter keep the spelling
		 * propetytype.
		 */
		@SerializedName("proptype")
		private String propetytype;
		@SerializedName("cover_image")
		private String coverImage;
		private String image;
		private String name;
		private String contactno;
		private String posteddate;
		/**
		 * totalTag and alreadyTag are ints, so a missing key leaves them 0 rather than null.
		 */
		@SerializedName("total_tag")
		private int totalTag;
		@SerializedName("already_tag")
		private int alreadyTag;

		public String getPropid() {
			return propid;
		}

		public String getCobrokingFee() {
			return cobrokingFee;
		}

		public String getBuildingname() {
			return buildingname;
		}

		public String getAskingprice() {
			return askingprice;
		}

		public String getPSF() {
			return PSF;
		}

		public String getStreet() {
			return street;
		}

		public String getPropetytype() {
			return propetytype;
		}

		public String getCoverImage() {
			return coverImage;
		}

		public String getImage() {
			return image;
		}

		public String getName() {
			return name;
		}

		public String getContactno() {
			return contactno;
		}

		public String getPosteddate() {
			return posteddate;
		}

		public int getTotalTag() {
			return totalTag;
		}

		public int getAlreadyTag() {
			return alreadyTag;
		}
	}
}
