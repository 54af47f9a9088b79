package com.garmerex.add_edit;

// the wizard's mode under the older name: Activity_AddEdit_Property.mode is Activity_AddEdit_Property_Basic.mode
public class Activity_AddEdit_Property extends Activity_AddEdit_Property_Basic {
}
