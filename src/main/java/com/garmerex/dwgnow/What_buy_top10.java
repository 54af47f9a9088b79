/*
 * Holds nine text values for one listing entry; each has a plain getter and setter, with no logic
 * linking them, so values can be set in any order.
 */
package com.garmerex.dwgnow;

public class What_buy_top10 {
    /**
     * The fields have no access modifier, so other classes in this package can read or write them
     * directly, bypassing the accessors. Each field stays null until set.
     */
    String id, buildingName, block_street, district, expec_completion, tenure;
    String image, rentalyield;
    /**
     * Kept as text rather than a number, so whatever string is stored is returned unchanged, with
     * no parsing or unit handling.
     */
    String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRentalyield() {
        return rentalyield;
    }

    public void setRentalyield(String rentalyield) {
        this.rentalyield = rentalyield;
    }

    public String getId() {
        return id;
    }

    /**
     * No setter validates its input, so null or empty strings are stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBlock_street() {
        return block_street;
    }

    public void setBlock_street(String block_street) {
        this.block_street = block_street;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getExpec_completion() {
        return expec_completion;
    }

    public void setExpec_completion(String expec_completion) {
        this.expec_completion = expec_completion;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
