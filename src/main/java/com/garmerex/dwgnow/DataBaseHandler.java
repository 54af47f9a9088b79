package com.garmerex.dwgnow;

// only the type of unused "db" fields in the photo/floor-plan screens
public class DataBaseHandler {
}
