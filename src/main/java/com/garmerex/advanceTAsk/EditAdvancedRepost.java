package com.garmerex.advanceTAsk;

import com.garmerex.add_edit.AddAdvancedRepost;

// the schedule editor opened on an existing schedule ("advance_list_object", "previos_data_object")
public class EditAdvancedRepost extends AddAdvancedRepost {
}
