/*
 * Shows one property project as a four-group expandable list: details, a map, recent sale
 * transactions and recent rental contracts, with group titles taken from a string array resource.
 * The constructor builds the single map view and asks the map fragment for its map. When the map
 * arrives, onMapReady drops a marker at the project's stored coordinates. If either coordinate is
 * zero, it instead geocodes the street name: a background task posts the address to the Google
 * geocoding endpoint, stores the first result's coordinates in the shared latitude and longitude
 * fields, and then places the marker. Child rows are inflated fresh on each call rather than
 * recycled.
 */
package com.garmerex.dwgnow;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import model.ProjectInformation;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the list adapter and as the map-ready callback, so the map state, the coordinates
 * and the map view are shared between list rendering and map loading.
 */
public class WhatTobuyExpandable extends BaseExpandableListAdapter implements OnMapReadyCallback {

    private GoogleMap googleMap = null;
    /**
     * A value of 0 means "no coordinate yet": onMapReady and the geocode task both skip placing a
     * marker while either one is 0.
     */
    private double latitude = 0, longitude = 0;
    private String[] groupNames;
    private int expendPos = -1;
    private LatLng lat_lng;
    private String street_name;
    private FragmentActivity mContext;
    private ProjectInformation propInfo;
    private View mapView;

    /**
     * The map view is built here, once, so every expansion of the map group returns the same view
     * object.
     */
    public WhatTobuyExpandable(FragmentActivity context, ProjectInformation project_Info) {
        mContext = context;
        propInfo = project_Info;
        // Group titles, and with them the group count, come from this array; child handling is
        // hard-wired for positions 0 to 3.
        groupNames = context.getResources().getStringArray(R.array.propertyBuildingInfo);
        expendPos = 0;
        mapView = getChildForPosition1();
    }

    @Override
    public int getGroupCount() {
        return (groupNames != null) ? groupNames.length : 0;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (googleMap != null && latitude != 0 && longitude != 0) {
            lat_lng = new LatLng(latitude, longitude);
            googleMap.addMarker(new MarkerOptions()
                    .position(lat_lng)
                    .title(""+propInfo.getProject_name())
                    .snippet(""+propInfo.getStreet_name())
                    .visible(true));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lat_lng,15));
        } else {
            street_name = propInfo.getStreet_name();
            // With no usable street name there is nothing to geocode, so the map stays without a
            // marker.
            if(street_name != null && !street_name.equals("")) {
                showLocationOnMap();
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int countCild = 0;
        switch (groupPosition) {
            case 0:
                countCild = 1;
                break;
            case 1:
                countCild = 1;
                break;
            case 2:
                if (propInfo.getTransaction_for_six_month_data()!=null) {
                    countCild = propInfo.getTransaction_for_six_month_data().size();
                }
                break;
            case 3:
                if (propInfo.getRental_contracts_six_month_data()!=null) {
                    countCild = propInfo.getRental_contracts_six_month_data().size();
                }
                break;
            default:
                break;
        }
        return countCild;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.what_to_buy_building_group, parent, false);
            holder.txtHeader = (TextView) convertView.findViewById(R.id.txtListHeader);
            holder.txtbutton = (ImageButton) convertView.findViewById(R.id.btnArrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.txtHeader.setText(groupNames[groupPosition]);
        if (isExpanded) {
            holder.txtbutton.setBackgroundResource(R.drawable.rounded_arrow_bottom);
        } else {
            holder.txtbutton.setBackgroundResource(R.drawable.rounded_right_arrow);
        }
        // The click listener captures this bind's isExpanded value. Because the list rebinds group
        // views after a group expands or collapses, the next click sees the updated state.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The parent is cast to ExpandableListView, so this adapter only works inside one.
                ExpandableListView eLV = (ExpandableListView) parent;
                if (!isExpanded) {
                    eLV.expandGroup(groupPosition);
                } else {
                    eLV.collapseGroup(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        switch (groupPosition) {
            case 0:
                view = getChildForPosition0(parent);
                break;
            case 1:
                view = mapView;
                break;
            case 2:
                view = getChildForPosition2(groupPosition, childPosition, parent);
                break;
            case 3:
                view = getChildForPosition3(groupPosition, childPosition, parent);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //Details
    private View getChildForPosition0(ViewGroup parent) {
        // Fills the details layout from the project object. The developer, completion and unit
        // fields stay unset when their value is the text "null" in any letter case.
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.what_to_buy_list, parent, false);
        TextView developer = (TextView) view.findViewById(R.id.projectName_developer);
        TextView property_name = (TextView) view.findViewById(R.id.project_name);
        TextView street = (TextView) view.findViewById(R.id.Street_edt);
        TextView property_type = (TextView) view.findViewById(R.id.property_type);
        TextView tenure = (TextView) view.findViewById(R.id.tenure_edt);
        TextView district = (TextView) view.findViewById(R.id.district);
        TextView completion = (TextView) view.findViewById(R.id.completion_edt);
        TextView unit_no = (TextView) view.findViewById(R.id.no_of_units_edt);
        TextView indicative_price = (TextView) view.findViewById(R.id.indicative_txt);
        TextView indicative_rental = (TextView) view.findViewById(R.id.rental_txt);
        TextView historical_high = (TextView) view.findViewById(R.id.historical_txt);
        TextView indicative_historical_high = (TextView) view.findViewById(R.id.average_txt);
        TextView historical = (TextView) view.findViewById(R.id.historical_low_txt);
        TextView view1 = (TextView) view.findViewById(R.id.buyer_profile_status);
        TextView implidRentalyield = (TextView) view.findViewById(R.id.yield_txt);

        if(!propInfo.getDeveloper().equalsIgnoreCase("null")) {
            developer.setText(propInfo.getDeveloper());
        }
        property_name.setText(propInfo.getProject_name());
        street.setText(propInfo.getStreet_name());
        property_type.setText(propInfo.getProperty_type());
        tenure.setText(propInfo.getTenure());
        district.setText(propInfo.getDistrict());
        if(!propInfo.getCompletion().equalsIgnoreCase("null")) {
            completion.setText(""+propInfo.getCompletion());
        }
        if(!propInfo.getNo_of_units().equalsIgnoreCase("null")) {
            unit_no.setText(""+propInfo.getNo_of_units());
        }
        indicative_price.setText("" + propInfo.getIndicative_price_range());
        indicative_rental.setText("" + propInfo.getIndicative_rental_range());
        historical_high.setText(propInfo.getHistorical_high());
        // The rental yield is shown with a percent sign appended, e.g. 3.2 becomes "3.2%".
        implidRentalyield.setText(propInfo.getImplid_rentalyield()+"%");
        indicative_historical_high.setText("" + propInfo.getIndicative_price_range_from_historical_high());
        historical.setText(propInfo.getHistorical_low());
        return view;
    }

    //Maps
    private View getChildForPosition1() {
        // Runs only from the constructor, while googleMap is still null. It inflates the map
        // layout with no parent and requests the map asynchronously through the activity's
        // fragment manager.
        View view = null;
        try {
            if (googleMap == null) {
                try {
                    notifyDataSetChanged();
                    view = LayoutInflater.from(mContext).inflate(R.layout.build_info_map, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SupportMapFragment) mContext.getSupportFragmentManager().findFragmentById(R.id.build_info_detail_mapview)).getMapAsync(this);
                // The stored coordinates are copied into the shared fields that onMapReady tests.
                latitude = propInfo.getLat();
                longitude = propInfo.getLang();
                Log.i("DATA", "latitude: "+latitude+", longitude: "+longitude);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    //Transactions
    private View getChildForPosition2(int groupPosition, final int childPosition, ViewGroup parent) {
        ChildViewHolder holder = new ChildViewHolder();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.caveatsearch_listrow, null);
        holder.txtHeader = (TextView) convertView.findViewById(R.id.txt_apartment);
        holder.txtOther = (TextView) convertView.findViewById(R.id.txt_detail);
        holder.txtHeader.setTextColor(Color.parseColor("#fdb300"));
        // Any failure, such as a null list or an out-of-range child position, is printed, and the
        // row is returned with empty texts.
        try {
            holder.txtHeader.setText(propInfo.getTransaction_for_six_month_data().get(childPosition).getBuilding_name());
            holder.txtOther.setText(propInfo.getTransaction_for_six_month_data().get(childPosition).getProp_type() + "\n"
                            + propInfo.getTransaction_for_six_month_data().get(childPosition).getBlock_street() + "-" + "\n"
                            + propInfo.getTransaction_for_six_month_data().get(childPosition).getTenure() + "\n"
                            + "$" + propInfo.getTransaction_for_six_month_data().get(childPosition).getPrice() + "\n"
                            + propInfo.getTransaction_for_six_month_data().get(childPosition).getBuilt_up() + " sqft" + "\n"
                            + propInfo.getTransaction_for_six_month_data().get(childPosition).getContract_date()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    //Rental
    private View getChildForPosition3(int groupPosition, int childPosition, ViewGroup parent) {
        ChildViewHolder holder = new ChildViewHolder();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.caveatsearch_listrow, null);
        holder.txtHeader = (TextView) convertView.findViewById(R.id.txt_apartment);
        holder.txtOther = (TextView) convertView.findViewById(R.id.txt_detail);
        holder.txtHeader.setTextColor(Color.parseColor("#fdb300"));
        try {
            holder.txtHeader.setText(propInfo.getRental_contracts_six_month_data().get(childPosition).getBuilding_name());
            holder.txtOther.setText(propInfo.getRental_contracts_six_month_data().get(childPosition).getProp_type() + "\n"
                            + propInfo.getRental_contracts_six_month_data().get(childPosition).getBlock_street() + "-" + "\n"
                            + propInfo.getRental_contracts_six_month_data().get(childPosition).getTenure() + "\n"
                            + "$" + propInfo.getRental_contracts_six_month_data().get(childPosition).getPrice() + "\n"
                            + propInfo.getRental_contracts_six_month_data().get(childPosition).getFloor_area() + "\n"
                            + propInfo.getRental_contracts_six_month_data().get(childPosition).getCommencement_date()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Does nothing until the map has arrived. The network lookup runs off the main thread, and the
     * marker is added in onPostExecute on the main thread, where map calls are made.
     */
    public void showLocationOnMap() {
        if (googleMap != null) {
            new AsyncTask<Void, Void, Void>() {

                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    getLatLong(getLocationInfo(street_name));
                    return null;
                }

                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // A failed lookup leaves the coordinates at 0, so no marker is drawn. The same
                    // happens for a real coordinate of exactly 0.
                    if (latitude == 0 || longitude == 0) {
                        return;
                    }
                    lat_lng = new LatLng(latitude, longitude);
                    googleMap.addMarker(new MarkerOptions()
                            .position(lat_lng)
                            .title("" + propInfo.getProject_name())
                            .snippet("" + propInfo.getStreet_name())
                            .visible(true));
                    // Centres the camera on the marker at zoom level 15, the same as the fast path
                    // in onMapReady.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lat_lng, 15));
                }
            }.execute();
        }
    }

    /**
     * The address is URL-encoded as UTF-8 before it is put into the query string. The body is read
     * one byte at a time, and each byte becomes one char.
     */
    private JSONObject getLocationInfo(String address) {
        HttpPost httppost;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            address = URLEncoder.encode(address, "UTF-8");
            httppost = new HttpPost("http://maps.google.com/maps/api/geocode/json?address="
                    + address + "&sensor=false");

            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            stringBuilder = new StringBuilder();

            response = client.execute(httppost);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            int b;
            while ((b = stream.read()) != -1) {
                stringBuilder.append((char) b);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a network error the builder is empty, so parsing fails and an empty JSONObject is
        // returned instead of null. For example: no connection, then "" fails to parse, then {} is
        // returned, and getLatLong then finds no "results" key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reads the first entry of "results" and takes its geometry.location lat and lng. A missing
     * key or an empty results array throws JSONException, which is printed, and the fields keep
     * their previous values.
     */
    private void getLatLong(JSONObject jsonObject) {
        try {
            // Longitude is assigned before latitude is read. Both come from the same object, so in
            // practice both succeed or both fail.
            longitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lng");

            latitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lat");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class GroupViewHolder {
        TextView txtHeader;
        ImageButton txtbutton;
    }
    private class ChildViewHolder {
        TextView txtHeader;
        TextView txtOther;
    }
}
