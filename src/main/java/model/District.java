package model;

/** A district (MultiSelectionSpinner) or a division (Constants.globalDivisionList): divName is its name. */
public class District {

	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getDivName() {
		return name;
	}
}
