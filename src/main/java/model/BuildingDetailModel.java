/*
 * Holds one building's details: scalar values as Strings, an int isBuilding flag, and lists of
 * images, floor plans, blocks, facilities, amenities and unit types. BuildingModel groups these
 * instances in a list. Each list getter returns the stored ArrayList itself and each list setter
 * stores the reference it is passed, so the model and its caller share a single list object.
 */
package model;

import java.util.ArrayList;

public class BuildingDetailModel {
    /**
     * Coordinates are Strings, so a caller must parse them before doing any arithmetic, such as a
     * distance check, and must handle null or non-numeric text.
     */
    private String lat, lang;
    private String building_name, prop_group_type, prop_type, built_up, block_street, postal_code, district, tenure, expec_completion, no_floors, no_units, description, createdby, developer, id;
    /**
     * This is an int, not a boolean. It defaults to 0 and can hold any integer, so callers decide
     * which values mean a building.
     */
    private int isBuilding;
    /**
     * Kept as text and separate from lat and lang; nothing here computes it, so it holds only what
     * a caller sets.
     */
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsBuilding() {
        return isBuilding;
    }

    public void setIsBuilding(int isBuilding) {
        this.isBuilding = isBuilding;
    }

    /**
     * Returns null until setListBlock is called, so callers must check before iterating. A
     * non-null result is the same list the setter received, so adding to it changes this model.
     */
    public ArrayList<BlockNumber> getListBlock() {
        return listBlock;
    }

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * list show through getListBlock.
     */
    public void setListBlock(ArrayList<BlockNumber> listBlock) {
        this.listBlock = listBlock;
    }

    private ArrayList<BlockNumber> listBlock;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public ArrayList<String> getListimages() {
        return listimages;
    }

    public void setListimages(ArrayList<String> listimages) {
        this.listimages = listimages;
    }

    public ArrayList<String> getListSiteImage() {
        return listSiteImage;
    }

    public void setListSiteImage(ArrayList<String> listSiteImage) {
        this.listSiteImage = listSiteImage;
    }

    public ArrayList<FloorPlanModel> getListFloorPlan() {
        return listFloorPlan;
    }

    public void setListFloorPlan(ArrayList<FloorPlanModel> listFloorPlan) {
        this.listFloorPlan = listFloorPlan;
    }

    /**
     * The list fields have no initializer, so each stays null until its setter runs. An empty list
     * and a missing list are therefore different states to a caller.
     */
    private ArrayList<String> listimages;
    private ArrayList<String> listSiteImage;
    private ArrayList<FloorPlanModel> listFloorPlan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getProp_group_type() {
        return prop_group_type;
    }

    public void setProp_group_type(String prop_group_type) {
        this.prop_group_type = prop_group_type;
    }

    public String getProp_type() {
        return prop_type;
    }

    public void setProp_type(String prop_type) {
        this.prop_type = prop_type;
    }

    public String getBuilt_up() {
        return built_up;
    }

    public void setBuilt_up(String built_up) {
        this.built_up = built_up;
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

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getExpec_completion() {
        return expec_completion;
    }

    public void setExpec_completion(String expec_completion) {
        this.expec_completion = expec_completion;
    }

    public String getNo_floors() {
        return no_floors;
    }

    public void setNo_floors(String no_floors) {
        this.no_floors = no_floors;
    }

    public String getNo_units() {
        return no_units;
    }

    public void setNo_units(String no_units) {
        this.no_units = no_units;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getListfacilities() {
        return listfacilities;
    }

    public ArrayList<String> getListamenities() {
        return listamenities;
    }

    public void setListamenities(ArrayList<String> listamenities) {
        this.listamenities = listamenities;
    }

    public void setListfacilities(ArrayList<String> listfacilities) {
        this.listfacilities = listfacilities;
    }

    private ArrayList<String> listfacilities;
    private ArrayList<String> listamenities;

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public ArrayList<AppartmentModel> getAppartmentType() {
        return appartmentType;
    }

    public void setAppartmentType(ArrayList<AppartmentModel> appartmentType) {
        this.appartmentType = appartmentType;
    }

    private ArrayList<AppartmentModel> appartmentType;
}
