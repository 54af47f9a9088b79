/*
 * Carries every attribute of one property listing as a flat, mutable bean whose String fields
 * start as "" rather than null, alongside a few int and boolean fields. Because it is
 * Serializable, an instance can be written out and rebuilt whole, but the static propertyData slot
 * is not part of that state. Most members are plain get/set pairs. Some setters are aliases that
 * write the same field, and some fields have only a setter. updateWebsiteCount is the one method
 * with logic. It reads the site count, four posting flags and total_Website, so those should be
 * set before it runs.
 */
package model;

import java.io.Serializable;

/** One listing: the wizards' working copy (the "object" extra) and a row of the listing lists. */
public class PropertyData implements Serializable {

	/**
	 * Static, so one value is shared by every PropertyData in the process and is skipped when an
	 * instance is serialized. Only setPropertyData writes it, and the class has no getter for it.
	 */
	private static PropertyData propertyData;

	/**
	 * Every String field is initialised to "", so a fresh instance returns empty strings, not
	 * null, from its getters. updateWebsiteCount depends on this for total_Website. A setter given
	 * null stores null, and that default is lost.
	 */
	private String action = "";
	private String action1 = "";
	private String adtitle = "";
	private String agreement_date = "";
	private String aircon = "";
	private String amentities = "";
	private String askingprice = "";
	private String authId = "";
	private String authorized = "";
	private String availability = "";
	private String bankvaluation = "";
	private String baths = "";
	private String beds = "";
	private String block = "";
	private String buildingname = "";
	private String builtup = "";
	private String carpark = "";
	private String ceilingh = "";
	/**
	 * Plain selection flag, false on a new instance. As a primitive boolean it serializes with the
	 * rest of the object.
	 */
	private boolean checked;
	private String child_check = "";
	private String city = "";
	private String cobroke = "";
	private String consent = "";
	private String consentgroups = "";
	/**
	 * count is a String with no getter. It is unrelated to the local variable of the same name in
	 * updateWebsiteCount and is never read by it.
	 */
	private String count = "";
	private String country = "";
	private String cover_image = "";
	private String current_status = "";
	private String date = "";
	private String deleteall = "";
	private String description = "";
	private String district = "";
	private String embed = "";
	private String estate = "";
	/**
	 * Read only by updateWebsiteCount, which counts it as one posted site when it equals "1".
	 * There is no getter.
	 */
	private String estate_butler = "";
	private String facebookmessage = "";
	private String facilities = "";
	private String facing = "";
	private String familyhall = "";
	private String featured = "";
	private String fixture1 = "";
	private String fixture2 = "";
	private String fixtures = "";
	private String floor = "";
	private String floorplan_img1 = "";
	private String form_name = "";
	private String furnished = "";
	private String furniture = "";
	private String groups = "";
	private String guruqualityratio = "";
	private String ids = "";
	private String inaction = "";
	private String landarea = "";
	/**
	 * A separate field from longitude below; setLangitude and setLongitude each write only their
	 * own field, so the two can disagree.
	 */
	private String langitude = "";
	private String leaseterm = "";
	private String level = "";
	private String lift = "";
	private String listingsorder = "";
	private String listingtype = "";
	private String longitude = "";
	private String maidroom = "";
	private String maintenance = "";
	private String measurecodeInList = "";
	/**
	 * Starting value of the tally in updateWebsiteCount. It is an int, so it is 0 until
	 * setNoofwebsites_selected runs, and there is no getter.
	 */
	private int noofwebsites_selected;
	private String orderdate = "";
	private String outdoor = "";
	private String overseasestate = "";
	private String parentid = "";
	private String phonesystem = "";
	/**
	 * Photos live in ten separate fields, photo1 to photo10, each with its own accessors. Code
	 * that handles all of them must name each one; there is no list or index.
	 */
	private String photo1 = "";
	private String photo10 = "";
	private String photo2 = "";
	private String photo3 = "";
	private String photo4 = "";
	private String photo5 = "";
	private String photo6 = "";
	private String photo7 = "";
	private String photo8 = "";
	private String photo9 = "";
	private String pos = "";
	private String postalcode = "";
	private String posteddate = "";
	private String postedon = "";
	private String poster = "";
	private String posttofacebook = "";
	private String pricetype = "";
	private String priority = "";
	private String propgroup = "";
	/**
	 * propgroupInList and measurecodeInList are their own fields. setPropgroup never updates
	 * propgroupInList, and the reverse is also true.
	 */
	private String propgroupInList = "";
	private String propid = "";
	private String proptype = "";
	/**
	 * put_for_tag is an int, 0 by default, while total_tag below is a String. The two are read and
	 * written independently.
	 */
	private int put_for_tag;
	private String rankingdate = "";
	private String rankingposition = "";
	private String remarks = "";
	private String reposted = "";
	private String repostedit = "";
	private String reposthour = "";
	private String roomtype = "";
	private String schedule = "";
	private String seller_name = "";
	private String seller_nric = "";
	private String servername = "";
	private String specialf = "";
	private String stack = "";
	private String status = "";
	private String storey = "";
	/**
	 * Each outside site has a separate post id and posting status. str99CoPostId and strSRXGetId
	 * have setters only, while the two status fields also have getters and alias setters.
	 */
	private String str99CoPostId = "";
	private String str99CoPostingStatus = "";
	private String street = "";
	private String strSRXGetId = "";
	private String strSRXPostingStatus = "";
	private String tags = "";
	private String tenure = "";
	private String topdate = "";
	private String total_tag = "";
	/**
	 * Empty until set. updateWebsiteCount fills it only while it is still empty, so any non-empty
	 * value here takes precedence over the computed tally.
	 */
	private String total_Website = "";
	/**
	 * Counted by updateWebsiteCount as a posted site when it is exactly "1"; it has a setter only.
	 */
	private String truuue = "";
	private String unit = "";
	private String unitlevelrange = "";
	private String unitt = "";
	private String userpriority = "";
	/**
	 * video to video5 and videourl are six independent strings; setting one never changes another.
	 */
	private String video = "";
	private String video2 = "";
	private String video3 = "";
	private String video4 = "";
	private String video5 = "";
	private String videourl = "";
	private String watermark = "";
	private String websites = "";

	public String getAction() {
		return action;
	}

	/**
	 * Like every setter here, it assigns the argument as is. A null or untrimmed string is stored
	 * unchanged and returned by the matching getter.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public String getAction1() {
		return action1;
	}

	public void setAction1(String action1) {
		this.action1 = action1;
	}

	public String getAdtitle() {
		return adtitle;
	}

	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}

	public String getAgreement_date() {
		return agreement_date;
	}

	public void setAgreement_date(String agreement_date) {
		this.agreement_date = agreement_date;
	}

	public String getAircon() {
		return aircon;
	}

	public void setAircon(String aircon) {
		this.aircon = aircon;
	}

	public String getAmentities() {
		return amentities;
	}

	public void setAmentities(String amentities) {
		this.amentities = amentities;
	}

	public String getAskingprice() {
		return askingprice;
	}

	public void setAskingprice(String askingprice) {
		this.askingprice = askingprice;
	}

	/**
	 * authId has no getter in this class, so a value set here can be read only inside PropertyData
	 * or from its serialized form.
	 */
	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getAuthorized() {
		return authorized;
	}

	public void setAuthorized(String authorized) {
		this.authorized = authorized;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getBankvaluation() {
		return bankvaluation;
	}

	public void setBankvaluation(String bankvaluation) {
		this.bankvaluation = bankvaluation;
	}

	public String getBaths() {
		return baths;
	}

	public void setBaths(String baths) {
		this.baths = baths;
	}

	public String getBeds() {
		return beds;
	}

	public void setBeds(String beds) {
		this.beds = beds;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}

	public String getBuildingname() {
		return buildingname;
	}

	public void setBuildingname(String buildingname) {
		this.buildingname = buildingname;
	}

	public String getBuiltup() {
		return builtup;
	}

	public void setBuiltup(String builtup) {
		this.builtup = builtup;
	}

	public String getCarpark() {
		return carpark;
	}

	public void setCarpark(String carpark) {
		this.carpark = carpark;
	}

	public String getCeilingh() {
		return ceilingh;
	}

	public void setCeilingh(String ceilingh) {
		this.ceilingh = ceilingh;
	}

	/**
	 * Named getChecked rather than isChecked; it returns false until setChecked(true) is called.
	 */
	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getChild_check() {
		return child_check;
	}

	public void setChild_check(String child_check) {
		this.child_check = child_check;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCobroke() {
		return cobroke;
	}

	public void setCobroke(String cobroke) {
		this.cobroke = cobroke;
	}

	public String getConsent() {
		return consent;
	}

	public void setConsent(String consent) {
		this.consent = consent;
	}

	public String getConsentgroups() {
		return consentgroups;
	}

	public void setConsentgroups(String consentgroups) {
		this.consentgroups = consentgroups;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public String getCurrent_status() {
		return current_status;
	}

	public void setCurrent_status(String current_status) {
		this.current_status = current_status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDeleteall() {
		return deleteall;
	}

	public void setDeleteall(String deleteall) {
		this.deleteall = deleteall;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getEmbed() {
		return embed;
	}

	public void setEmbed(String embed) {
		this.embed = embed;
	}

	public String getEstate() {
		return estate;
	}

	public void setEstate(String estate) {
		this.estate = estate;
	}

	/**
	 * The stored value feeds updateWebsiteCount. Only the exact string "1" adds one, so "true",
	 * "01" or " 1" count as not posted.
	 */
	public void setEstate_butler(String estate_butler) {
		this.estate_butler = estate_butler;
	}

	public String getFacebookmessage() {
		return facebookmessage;
	}

	public void setFacebookmessage(String facebookmessage) {
		this.facebookmessage = facebookmessage;
	}

	public String getFacilities() {
		return facilities;
	}

	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}

	public String getFacing() {
		return facing;
	}

	public void setFacing(String facing) {
		this.facing = facing;
	}

	public String getFamilyhall() {
		return familyhall;
	}

	public void setFamilyhall(String familyhall) {
		this.familyhall = familyhall;
	}

	public String getFeatured() {
		return featured;
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	public String getFixture1() {
		return fixture1;
	}

	public void setFixture1(String fixture1) {
		this.fixture1 = fixture1;
	}

	public String getFixture2() {
		return fixture2;
	}

	public void setFixture2(String fixture2) {
		this.fixture2 = fixture2;
	}

	public String getFixtures() {
		return fixtures;
	}

	public void setFixtures(String fixtures) {
		this.fixtures = fixtures;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	/**
	 * Writes the same floor field as setFloor, so whichever runs last wins: setFloor("5") then
	 * setFloorl("6") leaves getFloor() returning "6".
	 */
	public void setFloorl(String floorl) {
		this.floor = floorl;
	}

	public String getFloorplan_img1() {
		return floorplan_img1;
	}

	public void setFloorplan_img1(String floorplan_img1) {
		this.floorplan_img1 = floorplan_img1;
	}

	public String getForm_name() {
		return form_name;
	}

	public void setForm_name(String form_name) {
		this.form_name = form_name;
	}

	public String getFurnished() {
		return furnished;
	}

	public void setFurnished(String furnished) {
		this.furnished = furnished;
	}

	public String getFurniture() {
		return furniture;
	}

	public void setFurniture(String furniture) {
		this.furniture = furniture;
	}

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public String getGuruqualityratio() {
		return guruqualityratio;
	}

	public void setGuruqualityratio(String guruqualityratio) {
		this.guruqualityratio = guruqualityratio;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getInaction() {
		return inaction;
	}

	public void setInaction(String inaction) {
		this.inaction = inaction;
	}

	public String getLandarea() {
		return landarea;
	}

	public void setLandarea(String landarea) {
		this.landarea = landarea;
	}

	public String getLangitude() {
		return langitude;
	}

	public void setLangitude(String langitude) {
		this.langitude = langitude;
	}

	public String getLeaseterm() {
		return leaseterm;
	}

	public void setLeaseterm(String leaseterm) {
		this.leaseterm = leaseterm;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLift() {
		return lift;
	}

	public void setLift(String lift) {
		this.lift = lift;
	}

	public String getListingsorder() {
		return listingsorder;
	}

	public void setListingsorder(String listingsorder) {
		this.listingsorder = listingsorder;
	}

	public String getListingtype() {
		return listingtype;
	}

	public void setListingtype(String listingtype) {
		this.listingtype = listingtype;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMaidroom() {
		return maidroom;
	}

	public void setMaidroom(String maidroom) {
		this.maidroom = maidroom;
	}

	public String getMaintenance() {
		return maintenance;
	}

	public void setMaintenance(String maintenance) {
		this.maintenance = maintenance;
	}

	public String getMeasurecodeInList() {
		return measurecodeInList;
	}

	public void setMeasurecodeInList(String measurecodeInList) {
		this.measurecodeInList = measurecodeInList;
	}

	/**
	 * Sets the base of the tally, and updateWebsiteCount adds the flags on top: 3 here plus two
	 * flags equal to "1" gives 5. The value is not range-checked, so a negative number lowers the
	 * result.
	 */
	public void setNoofwebsites_selected(int noofwebsites_selected) {
		this.noofwebsites_selected = noofwebsites_selected;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public String getOutdoor() {
		return outdoor;
	}

	public void setOutdoor(String outdoor) {
		this.outdoor = outdoor;
	}

	public String getOverseasestate() {
		return overseasestate;
	}

	public void setOverseasestate(String overseasestate) {
		this.overseasestate = overseasestate;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getPhonesystem() {
		return phonesystem;
	}

	public void setPhonesystem(String phonesystem) {
		this.phonesystem = phonesystem;
	}

	public String getPhoto1() {
		return photo1;
	}

	public void setPhoto1(String photo1) {
		this.photo1 = photo1;
	}

	public String getPhoto10() {
		return photo10;
	}

	public void setPhoto10(String photo10) {
		this.photo10 = photo10;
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

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getPosteddate() {
		return posteddate;
	}

	public void setPosteddate(String posteddate) {
		this.posteddate = posteddate;
	}

	public String getPostedon() {
		return postedon;
	}

	public void setPostedon(String postedon) {
		this.postedon = postedon;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPosttofacebook() {
		return posttofacebook;
	}

	public void setPosttofacebook(String posttofacebook) {
		this.posttofacebook = posttofacebook;
	}

	public String getPricetype() {
		return pricetype;
	}

	public void setPricetype(String pricetype) {
		this.pricetype = pricetype;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getPropgroup() {
		return propgroup;
	}

	public void setPropgroup(String propgroup) {
		this.propgroup = propgroup;
	}

	public String getPropgroupInList() {
		return propgroupInList;
	}

	/**
	 * Writes only propgroupInList; getPropgroup keeps returning whatever setPropgroup stored.
	 */
	public void setPropgroupInList(String propgroupInList) {
		this.propgroupInList = propgroupInList;
	}

	public String getPropid() {
		return propid;
	}

	public void setPropid(String propid) {
		this.propid = propid;
	}

	public String getProptype() {
		return proptype;
	}

	public void setProptype(String proptype) {
		this.proptype = proptype;
	}

	/**
	 * Returns the int as stored, 0 on a fresh instance, with no link to the String total_tag.
	 */
	public int getPut_for_tag() {
		return put_for_tag;
	}

	public void setPut_for_tag(int put_for_tag) {
		this.put_for_tag = put_for_tag;
	}

	public String getRankingdate() {
		return rankingdate;
	}

	public void setRankingdate(String rankingdate) {
		this.rankingdate = rankingdate;
	}

	public String getRankingposition() {
		return rankingposition;
	}

	public void setRankingposition(String rankingposition) {
		this.rankingposition = rankingposition;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getReposted() {
		return reposted;
	}

	public void setReposted(String reposted) {
		this.reposted = reposted;
	}

	public String getRepostedit() {
		return repostedit;
	}

	public void setRepostedit(String repostedit) {
		this.repostedit = repostedit;
	}

	public String getReposthour() {
		return reposthour;
	}

	public void setReposthour(String reposthour) {
		this.reposthour = reposthour;
	}

	public String getRoomtype() {
		return roomtype;
	}

	public void setRoomtype(String roomtype) {
		this.roomtype = roomtype;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getSeller_nric() {
		return seller_nric;
	}

	public void setSeller_nric(String seller_nric) {
		this.seller_nric = seller_nric;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getSpecialf() {
		return specialf;
	}

	public void setSpecialf(String specialf) {
		this.specialf = specialf;
	}

	public String getStack() {
		return stack;
	}

	public void setStack(String stack) {
		this.stack = stack;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStorey() {
		return storey;
	}

	public void setStorey(String storey) {
		this.storey = storey;
	}

	/**
	 * No getter exists for str99CoPostId, and updateWebsiteCount reads the posting status field,
	 * not this id.
	 */
	public void setStr99CoPostId(String str99CoPostId) {
		this.str99CoPostId = str99CoPostId;
	}

	public String getStr99CoPostingStatus() {
		return str99CoPostingStatus;
	}

	/**
	 * This setter and setCo_99post_status below write the same field, so the later call decides
	 * the value that getStr99CoPostingStatus and updateWebsiteCount see.
	 */
	public void setStr99CoPostingStatus(String str99CoPostingStatus) {
		this.str99CoPostingStatus = str99CoPostingStatus;
	}

	/**
	 * Alias of setStr99CoPostingStatus: setCo_99post_status("1") makes this flag count once in the
	 * next updateWebsiteCount, and a later setStr99CoPostingStatus("0") undoes it.
	 */
	public void setCo_99post_status(String co_99post_status) {
		this.str99CoPostingStatus = co_99post_status;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * strSRXGetId is write-only here; updateWebsiteCount uses strSRXPostingStatus instead.
	 */
	public void setStrSRXGetId(String strSRXGetId) {
		this.strSRXGetId = strSRXGetId;
	}

	public String getStrSRXPostingStatus() {
		return strSRXPostingStatus;
	}

	public void setStrSRXPostingStatus(String strSRXPostingStatus) {
		this.strSRXPostingStatus = strSRXPostingStatus;
	}

	/**
	 * Alias that writes strSRXPostingStatus, the same field as setStrSRXPostingStatus; the last of
	 * the two calls wins.
	 */
	public void setSrx_post_status(String srx_post_status) {
		this.strSRXPostingStatus = srx_post_status;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTenure() {
		return tenure;
	}

	public void setTenure(String tenure) {
		this.tenure = tenure;
	}

	public String getTopdate() {
		return topdate;
	}

	public void setTopdate(String topdate) {
		this.topdate = topdate;
	}

	public String getTotal_tag() {
		return total_tag;
	}

	/**
	 * total_tag is kept as text. Callers that need a number must parse it, and the default "" does
	 * not parse.
	 */
	public void setTotal_tag(String total_tag) {
		this.total_tag = total_tag;
	}

	public String getTotal_Website() {
		return total_Website;
	}

	/**
	 * A non-empty value makes updateWebsiteCount leave the field alone, and "" lets the next call
	 * recompute it. Storing null makes that call throw NullPointerException at
	 * total_Website.length().
	 */
	public void setTotal_Website(String total_Website) {
		this.total_Website = total_Website;
	}

	/**
	 * truuue has no getter; updateWebsiteCount reads it as the last of its four posting flags.
	 */
	public void setTruuue(String truuue) {
		this.truuue = truuue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitlevelrange() {
		return unitlevelrange;
	}

	public void setUnitlevelrange(String unitlevelrange) {
		this.unitlevelrange = unitlevelrange;
	}

	public String getUnitt() {
		return unitt;
	}

	public void setUnitt(String unitt) {
		this.unitt = unitt;
	}

	public String getUserpriority() {
		return userpriority;
	}

	public void setUserpriority(String userpriority) {
		this.userpriority = userpriority;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideo2() {
		return video2;
	}

	public void setVideo2(String video2) {
		this.video2 = video2;
	}

	public String getVideo3() {
		return video3;
	}

	public void setVideo3(String video3) {
		this.video3 = video3;
	}

	public String getVideo4() {
		return video4;
	}

	public void setVideo4(String video4) {
		this.video4 = video4;
	}

	public String getVideo5() {
		return video5;
	}

	public void setVideo5(String video5) {
		this.video5 = video5;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getWatermark() {
		return watermark;
	}

	public void setWatermark(String watermark) {
		this.watermark = watermark;
	}

	public String getWebsites() {
		return websites;
	}

	/**
	 * websites is independent of total_Website and is not read by updateWebsiteCount.
	 */
	public void setWebsites(String websites) {
		this.websites = websites;
	}

	/**
	 * Replaces the shared static instance, discarding any one set before. Because the field is
	 * static, it does not travel with a serialized PropertyData.
	 */
	public static void setPropertyData(PropertyData propertyData) {
		PropertyData.propertyData = propertyData;
	}

	/** Counts the portals the listing is on (the 8 website flags plus the separately posted ones), unless the backend sent the total. */
	public void updateWebsiteCount() {
		// The tally starts from the selected-site count and then gains one per posting flag.
		int count = noofwebsites_selected;
		// The four flags are read at call time, so they must be set before this method runs. Later
		// changes to them do not update an already filled total.
		String[] posted = { strSRXPostingStatus, str99CoPostingStatus, estate_butler, truuue };
		for (String s : posted) {
			// Calling "1".equals(s) rather than s.equals("1") skips a null flag instead of
			// throwing. Only the exact text "1" counts, so "0", "" and "yes" add nothing.
			if ("1".equals(s))
				count++;
		}
		// Writes only while total_Website is empty. Example: noofwebsites_selected 3,
		// strSRXPostingStatus "1", str99CoPostingStatus "0", estate_butler "1" and truuue "" give
		// count 5, so total_Website becomes "5". If it already held "7", it stays "7", which also
		// makes a second call a no-op. A null total_Website throws NullPointerException here.
		if (total_Website.length() == 0)
			total_Website = String.valueOf(count);
	}
}
