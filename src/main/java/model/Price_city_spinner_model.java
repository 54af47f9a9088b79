/*
 * Holds one property listing record as plain text: an identifier, block and street, postal code,
 * district, estate, tenure and building name, each with a getter and setter. A second, parallel
 * set of fields with plural names follows, and each of those is stored on its own, so setting one
 * member of a pair leaves its partner unchanged. No method here validates, parses or links any of
 * the values.
 */
package model;

public class Price_city_spinner_model {

    /**
     * Fields carry no access modifier, so other classes in the model package can read and write
     * them directly without going through the setters; every field starts as null.
     */
    String id;

    String block_street;

    String postal_code;

    String district;

    String estate;

    String tenure;

    String building_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlock_street() {
        return block_street;
    }

    public void setBlock_street(String block_street) {
        this.block_street = block_street;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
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

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    /**
     * Independent of id above: setIds writes only this field, and getId keeps returning whatever
     * setId last stored, so callers must keep the two in step themselves if they need to.
     */
    String ids;

    String block_streets;

    String postal_codes;

    String districts;

    String estates;

    String tenures;

    String building_names;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getBlock_streets() {
        return block_streets;
    }

    public void setBlock_streets(String block_streets) {
        this.block_streets = block_streets;
    }

    public String getPostal_codes() {
        return postal_codes;
    }

    public void setPostal_codes(String postal_codes) {
        this.postal_codes = postal_codes;
    }

    public String getDistricts() {
        return districts;
    }

    public void setDistricts(String districts) {
        this.districts = districts;
    }

    public String getEstates() {
        return estates;
    }

    public void setEstates(String estates) {
        this.estates = estates;
    }

    public String getTenures() {
        return tenures;
    }

    public void setTenures(String tenures) {
        this.tenures = tenures;
    }

    public String getBuilding_names() {
        return building_names;
    }

    public void setBuilding_names(String building_names) {
        this.building_names = building_names;
    }

}
