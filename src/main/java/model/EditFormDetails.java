/*
 * Keeps one form's details in static fields, so a single copy exists for the whole class and every
 * caller reads and writes that same copy. The fields cover record identifiers, the property
 * address, lease duration, renewal and commission format and value pairs, co-broking and warranty
 * text, interpreter details, action, status, create and modify dates, and five seller slots of
 * name, NRIC and address. Each field is public and also has a static getter and setter that only
 * read or assign it, so direct field access and the accessors act on the same value. All fields
 * start as null. No method clears them together, so values from an earlier form remain until each
 * is overwritten.
 */
package model;

/**
 * Has only the implicit constructor and no instance state; an instance holds nothing of its own,
 * and a setter call through it or through the class changes the value every other caller sees.
 */
public class EditFormDetails {

	/**
	 * Every field below starts null; a getter called before its setter returns null, so callers
	 * that build text from these values must handle null themselves.
	 */
	public static String id = null;
	public static String userid = null;
	public static String property_id = null;
	public static String form_name = null;
	public static String agreement_date= null;
	public static String property_name= null;
	public static String block= null;
	public static String street_name= null;
	public static String building_name= null;
	public static String floor= null;
	public static String unit= null;
	public static String postal_code= null;
	public static String duration_of_lease= null;
	public static String renewal_format= null;
	public static String renewal_value= null;
	public static String renewal_commission_format= null;
	public static String renewal_commission_value= null;
	public static String commission_format= null;
	public static String commission_value= null;
	/**
	 * dr_format and dr_value pair like commission_format and commission_value: each pair is two
	 * separate strings, and no code here checks that both are set together.
	 */
	public static String dr_format= null;
	public static String dr_value= null;
	public static String co_broking= null;
	public static String warranty_by_seller= null;
	public static String additional_terms= null;
	public static String by_interpreter= null;
	public static String name_interpreter= null;
	public static String nric_interpreter= null;
	public static String action= null;
	public static String status= null;
	public static String create_date= null;
	public static String modify_date= null;
	public static String pid= null;
	/**
	 * The first seller slot uses unsuffixed names and slots 2 to 5 add a digit, so seller_name is
	 * slot 1 and seller_name2 is slot 2; there is no seller_name1.
	 */
	public static String seller_name= null;
	public static String seller_nric= null;
	public static String seller_address= null;
	public static String seller_name2= null;
	public static String seller_nric2= null;
	public static String seller_address2= null;
	public static String seller_name3= null;
	public static String seller_nric3= null;
	public static String seller_address3= null;
	public static String seller_name4= null;
	public static String seller_nric4= null;
	public static String seller_address4= null;
	public static String seller_name5= null;
	public static String seller_nric5= null;
	public static String seller_address5= null;
	
	/**
	 * Accessors for seller slots 2 to 5 come first in the class and slot 1's come last; the order
	 * has no effect, since each accessor simply returns or assigns its own static field.
	 */
	public static String getSeller_name2() {
		return seller_name2;
	}
	public static void setSeller_name2(String seller_name2) {
		// The class name qualifies the target because the parameter has the same name and shadows
		// the static field; without the qualifier the assignment would change only the parameter
		// and the stored value would stay as it was.
		EditFormDetails.seller_name2 = seller_name2;
	}
	public static String getSeller_nric2() {
		return seller_nric2;
	}
	public static void setSeller_nric2(String seller_nric2) {
		EditFormDetails.seller_nric2 = seller_nric2;
	}
	public static String getSeller_address2() {
		return seller_address2;
	}
	public static void setSeller_address2(String seller_address2) {
		EditFormDetails.seller_address2 = seller_address2;
	}
	public static String getSeller_name3() {
		return seller_name3;
	}
	public static void setSeller_name3(String seller_name3) {
		EditFormDetails.seller_name3 = seller_name3;
	}
	public static String getSeller_nric3() {
		return seller_nric3;
	}
	public static void setSeller_nric3(String seller_nric3) {
		EditFormDetails.seller_nric3 = seller_nric3;
	}
	public static String getSeller_address3() {
		return seller_address3;
	}
	public static void setSeller_address3(String seller_address3) {
		EditFormDetails.seller_address3 = seller_address3;
	}
	public static String getSeller_name4() {
		return seller_name4;
	}
	public static void setSeller_name4(String seller_name4) {
		EditFormDetails.seller_name4 = seller_name4;
	}
	public static String getSeller_nric4() {
		return seller_nric4;
	}
	public static void setSeller_nric4(String seller_nric4) {
		EditFormDetails.seller_nric4 = seller_nric4;
	}
	public static String getSeller_address4() {
		return seller_address4;
	}
	public static void setSeller_address4(String seller_address4) {
		EditFormDetails.seller_address4 = seller_address4;
	}
	public static String getSeller_name5() {
		return seller_name5;
	}
	public static void setSeller_name5(String seller_name5) {
		EditFormDetails.seller_name5 = seller_name5;
	}
	public static String getSeller_nric5() {
		return seller_nric5;
	}
	public static void setSeller_nric5(String seller_nric5) {
		EditFormDetails.seller_nric5 = seller_nric5;
	}
	public static String getSeller_address5() {
		return seller_address5;
	}
	public static void setSeller_address5(String seller_address5) {
		EditFormDetails.seller_address5 = seller_address5;
	}
	public static String getId() {
		return id;
	}
	/**
	 * Like every setter here, this replaces the one shared value, so only one id is held at a time
	 * for the loaded class.
	 */
	public static void setId(String id) {
		EditFormDetails.id = id;
	}
	public static String getUserid() {
		return userid;
	}
	public static void setUserid(String userid) {
		EditFormDetails.userid = userid;
	}
	public static String getProperty_id() {
		return property_id;
	}
	public static void setProperty_id(String property_id) {
		EditFormDetails.property_id = property_id;
	}
	public static String getForm_name() {
		return form_name;
	}
	public static void setForm_name(String form_name) {
		EditFormDetails.form_name = form_name;
	}
	public static String getAgreement_date() {
		return agreement_date;
	}
	public static void setAgreement_date(String agreement_date) {
		EditFormDetails.agreement_date = agreement_date;
	}
	public static String getProperty_name() {
		return property_name;
	}
	public static void setProperty_name(String property_name) {
		EditFormDetails.property_name = property_name;
	}
	/**
	 * These static accessors act on the lowercase block field; DigitalForms has instance accessors
	 * with the same names on its own Block field, and the two are separate stores.
	 */
	public static String getBlock() {
		return block;
	}
	public static void setBlock(String block) {
		EditFormDetails.block = block;
	}
	public static String getStreet_name() {
		return street_name;
	}
	public static void setStreet_name(String street_name) {
		EditFormDetails.street_name = street_name;
	}
	public static String getBuilding_name() {
		return building_name;
	}
	public static void setBuilding_name(String building_name) {
		EditFormDetails.building_name = building_name;
	}
	public static String getFloor() {
		return floor;
	}
	public static void setFloor(String floor) {
		EditFormDetails.floor = floor;
	}
	public static String getUnit() {
		return unit;
	}
	public static void setUnit(String unit) {
		EditFormDetails.unit = unit;
	}
	public static String getPostal_code() {
		return postal_code;
	}
	public static void setPostal_code(String postal_code) {
		EditFormDetails.postal_code = postal_code;
	}
	public static String getDuration_of_lease() {
		return duration_of_lease;
	}
	public static void setDuration_of_lease(String duration_of_lease) {
		EditFormDetails.duration_of_lease = duration_of_lease;
	}
	/**
	 * renewal_format and renewal_value, like renewal_commission_format and
	 * renewal_commission_value, are kept as text; any reading of the value against its format is
	 * left to callers.
	 */
	public static String getRenewal_format() {
		return renewal_format;
	}
	public static void setRenewal_format(String renewal_format) {
		EditFormDetails.renewal_format = renewal_format;
	}
	public static String getRenewal_value() {
		return renewal_value;
	}
	public static void setRenewal_value(String renewal_value) {
		EditFormDetails.renewal_value = renewal_value;
	}
	public static String getRenewal_commission_format() {
		return renewal_commission_format;
	}
	public static void setRenewal_commission_format(String renewal_commission_format) {
		EditFormDetails.renewal_commission_format = renewal_commission_format;
	}
	public static String getRenewal_commission_value() {
		return renewal_commission_value;
	}
	public static void setRenewal_commission_value(String renewal_commission_value) {
		EditFormDetails.renewal_commission_value = renewal_commission_value;
	}
	public static String getCommission_format() {
		return commission_format;
	}
	public static void setCommission_format(String commission_format) {
		EditFormDetails.commission_format = commission_format;
	}
	public static String getCommission_value() {
		return commission_value;
	}
	public static void setCommission_value(String commission_value) {
		EditFormDetails.commission_value = commission_value;
	}
	public static String getDr_format() {
		return dr_format;
	}
	public static void setDr_format(String dr_format) {
		EditFormDetails.dr_format = dr_format;
	}
	public static String getDr_value() {
		return dr_value;
	}
	public static void setDr_value(String dr_value) {
		EditFormDetails.dr_value = dr_value;
	}
	public static String getCo_broking() {
		return co_broking;
	}
	public static void setCo_broking(String co_broking) {
		EditFormDetails.co_broking = co_broking;
	}
	public static String getWarranty_by_seller() {
		return warranty_by_seller;
	}
	public static void setWarranty_by_seller(String warranty_by_seller) {
		EditFormDetails.warranty_by_seller = warranty_by_seller;
	}
	public static String getAdditional_terms() {
		return additional_terms;
	}
	public static void setAdditional_terms(String additional_terms) {
		EditFormDetails.additional_terms = additional_terms;
	}
	public static String getBy_interpreter() {
		return by_interpreter;
	}
	public static void setBy_interpreter(String by_interpreter) {
		EditFormDetails.by_interpreter = by_interpreter;
	}
	public static String getName_interpreter() {
		return name_interpreter;
	}
	public static void setName_interpreter(String name_interpreter) {
		EditFormDetails.name_interpreter = name_interpreter;
	}
	public static String getNric_interpreter() {
		return nric_interpreter;
	}
	public static void setNric_interpreter(String nric_interpreter) {
		EditFormDetails.nric_interpreter = nric_interpreter;
	}
	/**
	 * action and status are free strings with no allowed set enforced here; whatever is assigned
	 * is returned unchanged.
	 */
	public static String getAction() {
		return action;
	}
	public static void setAction(String action) {
		EditFormDetails.action = action;
	}
	public static String getStatus() {
		return status;
	}
	public static void setStatus(String status) {
		EditFormDetails.status = status;
	}
	/**
	 * create_date and modify_date are strings, so setting them performs no date parsing and no
	 * check that one comes after the other.
	 */
	public static String getCreate_date() {
		return create_date;
	}
	public static void setCreate_date(String create_date) {
		EditFormDetails.create_date = create_date;
	}
	public static String getModify_date() {
		return modify_date;
	}
	public static void setModify_date(String modify_date) {
		EditFormDetails.modify_date = modify_date;
	}
	/**
	 * pid is a separate field from id and property_id; setting one never changes the others.
	 */
	public static String getPid() {
		return pid;
	}
	public static void setPid(String pid) {
		EditFormDetails.pid = pid;
	}
	public static String getSeller_name() {
		return seller_name;
	}
	public static void setSeller_name(String seller_name) {
		EditFormDetails.seller_name = seller_name;
	}
	public static String getSeller_nric() {
		return seller_nric;
	}
	public static void setSeller_nric(String seller_nric) {
		EditFormDetails.seller_nric = seller_nric;
	}
	public static String getSeller_address() {
		return seller_address;
	}
	public static void setSeller_address(String seller_address) {
		EditFormDetails.seller_address = seller_address;
	}
}
