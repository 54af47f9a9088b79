/*
 * Holds one row of appointment and listing data as private String values plus a header flag, each
 * exposed through a plain getter and setter. Nothing is parsed or checked. Unlike Agent, this
 * class is not Serializable.
 */
package model;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every String set to null
 * and isHeader set to false.
 */
public class AppointmentDateModel {
    private String id;
    private String asking_price;
    private String measure_code;
    private String price_type;
    private String built_up;
    private String agent_name;
    private String listing_type;
    private String building_Name;
    private String street;
    private String status;
    /**
     * Date and time values are kept as Strings, so ordering or comparing them depends on the text
     * format the caller uses; for example, "9:00" sorts after "10:00" when compared as text.
     */
    private String date;
    /**
     * A boolean field defaults to false, so every instance counts as a non-header row until
     * setHeader(true) is called.
     */
    private boolean isHeader;

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    /**
     * Instance fields may be declared anywhere in the class body, so declaring this one after its
     * accessors is valid. The same is true of poster, remark, propid and listingposter, which are
     * also declared between methods.
     */
    private String contact_no;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    private String poster;
    private String startdatetime;
    private String enddatetime;
    private String first_alert;
    private String secondalert;


    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public String getListing_type() {
        return listing_type;
    }

    public void setListing_type(String listing_type) {
        this.listing_type = listing_type;
    }

    private String remark;



    public String getBuilding_Name() {
        return building_Name;
    }

    public void setBuilding_Name(String building_Name) {
        this.building_Name = building_Name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAsking_price() {
        return asking_price;
    }

    public void setAsking_price(String asking_price) {
        this.asking_price = asking_price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getMeasure_code() {
        return measure_code;
    }

    public void setMeasure_code(String measure_code) {
        this.measure_code = measure_code;
    }

    public String getBuilt_up() {
        return built_up;
    }

    public void setBuilt_up(String built_up) {
        this.built_up = built_up;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartdatetime() {
        return startdatetime;
    }

    public void setStartdatetime(String startdatetime) {
        this.startdatetime = startdatetime;
    }

    public String getEnddatetime() {
        return enddatetime;
    }

    public void setEnddatetime(String enddatetime) {
        this.enddatetime = enddatetime;
    }

    public String getFirst_alert() {
        return first_alert;
    }

    public void setFirst_alert(String first_alert) {
        this.first_alert = first_alert;
    }

    public String getSecondalert() {
        return secondalert;
    }

    public void setSecondalert(String secondalert) {
        this.secondalert = secondalert;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The getter is named isHeader, the boolean form, so bean introspection sees a property called
     * header. The field and the method can both be named isHeader because Java keeps field names
     * and method names apart.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        // No this. prefix is needed here because the parameter is named header, not isHeader.
        isHeader = header;
    }

    private String propid,listingposter;

    public String getPropid() {
        return propid;
    }

    public void setPropid(String propid) {
        this.propid = propid;
    }

    public String getListingposter() {
        return listingposter;
    }

    public void setListingposter(String listingposter) {
        this.listingposter = listingposter;
    }
}
