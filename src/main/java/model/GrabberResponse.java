/*
 * Gson target that turns the "FetchedData" JSON array into a list of Data entries, each mapping
 * its JSON keys onto public fields.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrabberResponse {
    @SerializedName("FetchedData")
    public List<Data> grabbers;


    public void setGrabbers(List<Data> grabbers) {
        this.grabbers = grabbers;
    }

    public static class Data extends Object {

        /**
         * A key absent from the JSON leaves its field null.
         */
        @SerializedName("name")
        public String name;
        @SerializedName("contactno")
        public String contactNo;
        @SerializedName("propid")
        public String propId;
        @SerializedName("agentceano")
        public String agentCeaNo;
        @SerializedName("postedDate")
        public String posteddate;


    }

}
