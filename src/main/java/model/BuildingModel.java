/*
 * Wraps a list of BuildingDetailModel together with count and result Strings. Nothing links count
 * to the list's size, so the two agree only if the caller sets them consistently.
 */
package model;

import java.util.ArrayList;

public class BuildingModel {

    private String count;
    private String result;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<BuildingDetailModel> getListDetail() {
        return listDetail;
    }

    public void setListDetail(ArrayList<BuildingDetailModel> listDetail) {
        this.listDetail = listDetail;
    }

    private ArrayList<BuildingDetailModel> listDetail;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
