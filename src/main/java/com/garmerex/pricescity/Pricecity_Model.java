/*
 * A plain holder for one property record: eleven String fields with getter and setter pairs, and
 * no validation or conversion. Prices, areas and dates stay as the text they were given. The
 * fields are package-private, so code in this package can read or write them without the
 * accessors.
 */
package com.garmerex.pricescity;

public class Pricecity_Model {

	String building_name;
	String prop_type;
	String block_street;
	String tenure;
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
	public String getExpec_completion() {
		return expec_completion;
	}
	public void setExpec_completion(String expec_completion) {
		this.expec_completion = expec_completion;
	}
	public String getContract_date() {
		return contract_date;
	}
	public void setContract_date(String contract_date) {
		this.contract_date = contract_date;
	}
	/**
	 * Both price values are plain strings. Any arithmetic or formatting has to parse them first,
	 * and a null or non-numeric value has to be handled by the caller.
	 */
	public String getUnit_price() {
		return unit_price;
	}
	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}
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
	public String getUnit_no() {
		return unit_no;
	}
	public void setUnit_no(String unit_no) {
		this.unit_no = unit_no;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Declaring these fields after the accessors has no effect, because instance fields are
	 * visible to all methods of the class.
	 */
	String expec_completion;
	String contract_date;
	String unit_price;
	String price;
	String built_up;
	String unit_no;
	String address;
	
}
