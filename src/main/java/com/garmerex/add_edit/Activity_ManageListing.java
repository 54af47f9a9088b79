package com.garmerex.add_edit;

import com.garmerex.dwgnow.ManageListingActivity;

// the listing photo state under the add_edit name: the statics are ManageListingActivity's own
public class Activity_ManageListing extends ManageListingActivity {
}
