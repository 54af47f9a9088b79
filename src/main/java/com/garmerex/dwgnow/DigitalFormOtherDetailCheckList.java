package com.garmerex.dwgnow;

import model.DigitalForms;

// holder of the other details of the inventory checklist being filled (cleared when a new checklist starts)
public class DigitalFormOtherDetailCheckList {
	public static DigitalForms otherDetail;
}
