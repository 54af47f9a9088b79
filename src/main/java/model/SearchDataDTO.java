/*
 * Carries one address-lookup row as a mutable bean, and can also act as a holder whose list field
 * carries many rows of the same type. The static dataDTO slot keeps one instance for the whole
 * process: setDataDTO replaces it and getDataDTO returns it, null until the first set.
 */
package model;

import java.util.ArrayList;

/** A row of the address lookup (search_property_place), and the holder of the last result list. */
public class SearchDataDTO {

	private static SearchDataDTO dataDTO;

	/**
	 * id, tenure, district, estate, propid, proptype, propgroup and isSelected have setters but no
	 * getters in this class.
	 */
	private String id;
	private String postalcode;
	private String buildingname;
	private String street;
	private String block;
	private String tenure;
	private String district;
	private String estate;
	private String propid;
	private String proptype;
	private String propgroup;
	/**
	 * isSelected is an int, 0 until setIsSelected runs.
	 */
	private int isSelected;
	/**
	 * Null until setList runs. setList keeps the given reference rather than a copy, so later
	 * changes to that list show through getList.
	 */
	private ArrayList<SearchDataDTO> list;

	public void setId(String id) {
		this.id = id;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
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

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}

	public void setTenure(String tenure) {
		this.tenure = tenure;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setEstate(String estate) {
		this.estate = estate;
	}

	public void setPropid(String propid) {
		this.propid = propid;
	}

	public void setProptype(String proptype) {
		this.proptype = proptype;
	}

	public void setPropgroup(String propgroup) {
		this.propgroup = propgroup;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public ArrayList<SearchDataDTO> getList() {
		return list;
	}

	public void setList(ArrayList<SearchDataDTO> list) {
		this.list = list;
	}

	/**
	 * Returns null if setDataDTO has never run, so callers must check the result before use.
	 */
	public static SearchDataDTO getDataDTO() {
		return dataDTO;
	}

	public static void setDataDTO(SearchDataDTO dataDTO) {
		SearchDataDTO.dataDTO = dataDTO;
	}
}
