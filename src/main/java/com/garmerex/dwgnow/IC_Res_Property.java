package com.garmerex.dwgnow;

import java.util.HashMap;
import java.util.Map;

import model.DigitalForms;

// the property step of the residential inventory checklist: the commercial one's twin, keeping its data with the residential checklist
public class IC_Res_Property extends IC_Comm_Property {

	@Override
	public void getFormInJSON(DigitalForms form) {
		Map<String, Object> property1 = new HashMap<String, Object>();
		property1.put("date", form.getDate1());
		property1.put("userid", AppUtil.getIdForSave(getApplicationContext()));
		property1.put("block", form.getBlock());
		property1.put("streetName", form.getStreetname());
		property1.put("buildingName", form.getBuildingname());
		property1.put("unit", form.getUnit1() + "-" + form.getUnit2());
		property1.put("postalCode", form.getPostalcode());
		IC_Checklist_for_Residential_Property.jsonData.put("property", property1);
	}
}
