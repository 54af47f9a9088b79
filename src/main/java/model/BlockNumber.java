/*
 * Holds one building block as a plain mutable bean: an int id, 0 until set, and an apartment type
 * string, null until set.
 */
package model;

/** A block of a building (block_number). */
public class BlockNumber {

	private int id;
	private String apartment_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getApartment_type() {
		return apartment_type;
	}

	public void setApartment_type(String apartment_type) {
		this.apartment_type = apartment_type;
	}
}
