/*
 * A plain bean for one open house, holding the listing's details, contact details, up to ten
 * photos and five numbered schedule slots. Each value is kept as the text it was set with, so
 * nothing here parses, formats or checks it. Slot N is made of a date in two forms, a from time
 * and a to time. Only the underscore date getters add logic, falling back to the plain date field.
 * The class is Serializable and its fields are Strings and one boolean, so a whole instance can be
 * put into an Intent or Bundle as it is.
 */
package com.garmerex.openhouse;

import java.io.Serializable;

/**
 * An open house and its listing (my_openhouse, openhouse, agents_linkup_openhouse).
 * open_house_dateN and open_house_date_N are two forms of the same dates; the "openhouse" list sends only the first,
 * so open_house_date_N reads open_house_dateN when it was not set.
 */
public class MyOpenHouse_Model implements Serializable {

	/**
	 * The record's identifier, kept as text like every other value here.
	 */
	private String id;
	private String userid;
	private String property_id;
	/**
	 * The plain date of slot 1. Each slot N pairs open_house_dateN with open_house_from_timeN and
	 * open_house_to_timeN, and any slot that was never set stays null.
	 */
	private String open_house_date1;
	private String open_house_date2;
	private String open_house_date3;
	private String open_house_date4;
	private String open_house_date5;
	/**
	 * Listing details, stored raw: price and built-up area come as text, so a reader that needs
	 * numbers must parse them and handle null first.
	 */
	private String buildingname;
	private String listingtype;
	private String askingprice;
	private String beds;
	private String propgroup;
	private String proptype;
	private String builtup;
	private String district;
	private String estate;
	private String street;
	/**
	 * The contact block (name, contactno, image, email, agentceano), stored exactly as it was set.
	 */
	private String name;
	private String contactno;
	private String image;
	private String email;
	private String agentceano;
	/**
	 * photo1 to photo10 are ten separate fields with no count of how many are filled, so a reader
	 * must check each one for null.
	 */
	private String photo1;
	private String photo2;
	private String photo3;
	private String photo4;
	private String photo5;
	private String photo6;
	private String photo7;
	private String photo8;
	private String photo9;
	private String photo10;
	/**
	 * totaldates and attending are text as well; a reader that needs a number must parse them and
	 * handle the null they hold until set.
	 */
	private String totaldates;
	private String attending;
	/**
	 * The underscore form of the dates; its getters fall back to the plain form when these are
	 * null.
	 */
	private String open_house_date_1;
	private String open_house_date_2;
	private String open_house_date_3;
	private String open_house_date_4;
	private String open_house_date_5;
	/**
	 * Start times of slots 1 to 5, matched to the dates by number.
	 */
	private String open_house_from_time1;
	private String open_house_from_time2;
	private String open_house_from_time3;
	private String open_house_from_time4;
	private String open_house_from_time5;
	/**
	 * End times of slots 1 to 5; nothing here checks that an end falls after its start.
	 */
	private String open_house_to_time1;
	private String open_house_to_time2;
	private String open_house_to_time3;
	private String open_house_to_time4;
	private String open_house_to_time5;
	/**
	 * shedule_date and shedule_time hold one date and time of their own, apart from the five
	 * numbered slots.
	 */
	private String shedule_date;
	private String shedule_time;
	/**
	 * A selection flag that starts false; unlike the text fields it can never be null.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setProperty_id(String property_id) {
		this.property_id = property_id;
	}

	/**
	 * Returns only the plain field, with no fallback the other way round: if only
	 * open_house_date_1 is set, this gives null.
	 */
	public String getOpen_house_date1() {
		return open_house_date1;
	}

	public void setOpen_house_date1(String open_house_date1) {
		this.open_house_date1 = open_house_date1;
	}

	public String getOpen_house_date2() {
		return open_house_date2;
	}

	public void setOpen_house_date2(String open_house_date2) {
		this.open_house_date2 = open_house_date2;
	}

	public String getOpen_house_date3() {
		return open_house_date3;
	}

	public void setOpen_house_date3(String open_house_date3) {
		this.open_house_date3 = open_house_date3;
	}

	public String getOpen_house_date4() {
		return open_house_date4;
	}

	public void setOpen_house_date4(String open_house_date4) {
		this.open_house_date4 = open_house_date4;
	}

	public String getOpen_house_date5() {
		return open_house_date5;
	}

	public void setOpen_house_date5(String open_house_date5) {
		this.open_house_date5 = open_house_date5;
	}

	public String getBuildingname() {
		return buildingname;
	}

	public void setBuildingname(String buildingname) {
		this.buildingname = buildingname;
	}

	public String getListingtype() {
		return listingtype;
	}

	public void setListingtype(String listingtype) {
		this.listingtype = listingtype;
	}

	public String getAskingprice() {
		return askingprice;
	}

	public void setAskingprice(String askingprice) {
		this.askingprice = askingprice;
	}

	public String getBeds() {
		return beds;
	}

	public void setBeds(String beds) {
		this.beds = beds;
	}

	public String getPropgroup() {
		return propgroup;
	}

	public void setPropgroup(String propgroup) {
		this.propgroup = propgroup;
	}

	public String getProptype() {
		return proptype;
	}

	public void setProptype(String proptype) {
		this.proptype = proptype;
	}

	public String getBuiltup() {
		return builtup;
	}

	public void setBuiltup(String builtup) {
		this.builtup = builtup;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getEstate() {
		return estate;
	}

	public void setEstate(String estate) {
		this.estate = estate;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactno() {
		return contactno;
	}

	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAgentceano() {
		return agentceano;
	}

	public void setAgentceano(String agentceano) {
		this.agentceano = agentceano;
	}

	public String getPhoto1() {
		return photo1;
	}

	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}

	public String getPhoto2() {
		return photo2;
	}

	public void setPhoto2(String photo2) {
		this.photo2 = photo2;
	}

	public String getPhoto3() {
		return photo3;
	}

	public void setPhoto3(String photo3) {
		this.photo3 = photo3;
	}

	public String getPhoto4() {
		return photo4;
	}

	public void setPhoto4(String photo4) {
		this.photo4 = photo4;
	}

	public String getPhoto5() {
		return photo5;
	}

	public void setPhoto5(String photo5) {
		this.photo5 = photo5;
	}

	public String getPhoto6() {
		return photo6;
	}

	public void setPhoto6(String photo6) {
		this.photo6 = photo6;
	}

	public String getPhoto7() {
		return photo7;
	}

	public void setPhoto7(String photo7) {
		this.photo7 = photo7;
	}

	public String getPhoto8() {
		return photo8;
	}

	public void setPhoto8(String photo8) {
		this.photo8 = photo8;
	}

	public String getPhoto9() {
		return photo9;
	}

	public void setPhoto9(String photo9) {
		this.photo9 = photo9;
	}

	public String getPhoto10() {
		return photo10;
	}

	public void setPhoto10(String photo10) {
		this.photo10 = photo10;
	}

	public String getTotaldates() {
		return totaldates;
	}

	public void setTotaldates(String totaldates) {
		this.totaldates = totaldates;
	}

	public String getAttending() {
		return attending;
	}

	public void setAttending(String attending) {
		this.attending = attending;
	}

	public String getOpen_house_date_1() {
		// Only null triggers the fallback, so an empty string counts as set. With
		// open_house_date_1 null and open_house_date1 "X", this returns "X"; with both set to "Y"
		// and "X", it returns "Y".
		return open_house_date_1 != null ? open_house_date_1 : open_house_date1;
	}

	/**
	 * Setting null here brings back the fallback to open_house_date1.
	 */
	public void setOpen_house_date_1(String open_house_date_1) {
		this.open_house_date_1 = open_house_date_1;
	}

	public String getOpen_house_date_2() {
		// Same null fallback as slot 1, here to open_house_date2.
		return open_house_date_2 != null ? open_house_date_2 : open_house_date2;
	}

	public void setOpen_house_date_2(String open_house_date_2) {
		this.open_house_date_2 = open_house_date_2;
	}

	public String getOpen_house_date_3() {
		// Same null fallback, to open_house_date3.
		return open_house_date_3 != null ? open_house_date_3 : open_house_date3;
	}

	public void setOpen_house_date_3(String open_house_date_3) {
		this.open_house_date_3 = open_house_date_3;
	}

	public String getOpen_house_date_4() {
		// Same null fallback, to open_house_date4.
		return open_house_date_4 != null ? open_house_date_4 : open_house_date4;
	}

	public void setOpen_house_date_4(String open_house_date_4) {
		this.open_house_date_4 = open_house_date_4;
	}

	public String getOpen_house_date_5() {
		// Same null fallback, to open_house_date5.
		return open_house_date_5 != null ? open_house_date_5 : open_house_date5;
	}

	public void setOpen_house_date_5(String open_house_date_5) {
		this.open_house_date_5 = open_house_date_5;
	}

	public String getOpen_house_from_time1() {
		// Times have no fallback: unlike the dates, a null from time or to time stays null.
		return open_house_from_time1;
	}

	public void setOpen_house_from_time1(String open_house_from_time1) {
		this.open_house_from_time1 = open_house_from_time1;
	}

	public String getOpen_house_from_time2() {
		return open_house_from_time2;
	}

	public void setOpen_house_from_time2(String open_house_from_time2) {
		this.open_house_from_time2 = open_house_from_time2;
	}

	public String getOpen_house_from_time3() {
		return open_house_from_time3;
	}

	public void setOpen_house_from_time3(String open_house_from_time3) {
		this.open_house_from_time3 = open_house_from_time3;
	}

	public String getOpen_house_from_time4() {
		return open_house_from_time4;
	}

	public void setOpen_house_from_time4(String open_house_from_time4) {
		this.open_house_from_time4 = open_house_from_time4;
	}

	public String getOpen_house_from_time5() {
		return open_house_from_time5;
	}

	public void setOpen_house_from_time5(String open_house_from_time5) {
		this.open_house_from_time5 = open_house_from_time5;
	}

	public String getOpen_house_to_time1() {
		return open_house_to_time1;
	}

	public void setOpen_house_to_time1(String open_house_to_time1) {
		this.open_house_to_time1 = open_house_to_time1;
	}

	public String getOpen_house_to_time2() {
		return open_house_to_time2;
	}

	public void setOpen_house_to_time2(String open_house_to_time2) {
		this.open_house_to_time2 = open_house_to_time2;
	}

	public String getOpen_house_to_time3() {
		return open_house_to_time3;
	}

	public void setOpen_house_to_time3(String open_house_to_time3) {
		this.open_house_to_time3 = open_house_to_time3;
	}

	public String getOpen_house_to_time4() {
		return open_house_to_time4;
	}

	public void setOpen_house_to_time4(String open_house_to_time4) {
		this.open_house_to_time4 = open_house_to_time4;
	}

	public String getOpen_house_to_time5() {
		return open_house_to_time5;
	}

	public void setOpen_house_to_time5(String open_house_to_time5) {
		this.open_house_to_time5 = open_house_to_time5;
	}

	public String getShedule_date() {
		// Returns null until it is set; nothing derives it from the numbered slots.
		return shedule_date;
	}

	public void setShedule_date(String shedule_date) {
		this.shedule_date = shedule_date;
	}

	public String getShedule_time() {
		return shedule_time;
	}

	public void setShedule_time(String shedule_time) {
		this.shedule_time = shedule_time;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
