/*
 * Holds the text values for one digital form as a serializable bean. It has five numbered seller
 * slots, each with a date, name, NRIC and address, plus property address, commission, disclosure,
 * interpreter and landlord lease fields, a building id, a date and a time. Every instance field is
 * a String with a plain getter and setter pair that stores and returns the reference unchanged,
 * with no checks or conversion. One PropertyData is held statically, so all instances share it and
 * it sits outside each object's serialized state. Most fields start as "" so their getters return
 * no null until a caller sets one; building_id, date and time start as null.
 */
package model;

import java.io.Serializable;

public class DigitalForms implements Serializable{

	/**
	 * Fixed at 1L, so earlier serialized forms still deserialize after fields are added or
	 * removed. A removed field's stored value is dropped. A new field gets null rather than its ""
	 * initializer, because field initializers of a Serializable class do not run during
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Static, so one value is shared by every DigitalForms and by every caller of the static
	 * accessors. Java serialization skips static fields, so a deserialized form does not carry it.
	 * It stays null until setPropertyData is called.
	 */
	private static PropertyData propertyData;
	
	/**
	 * Package-private like the other fields, so classes in package model can read or write it
	 * directly without the accessors; it starts null, unlike the "" defaults below.
	 */
	String building_id;
	
	/**
	 * Returns the shared value last stored by setPropertyData, or null if none was stored.
	 */
	public static PropertyData getPropertyData() {
		return propertyData;
	}
	/**
	 * Replaces the value for all instances at once; the class name qualifies the target because
	 * the parameter shadows the static field.
	 */
	public static void setPropertyData(PropertyData propertyData) {
		DigitalForms.propertyData = propertyData;
	}
	
	/**
	 * Seller slot 1; slots 2 to 5 below repeat the same four fields with the next digit, and each
	 * slot has its own getter and setter pair. Starting as "" lets a caller concatenate or compare
	 * an unfilled slot without a null check.
	 */
	String date1 = "";
	String seller1name= "";
	String seller1nric= "";
	String seller1address= "";
	
	String date2 = "";
	String seller2name= "";
	String seller2nric= "";
	String seller2address= "";
	
	String date3 = "";
	String seller3name= "";
	String seller3nric= "";
	String seller3address= "";
	
	String date4 = "";
	String seller4name= "";
	String seller4nric= "";
	String seller4address= "";
	
	String date5 = "";
	String seller5name= "";
	String seller5nric= "";
	String seller5address= "";
	
	String propertyname = "";
	String streetname = "";
	String buildingname = "";
	String unit1 = "";
	String unit2 = "";
	String postalcode = "";
	/**
	 * Capitalised unlike its neighbours; its accessors are still named getBlock and setBlock.
	 */
	String Block  = "";
	String commision = "";
	String commision_format = "";
	String disclosure = "";
	String doesnot = "";
	
	/**
	 * may and maynot, like doesnot above, are separate strings, so nothing here keeps one of a
	 * pair empty when the other is set; whatever fills the form decides which one carries a value.
	 */
	String may = "";
	String maynot = "";
	
	String theowner = "";
	String dulyAuthorized = "";
	
	String additional = "";
	String nameofinterpreter = "";
	String nricinterpreter = "";
	String by_interpreter = "";
	
	/**
	 * Landlord lease and commission terms, including commision_Ammount and commision_Rate, are
	 * stored as text, so any numeric parsing or formatting happens in the caller.
	 */
	String landlord_leaseDuration = "";
	String shell_ornot = "";
	String renewal_edit = "";
	String renewal_lease_byLandLord = "";
	String commision_Ammount = "";
	String renewal_format = "";
	String renewal_value = "";
	
	String commision_Rate = "";
	String disclosure_Have_orHavenot= "";
	String warrant_byLandLord = "";
	String additional_Terms_byLandlord = "";
		
	/**
	 * Each getter returns the stored reference and each setter overwrites it, accepting null or
	 * any string without validation; a setter given null replaces the "" default, after which the
	 * getter returns null.
	 */
	public String getDate1() {
		return date1;
	}
	public void setDate1(String date1) {
		this.date1 = date1;
	}
	public String getSeller1name() {
		return seller1name;
	}
	public void setSeller1name(String seller1name) {
		this.seller1name = seller1name;
	}
	public String getSeller1nric() {
		return seller1nric;
	}
	public void setSeller1nric(String seller1nric) {
		this.seller1nric = seller1nric;
	}
	public String getSeller1address() {
		return seller1address;
	}
	public void setSeller1address(String seller1address) {
		this.seller1address = seller1address;
	}
	public String getPropertyname() {
		return propertyname;
	}
	public void setPropertyname(String propertyname) {
		this.propertyname = propertyname;
	}
	public String getStreetname() {
		return streetname;
	}
	public void setStreetname(String streetname) {
		this.streetname = streetname;
	}
	public String getBuildingname() {
		return buildingname;
	}
	public void setBuildingname(String buildingname) {
		this.buildingname = buildingname;
	}
	public String getUnit1() {
		return unit1;
	}
	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}
	public String getUnit2() {
		return unit2;
	}
	public void setUnit2(String unit2) {
		this.unit2 = unit2;
	}
	public String getPostalcode() {
		return postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getCommision() {
		return commision;
	}
	public void setCommision(String commision) {
		this.commision = commision;
	}
	public String getDisclosure() {
		return disclosure;
	}
	public void setDisclosure(String disclosure) {
		this.disclosure = disclosure;
	}
	public String getAdditional() {
		return additional;
	}
	public void setAdditional(String additional) {
		this.additional = additional;
	}
	public String getNameofinterpreter() {
		return nameofinterpreter;
	}
	public void setNameofinterpreter(String nameofinterpreter) {
		this.nameofinterpreter = nameofinterpreter;
	}
	/**
	 * getNricinterpreter here and setNricinterpreter further down still act on the same field; the
	 * order of members in the class has no effect.
	 */
	public String getNricinterpreter() {
		return nricinterpreter;
	}
	public String getDoesnot() {
		return doesnot;
	}
	public void setDoesnot(String doesnot) {
		this.doesnot = doesnot;
	}
	public String getMay() {
		return may;
	}
	public void setMay(String may) {
		this.may = may;
	}
	public String getMaynot() {
		return maynot;
	}
	public void setMaynot(String maynot) {
		this.maynot = maynot;
	}
	public String getTheowner() {
		return theowner;
	}
	public void setTheowner(String theowner) {
		this.theowner = theowner;
	}
	public String getDulyAuthorized() {
		return dulyAuthorized;
	}
	public void setDulyAuthorized(String dulyAuthorized) {
		this.dulyAuthorized = dulyAuthorized;
	}
	public void setNricinterpreter(String nricinterpreter) {
		this.nricinterpreter = nricinterpreter;
	}
	public String getDate2() {
		return date2;
	}
	public void setDate2(String date2) {
		this.date2 = date2;
	}
	public String getSeller2name() {
		return seller2name;
	}
	public void setSeller2name(String seller2name) {
		this.seller2name = seller2name;
	}
	public String getSeller2nric() {
		return seller2nric;
	}
	public void setSeller2nric(String seller2nric) {
		this.seller2nric = seller2nric;
	}
	public String getSeller2address() {
		return seller2address;
	}
	public void setSeller2address(String seller2address) {
		this.seller2address = seller2address;
	}
	public String getDate3() {
		return date3;
	}
	public void setDate3(String date3) {
		this.date3 = date3;
	}
	public String getSeller3name() {
		return seller3name;
	}
	public void setSeller3name(String seller3name) {
		this.seller3name = seller3name;
	}
	public String getSeller3nric() {
		return seller3nric;
	}
	public void setSeller3nric(String seller3nric) {
		this.seller3nric = seller3nric;
	}
	public String getSeller3address() {
		return seller3address;
	}
	public void setSeller3address(String seller3address) {
		this.seller3address = seller3address;
	}
	public String getDate4() {
		return date4;
	}
	public void setDate4(String date4) {
		this.date4 = date4;
	}
	public String getSeller4name() {
		return seller4name;
	}
	public void setSeller4name(String seller4name) {
		this.seller4name = seller4name;
	}
	public String getSeller4nric() {
		return seller4nric;
	}
	public void setSeller4nric(String seller4nric) {
		this.seller4nric = seller4nric;
	}
	public String getSeller4address() {
		return seller4address;
	}
	public void setSeller4address(String seller4address) {
		this.seller4address = seller4address;
	}
	public String getDate5() {
		return date5;
	}
	public void setDate5(String date5) {
		this.date5 = date5;
	}
	public String getSeller5name() {
		return seller5name;
	}
	public void setSeller5name(String seller5name) {
		this.seller5name = seller5name;
	}
	public String getSeller5nric() {
		return seller5nric;
	}
	public void setSeller5nric(String seller5nric) {
		this.seller5nric = seller5nric;
	}
	public String getSeller5address() {
		return seller5address;
	}
	public void setSeller5address(String seller5address) {
		this.seller5address = seller5address;
	}
	public String getCommision_format() {
		return commision_format;
	}
	public void setCommision_format(String commision_format) {
		this.commision_format = commision_format;
	}
	public String getBy_interpreter() {
		return by_interpreter;
	}
	public void setBy_interpreter(String by_interpreter) {
		this.by_interpreter = by_interpreter;
	}
	public String getLandlord_leaseDuration() {
		return landlord_leaseDuration;
	}
	public void setLandlord_leaseDuration(String landlord_leaseDuration) {
		this.landlord_leaseDuration = landlord_leaseDuration;
	}
	public String getShell_ornot() {
		return shell_ornot;
	}
	public void setShell_ornot(String shell_ornot) {
		this.shell_ornot = shell_ornot;
	}
	public String getRenewal_lease_byLandLord() {
		return renewal_lease_byLandLord;
	}
	public void setRenewal_lease_byLandLord(String renewal_lease_byLandLord) {
		this.renewal_lease_byLandLord = renewal_lease_byLandLord;
	}
	public String getCommision_Ammount() {
		return commision_Ammount;
	}
	public void setCommision_Ammount(String commision_Ammount) {
		this.commision_Ammount = commision_Ammount;
	}
	public String getCommision_Rate() {
		return commision_Rate;
	}
	public void setCommision_Rate(String commision_Rate) {
		this.commision_Rate = commision_Rate;
	}
	public String getDisclosure_Have_orHavenot() {
		return disclosure_Have_orHavenot;
	}
	public void setDisclosure_Have_orHavenot(String disclosure_Have_orHavenot) {
		this.disclosure_Have_orHavenot = disclosure_Have_orHavenot;
	}
	public String getWarrant_byLandLord() {
		return warrant_byLandLord;
	}
	public void setWarrant_byLandLord(String warrant_byLandLord) {
		this.warrant_byLandLord = warrant_byLandLord;
	}
	public String getAdditional_Terms_byLandlord() {
		return additional_Terms_byLandlord;
	}
	public void setAdditional_Terms_byLandlord(String additional_Terms_byLandlord) {
		this.additional_Terms_byLandlord = additional_Terms_byLandlord;
	}
	public String getBlock() {
		return Block;
	}
	/**
	 * The parameter is lowercase while the field is Block, so the plain assignment reaches the
	 * field without a this. qualifier.
	 */
	public void setBlock(String block) {
		Block = block;
	}
	public String getRenewal_format() {
		return renewal_format;
	}
	public void setRenewal_format(String renewal_format) {
		this.renewal_format = renewal_format;
	}
	public String getRenewal_value() {
		return renewal_value;
	}
	public void setRenewal_value(String renewal_value) {
		this.renewal_value = renewal_value;
	}
	public String getRenewal_edit() {
		return renewal_edit;
	}
	public void setRenewal_edit(String renewal_edit) {
		this.renewal_edit = renewal_edit;
	}
	/**
	 * Starts as null, so getDate returns null until set, unlike the numbered date1 to date5 fields
	 * which start as "".
	 */
	String date;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getBuilding_id() {
		return building_id;
	}
	public void setBuilding_id(String building_id) {
		this.building_id = building_id;
	}
	/**
	 * Reads the field time declared below; Java lets methods use fields declared later in the
	 * class. Returns null until setTime is called.
	 */
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	String time;
	
	

}
