/*
 * Holds the settings of one repost schedule entry as a serializable bean: times, interval, days,
 * portals and property details as strings, plus Boolean flags for weekdays, select-all and
 * individual portals. Each setter stores its argument as given with no checks. Many values can be
 * reached under two accessor names that differ only in letter case after get/set, such as
 * getStartTime and getstartTime. Both names read or write the same field, so either spelling may
 * be used and the two always agree. The Boolean flags are also public fields, so a direct
 * assignment and a setter call change the same state.
 */
package model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding or
 * renaming any field or accessor changes it, and streams written before such a change can no
 * longer be read back.
 */
public class AdvanceRepostData implements Serializable {

    /**
     * String fields start as "" rather than null, so a new object's getters return empty strings
     * until a setter runs; a setter given null still stores null. The fields have package access,
     * so other classes in package model can read or assign them without going through the
     * accessors.
     */
    String startTime = "";
    String endTime = "";
    String timeInterval = "";
    String strDay = "";
    String strWebsite = "";
    String strAutoId = "";
    String value= "";
    String listing= "";
    String left_lable_listing= "";
    String left_lable_days= "";
    String left_lable_start_end_period= "";
    String left_lable_start_end_interval= "";
    String propid= "";
    String advancedid= "";
    String startperiod= "";
    String endperiod= "";
    String intervalrepost= "";
    String lasttime= "";
    String poster= "";
    String buildingname= "";
    String street= "";
    String days= "";
    String schedulegroup= "";
    String portals= "";
    String left_lable_portals= "";
    String propgroup= "";
    String block= "";
    String listingtype= "";
    String askingprice= "";
    String pricetype= "";
    String roomtype= "";
    String beds= "";
    String selected= "";
    String builtup= "";
    String measurecode= "";
    /**
     * The flags are Boolean objects that start false, but a setter accepts null. Code that unboxes
     * one, for example in an if condition, throws a NullPointerException when the value is null,
     * so null checks or Boolean.TRUE.equals are needed when callers may pass null.
     */
    public Boolean isMondaySelected=false;
    public Boolean isTuesdaySelected=false;
    public Boolean isWednsdaySelected=false;
    public Boolean isThursdaySelected=false;
    public Boolean isFridaySelected=false;
    public Boolean isSaturdaySelected=false;
    public Boolean isSundaySelected=false;
    public Boolean isSelectall=false;
    public Boolean isIproperty=false;
    public Boolean isST=false;
    public Boolean isGuru=false;
    public Boolean isHub=false;
    public Boolean isSPE=false;
    public Boolean isPST=false;
    public Boolean isSingapur=false;
    public Boolean isSPU=false;
    public Boolean isSRX = false;

    /**
     * startperiod, endperiod and intervalrepost are fields of their own, separate from startTime,
     * endTime and timeInterval; setting one group leaves the other unchanged.
     */
    public String getStartperiod() {
        return startperiod;
    }

    /**
     * Checked is a private primitive boolean that defaults to false and is reachable only through
     * this get/set pair, unlike the public Boolean flags. Because it is primitive it can never be
     * null.
     */
    public boolean getChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    private boolean Checked;

    public void setStartperiod(String startperiod) {
        this.startperiod = startperiod;
    }

    public String getEndperiod() {
        return endperiod;
    }

    public void setEndperiod(String endperiod) {
        this.endperiod = endperiod;
    }

    public String getIntervalrepost() {
        return intervalrepost;
    }

    public void setIntervalrepost(String intervalrepost) {
        this.intervalrepost = intervalrepost;
    }

    /**
     * getStartTime and setStartTime share the field startTime with the lowercase pair getstartTime
     * and setstartTime further down, so a value written through either pair is read back through
     * both. The same holds for endTime, timeInterval, strDay, strWebsite and strAutoId.
     */
    public String getStartTime() {
        return this.startTime;
    }
    public void setStartTime(String start_time) {
        this.startTime = start_time;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeInterval() {
        return this.timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getStrDay() {
        return this.strDay;
    }

    public void setStrDay(String strDay) {
        this.strDay = strDay;
    }

    public String getStrWebsite() {
        return this.strWebsite;
    }

    public void setStrWebsite(String strWebsite) {
        this.strWebsite = strWebsite;
    }

    public String getStrAutoId() {
        return this.strAutoId;
    }

    public void setStrAutoId(String strAutoId) {
        this.strAutoId = strAutoId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getListing() {
        return listing;
    }

    public void setListing(String listing) {
        this.listing = listing;
    }

    public String getLeft_lable_listing() {
        return left_lable_listing;
    }

    public void setLeft_lable_listing(String left_lable_listing) {
        this.left_lable_listing = left_lable_listing;
    }

    public String getLeft_lable_days() {
        return left_lable_days;
    }

    public void setLeft_lable_days(String left_lable_days) {
        this.left_lable_days = left_lable_days;
    }

    public String getLeft_lable_start_end_period() {
        return left_lable_start_end_period;
    }

    public void setLeft_lable_start_end_period(String left_lable_start_end_period) {
        this.left_lable_start_end_period = left_lable_start_end_period;
    }

    public String getLeft_lable_start_end_interval() {
        return left_lable_start_end_interval;
    }

    public void setLeft_lable_start_end_interval(String left_lable_start_end_interval) {
        this.left_lable_start_end_interval = left_lable_start_end_interval;
    }

    public String getPropid() {
        return propid;
    }

    public void setPropid(String propid) {
        this.propid = propid;
    }

    public String getAdvancedid() {
        return advancedid;
    }

    public void setAdvancedid(String advancedid) {
        this.advancedid = advancedid;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSchedulegroup() {
        return schedulegroup;
    }

    public void setSchedulegroup(String schedulegroup) {
        this.schedulegroup = schedulegroup;
    }

    public String getPortals() {
        return portals;
    }

    public void setPortals(String portals) {
        this.portals = portals;
    }

    public String getLeft_lable_portals() {
        return left_lable_portals;
    }

    public void setLeft_lable_portals(String left_lable_portals) {
        this.left_lable_portals = left_lable_portals;
    }

    public String getPropgroup() {
        return propgroup;
    }

    public void setPropgroup(String propgroup) {
        this.propgroup = propgroup;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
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

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getBeds() {
        return beds;
    }

    public void setBeds(String beds) {
        this.beds = beds;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getBuiltup() {
        return builtup;
    }

    public void setBuiltup(String builtup) {
        this.builtup = builtup;
    }

    public String getMeasurecode() {
        return measurecode;
    }

    public void setMeasurecode(String measurecode) {
        this.measurecode = measurecode;
    }

    /**
     * Each weekday flag has two accessor pairs, for example getIsMondaySelected and
     * getisMondaySelected, on the one field. The Wednesday flag's field and both of its pairs use
     * the spelling Wednsday, so lookups by name must use that spelling too.
     */
    public Boolean getIsMondaySelected() {
        return isMondaySelected;
    }

    public void setIsMondaySelected(Boolean mondaySelected) {
        isMondaySelected = mondaySelected;
    }

    public Boolean getIsTuesdaySelected() {
        return isTuesdaySelected;
    }

    public void setIsTuesdaySelected(Boolean tuesdaySelected) {
        isTuesdaySelected = tuesdaySelected;
    }

    public Boolean getIsWednsdaySelected() {
        return isWednsdaySelected;
    }

    public void setIsWednsdaySelected(Boolean wednsdaySelected) {
        isWednsdaySelected = wednsdaySelected;
    }

    public Boolean getIsThursdaySelected() {
        return isThursdaySelected;
    }

    public void setIsThursdaySelected(Boolean thursdaySelected) {
        isThursdaySelected = thursdaySelected;
    }

    public Boolean getIsFridaySelected() {
        return isFridaySelected;
    }

    public void setIsFridaySelected(Boolean fridaySelected) {
        isFridaySelected = fridaySelected;
    }

    public Boolean getIsSaturdaySelected() {
        return isSaturdaySelected;
    }

    public void setIsSaturdaySelected(Boolean saturdaySelected) {
        isSaturdaySelected = saturdaySelected;
    }

    public Boolean getIsSundaySelected() {
        return isSundaySelected;
    }

    public void setIsSundaySelected(Boolean sundaySelected) {
        isSundaySelected = sundaySelected;
    }

    /**
     * The select-all flag is read here as getIsSelectall, but its lowercase getter is spelled
     * getisisSelectall, so code that looks it up by name as getisSelectall will not find it;
     * setisSelectall writes the same field.
     */
    public Boolean getIsSelectall() {
        return isSelectall;
    }

    public void setIsSelectall(Boolean selectall) {
        isSelectall = selectall;
    }

    public Boolean getIsIproperty() {
        return isIproperty;
    }

    public void setIsIproperty(Boolean iproperty) {
        isIproperty = iproperty;
    }

    public Boolean getIsST() {
        return isST;
    }

    public void setIsST(Boolean ST) {
        isST = ST;
    }

    public Boolean getIsGuru() {
        return isGuru;
    }

    public void setIsGuru(Boolean guru) {
        isGuru = guru;
    }

    public Boolean getIsHub() {
        return isHub;
    }

    public void setIsHub(Boolean hub) {
        isHub = hub;
    }

    public Boolean getIsSPE() {
        return isSPE;
    }

    public void setIsSPE(Boolean SPE) {
        isSPE = SPE;
    }

    public Boolean getIsPST() {
        return isPST;
    }

    public void setIsPST(Boolean PST) {
        isPST = PST;
    }

    /**
     * isSingapur has only this pair and no lowercase getis/setis form, unlike most of the other
     * portal flags.
     */
    public Boolean getIsSingapur() {
        return isSingapur;
    }

    public void setIsSingapur(Boolean singapur) {
        isSingapur = singapur;
    }

    public Boolean getIsSPU() {
        return isSPU;
    }

    public void setIsSPU(Boolean SPU) {
        isSPU = SPU;
    }

    /**
     * These lowercase accessors repeat the ones above on the same fields, so a value stays the
     * same whichever spelling a caller uses.
     */
    public void setstartTime(String start_time) {
        this.startTime = start_time;
    }

    public String getstartTime() {
        return this.startTime;
    }

    public void setendTime(String endTime) {
        this.endTime = endTime;
    }

    public String getendTime() {
        return this.endTime;
    }

    public void settimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String gettimeInterval() {
        return this.timeInterval;
    }

    public void setstrDay(String strDay) {
        this.strDay = strDay;
    }

    public String getstrDay() {
        return this.strDay;
    }

    public void setstrWebsite(String strWebsite) {
        this.strWebsite = strWebsite;
    }

    public String getstrWebsite() {
        return this.strWebsite;
    }

    public void setstrAutoId(String strAutoId) {
        this.strAutoId = strAutoId;
    }

    public String getstrAutoId() {
        return this.strAutoId;
    }

    /**
     * Each lowercase weekday pair writes the same Boolean field as its getIs/setIs twin, so mixing
     * the two spellings still gives one consistent value.
     */
    public void setisMondaySelected(Boolean monday) {
        this.isMondaySelected = monday;
    }

    public Boolean getisMondaySelected() {
        return this.isMondaySelected;
    }

    public void setisTuesdaySelected(Boolean tuesday) {
        this.isTuesdaySelected = tuesday;
    }

    public Boolean getisTuesdaySelected() {
        return this.isTuesdaySelected;
    }

    public void setisWednsdaySelected(Boolean wednesday) {
        this.isWednsdaySelected = wednesday;
    }

    public Boolean getisWednsdaySelected() {
        return this.isWednsdaySelected;
    }

    public void setisThursdaySelected(Boolean thursday) {
        this.isThursdaySelected = thursday;
    }

    public Boolean getisThursdaySelected() {
        return this.isThursdaySelected;
    }

    public void setisFridaySelected(Boolean friday) {
        this.isFridaySelected = friday;
    }

    public Boolean getisFridaySelected() {
        return this.isFridaySelected;
    }

    public void setisSaturdaySelected(Boolean saturday) {
        this.isSaturdaySelected = saturday;
    }

    public Boolean getisSaturdaySelected() {
        return this.isSaturdaySelected;
    }

    public void setisSundaySelected(Boolean sunday) {
        this.isSundaySelected = sunday;
    }

    public Boolean getisSundaySelected() {
        return this.isSundaySelected;
    }


    public void setisSelectall(Boolean selectall) {
        this.isSelectall = selectall;
    }

    public Boolean getisisSelectall() {
        return this.isSelectall;
    }

    public void setisIproperty(Boolean iproperty) {
        this.isIproperty = iproperty;
    }

    public Boolean getisIproperty() {
        return this.isIproperty;
    }

    public void setisST(Boolean st) {
        this.isST = st;
    }

    public Boolean getisST() {
        return this.isST;
    }

    public void setisGuru(Boolean guru) {
        this.isGuru = guru;
    }

    public Boolean getisGuru() {
        return this.isGuru;
    }

    public void setisHub(Boolean hub) {
        this.isHub = hub;
    }

    public Boolean getisHub() {
        return this.isHub;
    }

    public void setisSPE(Boolean spe) {
        this.isSPE = spe;
    }

    public Boolean getisSPE() {
        return this.isSPE;
    }

    public void setisSPU(Boolean spu) {
        this.isSPU = spu;
    }

    public Boolean getisSPU() {
        return this.isSPU;
    }


    public void setisPST(Boolean pst) {
        this.isPST = pst;
    }

    public Boolean getisPST() {
        return this.isPST;
    }

    /**
     * isSRX and isEdge each have just this one accessor pair, with no lowercase getis/setis forms.
     */
    public Boolean getIsSRX() {
        return isSRX;
    }

    public void setIsSRX(Boolean SRX) {
        isSRX = SRX;
    }

    public Boolean getIsEdge() {
        return isEdge;
    }

    public void setIsEdge(Boolean edge) {
        isEdge = edge;
    }

    /**
     * Declared last, but like every field initializer it runs before the constructor body, so
     * getIsEdge returns false on a new object until setIsEdge is called.
     */
    public Boolean isEdge=false;

}
