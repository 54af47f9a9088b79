package com.garmerex.dwgnow;

// only the element type of the unused mPropretyDataList of the search fragments
public class PropertDataCollections {
}
