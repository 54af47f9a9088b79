/*
 * Groups a parent label with a list of Admin_List_Bean entries; the list is kept by reference, and
 * the no-argument constructor leaves both fields null.
 */
package model;

import java.util.List;

public class RoomTypeItem {
    private String parent;
    private List<Admin_List_Bean> mData;

    public RoomTypeItem() {
    }

    public RoomTypeItem(String mParent, List<Admin_List_Bean> mData) {
        this.parent = mParent;
        this.mData = mData;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public List<Admin_List_Bean> getmData() {
        return mData;
    }

    public void setmData(List<Admin_List_Bean> mData) {
        this.mData = mData;
    }
}
