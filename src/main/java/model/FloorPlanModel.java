/*
 * Holds one floor plan's text fields as a Serializable bean with plain getters and setters. It can
 * also be rebuilt from an Android Parcel. The static CREATOR hands the parcel to the Parcel
 * constructor, which reads six strings in a fixed order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FloorPlanModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String apartmen_type;
	private String apert;
	private String floor_area;
	private String floor_plan_measure;
	private String image;
	private String unit;
	public String getFloor_image() {
		return floor_image;
	}

	public void setFloor_image(String floor_image) {
		this.floor_image = floor_image;
	}

	private String floor_image;
	private String build_id;
	private String orderid;
	public FloorPlanModel() {
	}

	/**
	 * Reads id, title, apert, floor_area, floor_plan_measure and unit in that order, so the parcel
	 * must hold those six strings written in the same order. apartmen_type, image, floor_image,
	 * build_id and orderid are not read and stay null.
	 */
	public FloorPlanModel(Parcel in) {
		super();
		id = in.readString();
		title = in.readString();
		apert = in.readString();
		floor_area = in.readString();
		floor_plan_measure = in.readString();
		unit = in.readString();

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getBuild_id() {
		return build_id;
	}

	public void setBuild_id(String build_id) {
		this.build_id = build_id;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getApartmen_type() {
		return apartmen_type;
	}

	public void setApartmen_type(String apartmen_type) {
		this.apartmen_type = apartmen_type;
	}

	public String getFloor_area() {
		return floor_area;
	}

	public void setFloor_area(String floor_area) {
		this.floor_area = floor_area;
	}

	public String getFloor_plan_measure() {
		return floor_plan_measure;
	}

	public void setFloor_plan_measure(String floor_plan_measure) {
		this.floor_plan_measure = floor_plan_measure;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getApert() {
		return apert;
	}

	public void setApert(String apert) {
		this.apert = apert;
	}

	/**
	 * createFromParcel delegates to the Parcel constructor; newArray returns an array of the
	 * requested size whose entries are all null.
	 */
	public static final Parcelable.Creator<FloorPlanModel> CREATOR = new Parcelable.Creator() {

		@Override
		public FloorPlanModel createFromParcel(Parcel source) {
			return new FloorPlanModel(source);
		}

		@Override
		public FloorPlanModel[] newArray(int size) {
			return new FloorPlanModel[size];
		}
	};

}
