/*
 * Holds one list entry's values (ids, names, media references, status strings, counters and
 * selection flags) in a serializable bean, and can hold child entries of the same type in
 * totalList, so one object may head a tree of entries. Each setter stores its argument as given
 * with no checks or side effects. The boolean flags are also public fields, so assigning a field
 * directly and calling its setter change the same state.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding, removing
 * or renaming a field or method changes it, and streams written before such a change can no longer
 * be read back.
 */
public class Admin_List_Bean implements Serializable {
    private String blast;
    /**
     * These flags start false; isUserButton() and setUserButton(...) read and write this same
     * field, so JavaBeans tools name the property userButton, while code in any package can also
     * assign the field directly.
     */
    public boolean isUserButton;
    public boolean istick;
    public boolean isUserAdded;
    public boolean isRoomAdded;

    public int getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(int checkCount) {
        this.checkCount = checkCount;
    }

    /**
     * Both int counters start at 0; nothing in this class keeps checkCount in step with how many
     * children have isChecked set, or noOfList in step with the size of totalList.
     */
    private int checkCount;
    public int getNoOfList() {
        return noOfList;
    }

    public void setNoOfList(int noOfList) {
        this.noOfList = noOfList;
    }

    private int noOfList;

    public String getBlast() {
        return blast;
    }

    public String getSheduleNumber() {
        return sheduleNumber;
    }

    public void setSheduleNumber(String sheduleNumber) {
        this.sheduleNumber = sheduleNumber;
    }

    private String sheduleNumber;

    public void setBlast(String blast) {
        this.blast = blast;
    }

    public boolean isUserButton() {
        return isUserButton;
    }

    public void setUserButton(boolean userButton) {
        isUserButton = userButton;
    }

    public boolean isIstick() {
        return istick;
    }

    public void setIstick(boolean istick) {
        this.istick = istick;
    }

    public boolean isUserAdded() {
        return isUserAdded;
    }

    public void setUserAdded(boolean userAdded) {
        isUserAdded = userAdded;
    }

    public boolean isRoomAdded() {
        return isRoomAdded;
    }

    public void setRoomAdded(boolean roomAdded) {
        isRoomAdded = roomAdded;
    }

    /**
     * Every String field here starts as null until set, so callers must check for null before
     * calling methods on a value they read back.
     */
    private String parent_id;

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    private String item_name;
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String image;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    private String video;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    private String room_type;

    public String getMultiple_rooms_allowed() {
        return multiple_rooms_allowed;
    }

    public void setMultiple_rooms_allowed(String multiple_rooms_allowed) {
        this.multiple_rooms_allowed = multiple_rooms_allowed;
    }

    private String multiple_rooms_allowed;

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    private String sortid;

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    private String created_by;

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    private String approved_status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    private String remarks;

    /**
     * setTotalList keeps the caller's list reference, not a copy, so later changes to that list
     * show here. Serializing the bean also writes this list and each child bean in it, which fails
     * unless the list implementation itself is serializable.
     */
    private List<Admin_List_Bean> totalList;

    public List<Admin_List_Bean> getTotalList() {
        return totalList;
    }

    public void setTotalList(List<Admin_List_Bean> totalList) {
        this.totalList = totalList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked;
}
