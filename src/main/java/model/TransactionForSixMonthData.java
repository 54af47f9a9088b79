/*
 * Describes one transaction row with price, built-up and floor area, building name, property type,
 * block and street, tenure, contract date and commencement date, all held as text through plain
 * getters and setters.
 */
package model;

public class TransactionForSixMonthData {

    /**
     * All nine fields share one declaration and start as null; values are stored exactly as given,
     * so dates and numbers are neither parsed nor validated here, and comparing or summing them is
     * left to the caller.
     */
    private String price,built_up,building_name,prop_type,block_street,tenure,contract_date,floor_area,commencement_date;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuilt_up() {
        return built_up;
    }

    public void setBuilt_up(String built_up) {
        this.built_up = built_up;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getProp_type() {
        return prop_type;
    }

    public void setProp_type(String prop_type) {
        this.prop_type = prop_type;
    }

    public String getBlock_street() {
        return block_street;
    }

    public void setBlock_street(String block_street) {
        this.block_street = block_street;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getContract_date() {
        return contract_date;
    }

    public void setContract_date(String contract_date) {
        this.contract_date = contract_date;
    }

    public String getFloor_area() {
        return floor_area;
    }

    public void setFloor_area(String floor_area) {
        this.floor_area = floor_area;
    }

    public String getCommencement_date() {
        return commencement_date;
    }

    public void setCommencement_date(String commencement_date) {
        this.commencement_date = commencement_date;
    }
}
