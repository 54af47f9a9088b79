/*
 * Stores a location and a sales contact for one entry: latitude and longitude, a LastSeen text and
 * a search term, the salesperson's name, contact number, contact image, SalesPersonCEA value and
 * address parts, plus a numeric user id. Every member is a plain getter or setter with no checks.
 */
package model;

public class Project {

    /**
     * Primitive coordinates default to 0.0 rather than null, so an unset location cannot be told
     * apart from the point at 0,0 by its value alone.
     */
    private double lat;
    private double lon;
    private String LastSeen;
    private String searchfor;

    private String SalesPersonName;
    private String SalesContactNo;
    private String SalesContactImage;
    private String SalesPersonCEA;
    private String SalesPersonHouseNo;
    private String SalesPersonStreet;
    private String SalesPersonNeibh;
    /**
     * Defaults to 0 when never set.
     */
    private int userid;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public double getLat() {
        return lat;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public double getLon() {
        return lon;
    }
    public void setLon(double lon) {
        this.lon = lon;
    }
    public String getLastSeen() {
        return LastSeen;
    }
    public void setLastSeen(String lastSeen) {
        // Assigns without this because the parameter name starts lowercase and so differs from the
        // field; renaming the parameter to match the field would turn this into a self-assignment
        // that leaves the field null. The same holds for the other capitalized setters below.
        LastSeen = lastSeen;
    }
    public String getSearchfor() {
        return searchfor;
    }
    public void setSearchfor(String searchfor) {
        this.searchfor = searchfor;
    }
    public String getSalesPersonName() {
        return SalesPersonName;
    }
    public void setSalesPersonName(String salesPersonName) {
        SalesPersonName = salesPersonName;
    }
    public String getSalesContactNo() {
        return SalesContactNo;
    }
    public void setSalesContactNo(String salesContactNo) {
        SalesContactNo = salesContactNo;
    }
    public String getSalesContactImage() {
        return SalesContactImage;
    }
    public void setSalesContactImage(String salesContactImage) {
        SalesContactImage = salesContactImage;
    }
    public String getSalesPersonCEA() {
        return SalesPersonCEA;
    }
    public void setSalesPersonCEA(String salesPersonCEA) {
        SalesPersonCEA = salesPersonCEA;
    }
    public String getSalesPersonHouseNo() {
        return SalesPersonHouseNo;
    }
    public void setSalesPersonHouseNo(String salesPersonHouseNo) {
        SalesPersonHouseNo = salesPersonHouseNo;
    }
    public String getSalesPersonStreet() {
        return SalesPersonStreet;
    }
    public void setSalesPersonStreet(String salesPersonStreet) {
        SalesPersonStreet = salesPersonStreet;
    }
    public String getSalesPersonNeibh() {
        return SalesPersonNeibh;
    }
    public void setSalesPersonNeibh(String salesPersonNeibh) {
        SalesPersonNeibh = salesPersonNeibh;
    }

}
