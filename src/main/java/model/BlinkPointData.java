package model;

import java.util.ArrayList;

/** The photos of one point on a site plan. */
public class BlinkPointData {

	private ArrayList<String> url;

	public ArrayList<String> getUrl() {
		return url;
	}

	public void setUrl(ArrayList<String> url) {
		this.url = url;
	}
}
