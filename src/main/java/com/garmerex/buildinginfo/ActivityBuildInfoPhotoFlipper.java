package com.garmerex.buildinginfo;

import com.garmerex.agency.ActivityDwgNowPhotoFlipper;

// the building photos use the same full-screen pager
public class ActivityBuildInfoPhotoFlipper extends ActivityDwgNowPhotoFlipper {
}
