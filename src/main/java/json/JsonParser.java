/*
 * Turns JSON response text into model objects for buildings and appointments. parseBuildingJson
 * writes its result into the shared Constants.detailModel, adding buildings to that model's
 * existing list, so repeated calls accumulate entries. parseAppointmentJson builds and returns a
 * fresh list on each call. Both read most fields through getStringFromJSON, which maps missing
 * keys and the text "null" to an empty string. Both catch JSONException and print it, so a
 * malformed response gives no signal to the caller beyond whatever was filled in before the
 * failure.
 */
package json;

import android.util.Log;

import com.garmerex.dwgnow.Constants;

import java.util.ArrayList;

import model.AppartmentModel;
import model.AppointmentDateModel;
import model.BlockNumber;
import model.BuildingDetailModel;
import model.BuildingModel;
import model.FloorPlanModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser 
{
	/**
	 * Builds one BuildingDetailModel per "fetchdata" entry, with nested floor plans, apartment
	 * types and block numbers, and adds each to the shared model's list.
	 */
	public void parseBuildingJson(String resultJson)
	{
		// The shared model is created lazily here, so it exists after this call even when
		// resultJson is null or fails to parse.
		if (Constants.detailModel == null) 
		{
			Constants.detailModel = new BuildingModel();
		}
		if (resultJson != null) 
		{
			try 
			{
				JSONObject json1 = new JSONObject(resultJson);

				// "count" is required; if it is missing, the exception skips everything below and
				// the model keeps its previous list and result.
				Constants.detailModel.setCount(json1.getString("count"));
				// Without "fetchdata", only count is updated and "result" is never read.
				if (json1.has("fetchdata")) 
				{

					JSONArray jsonArray = json1.getJSONArray("fetchdata");
					// Appends to the list already held by the shared model rather than replacing
					// it; a fresh list is made only when none exists yet.
					ArrayList<BuildingDetailModel> listBuildingDetail = Constants.detailModel.getListDetail();

					if (listBuildingDetail == null) 
					{
						listBuildingDetail = new ArrayList<BuildingDetailModel>();
					}
					for (int i = 0; i < jsonArray.length(); i++) {

						BuildingDetailModel buildingDetailModel = new BuildingDetailModel();

						JSONObject detailObject = jsonArray.getJSONObject(i);
						buildingDetailModel.setId(getStringFromJSON(detailObject, "id"));
						buildingDetailModel.setBuilding_name(getStringFromJSON(detailObject, "building_name"));
						buildingDetailModel.setProp_group_type(getStringFromJSON(detailObject, "prop_group_type"));
						buildingDetailModel.setProp_type(getStringFromJSON(detailObject, "prop_type"));
						buildingDetailModel.setBuilt_up(getStringFromJSON(detailObject, "built_up"));
						buildingDetailModel.setBlock_street(getStringFromJSON(detailObject, "block_street"));
						buildingDetailModel.setPostal_code(getStringFromJSON(detailObject, "postal_code"));
						buildingDetailModel.setDistrict(getStringFromJSON(detailObject, "district"));
						buildingDetailModel.setTenure(getStringFromJSON(detailObject, "tenure"));
						buildingDetailModel.setExpec_completion(getStringFromJSON(detailObject, "expec_completion"));
						buildingDetailModel.setNo_floors(getStringFromJSON(detailObject, "no_floors"));
						buildingDetailModel.setNo_units(getStringFromJSON(detailObject, "no_units"));
						buildingDetailModel.setLat(getStringFromJSON(detailObject, "lat"));
						buildingDetailModel.setLang(getStringFromJSON(detailObject, "lang"));
						buildingDetailModel.setDistance(getStringFromJSON(detailObject, "distance"));
						buildingDetailModel.setDescription(getStringFromJSON(detailObject, "description"));
						// getInt throws on a missing or non-numeric "isBuilding" and aborts the
						// whole parse; a newly created list is then never stored, while entries
						// already added to an existing list stay.
						buildingDetailModel.setIsBuilding(detailObject.getInt("isBuilding"));
						// facilities

						String facilities = getStringFromJSON(detailObject, "facilities");
						// An empty value still splits into one empty string, so the list then
						// holds a single "" entry rather than being empty; "'gym','pool'" gives
						// [gym, pool].
						String[] facility = facilities.split(",");
						ArrayList<String> listFacility = new ArrayList<String>();
						for (int fac = 0; fac < facility.length; fac++) {
							listFacility.add(facility[fac].replace("'", ""));
						}
						buildingDetailModel.setListfacilities(listFacility);

						// amenities

						String amentities = getStringFromJSON(detailObject, "amenities");
						String[] amentity = amentities.split(",");
						ArrayList<String> listAmentity = new ArrayList<String>();
						for (int ame = 0; ame < amentity.length; ame++) {
							listAmentity.add(amentity[ame].replace("'", ""));
						}
						buildingDetailModel.setListamenities(listAmentity);

						// images 

						String images = getStringFromJSON(detailObject, "images");
						String[] image = null;

						// Unlike facilities and amenities, an empty images value leaves the list
						// null instead of holding one blank entry.
						if (!images.equals("")) {
							image = images.split(",");
						}
						ArrayList<String> listimage = null;
						// A non-empty string made only of commas splits to length 0, which also
						// leaves the list null.
						if (image != null && image.length > 0) {

							String tempImg = null;

							listimage = new ArrayList<String>();

							for (int img = 0; img < image.length; img++) {
								// Removes quotes and the "Thumbs/thumb_" segment wherever it
								// occurs, so "'up/Thumbs/thumb_a.jpg'" becomes "up/a.jpg".
								tempImg = image[img].replace("'", "").replace("Thumbs/thumb_", "");
								listimage.add(tempImg);
							}
						}
						buildingDetailModel.setListimages(listimage);

						// SiteImages 

						String siteImages = getStringFromJSON(detailObject, "siteimage");
						String[] siteImage = null;
						ArrayList<String> listsiteImage = null;
						if (!siteImages.equals("")) {
							siteImage = siteImages.split(",");
						}
						if (siteImage != null && siteImage.length > 0) {

							listsiteImage = new ArrayList<String>();

							for (int img = 0; img < siteImage.length; img++) {
								listsiteImage.add(siteImage[img].replace("'", ""));
								// Logs each site image path at error level while building the
								// list.
								Log.e("DevLog", "Site Plan IMages" + siteImage[img].replace("'", ""));
							}
						}
						buildingDetailModel.setListSiteImage(listsiteImage);

						buildingDetailModel.setCreatedby(getStringFromJSON(detailObject, "createdby"));
						buildingDetailModel.setDeveloper(getStringFromJSON(detailObject, "developer"));

						// "floor_plan", "appartment_type_details" and "block_number" are required
						// arrays; a missing one throws and ends the parse.
						JSONArray jsonArrayFloor = detailObject.getJSONArray("floor_plan");

						ArrayList<FloorPlanModel> listFloorPlan = new ArrayList<FloorPlanModel>();

						for (int j = 0; j < jsonArrayFloor.length(); j++) {

							FloorPlanModel floorModel = new FloorPlanModel();

							JSONObject detailObjectFloor = jsonArrayFloor.getJSONObject(j);

							floorModel.setId(getStringFromJSON(detailObjectFloor, "id"));
							floorModel.setBuild_id(getStringFromJSON(detailObjectFloor, "build_id"));
							floorModel.setUnit(getStringFromJSON(detailObjectFloor, "unit"));
							floorModel.setTitle(getStringFromJSON(detailObjectFloor, "title"));
							floorModel.setApartmen_type(getStringFromJSON(detailObjectFloor, "apartmen_type"));
							floorModel.setFloor_area(getStringFromJSON(detailObjectFloor, "floor_area"));
							floorModel.setFloor_plan_measure(getStringFromJSON(detailObjectFloor, "floor_plan_measure"));
							floorModel.setImage(getStringFromJSON(detailObjectFloor, "image"));
							floorModel.setOrderid(getStringFromJSON(detailObjectFloor, "orderid"));
							floorModel.setApert(getStringFromJSON(detailObjectFloor, "apert"));

							// Trims, strips quotes, then removes "FP_thumb_", so "'FP_thumb_x.png'
							// " becomes "x.png".
							String floorImage = getStringFromJSON(detailObjectFloor, "floor_images").trim().replace("'", "");
							floorImage = floorImage.replace("FP_thumb_", "");

							floorModel.setFloor_image(floorImage);

							listFloorPlan.add(floorModel);
						}

						buildingDetailModel.setListFloorPlan(listFloorPlan);

						JSONArray jsonArrayAppartmentType = detailObject
								.getJSONArray("appartment_type_details");

						ArrayList<AppartmentModel> listAppartment = new ArrayList<AppartmentModel>();

						for (int j = 0; j < jsonArrayAppartmentType.length(); j++) {

							AppartmentModel appartmentModel = new AppartmentModel();

							JSONObject detailObjectAppartment = jsonArrayAppartmentType
									.getJSONObject(j);

							// Apartment type and block ids are read with getInt, so a non-numeric
							// id throws, unlike the string fields.
							appartmentModel.setId(detailObjectAppartment.getInt("id"));
							appartmentModel.setApartment_type(getStringFromJSON(
									detailObjectAppartment, "apartment_type"));

							listAppartment.add(appartmentModel);

						}

						buildingDetailModel.setAppartmentType(listAppartment);

						JSONArray jsonArrayBlockNo = detailObject.getJSONArray("block_number");

						ArrayList<BlockNumber> listBlock = new ArrayList<BlockNumber>();

						for (int j = 0; j < jsonArrayBlockNo.length(); j++) {

							BlockNumber blockModel = new BlockNumber();

							JSONObject detailObjectBlock = jsonArrayBlockNo.getJSONObject(j);

							blockModel.setId(detailObjectBlock.getInt("id"));
							blockModel.setApartment_type(getStringFromJSON(
									detailObjectBlock, "apartment_type"));

							listBlock.add(blockModel);
						}

						buildingDetailModel.setListBlock(listBlock);
						// The building is added only after all nested arrays parsed, so no
						// half-built entry enters the list.
						listBuildingDetail.add(buildingDetailModel);
					}

					Constants.detailModel.setListDetail(listBuildingDetail);
					// If "result" is missing, the throw comes after the list was already stored,
					// so the list updates but result does not.
					Constants.detailModel.setResult(json1.getString("result"));
				}
			} 
			catch (JSONException e) 
			{
				// The exception is printed and swallowed; the caller cannot tell success from
				// failure.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Flattens date groups into one list, copying the group's date into each entry and flagging
	 * the first entry of each group as a header. Two dates with 2 and 1 entries give 3 models with
	 * headers at indices 0 and 2.
	 */
	public ArrayList<AppointmentDateModel> parseAppointmentJson(String resultJson)
	{
		// Created up front so the method returns an empty list, never null, on null input, and
		// keeps entries added before any failure.
		ArrayList<AppointmentDateModel> apptList=new ArrayList<AppointmentDateModel>();
		if (resultJson != null) 
		{
			try 
			{
				JSONObject json1 = new JSONObject(resultJson);
				
				if (json1.has("FetchedData")) 
				{
					JSONArray jsonArray = json1.getJSONArray("FetchedData");
						for (int i = 0; i < jsonArray.length(); i++) 
						{
							
							JSONObject ap_detailObject = jsonArray.getJSONObject(i);
							
							String date=getStringFromJSON(ap_detailObject, "date");
							
							JSONArray jsonArrayData = ap_detailObject.getJSONArray("data");
						
							
							for (int j = 0; j < jsonArrayData.length(); j++) 
							{
								AppointmentDateModel dataModel = new AppointmentDateModel();
								JSONObject detailDataObject = jsonArrayData.getJSONObject(j);
								
								// A date group with an empty "data" array contributes no entry, so
								// that date gets no header.
								if (j==0) 
								{
									dataModel.setHeader(true);
								}
								
								dataModel.setDate(date);
								dataModel.setPoster(getStringFromJSON(detailDataObject, "poster"));
								dataModel.setAgent_name(getStringFromJSON(detailDataObject, "agent_name"));
								dataModel.setContact_no(getStringFromJSON(detailDataObject, "contact_no"));
								dataModel.setPropid(getStringFromJSON(detailDataObject, "propid"));
								dataModel.setListing_type(getStringFromJSON(detailDataObject, "listing_type"));
								dataModel.setBuilding_Name(getStringFromJSON(detailDataObject, "building_Name"));
								dataModel.setStreet(getStringFromJSON(detailDataObject, "street"));
								dataModel.setAsking_price(getStringFromJSON(detailDataObject, "asking_price"));
								dataModel.setPrice_type(getStringFromJSON(detailDataObject, "price_type"));
								dataModel.setMeasure_code(getStringFromJSON(detailDataObject, "measure_code"));
								dataModel.setBuilt_up(getStringFromJSON(detailDataObject, "built_up"));
								dataModel.setId(getStringFromJSON(detailDataObject, "id"));
								dataModel.setStatus(getStringFromJSON(detailDataObject, "status"));
								dataModel.setStartdatetime(getStringFromJSON(detailDataObject, "startdatetime"));
								dataModel.setEnddatetime(getStringFromJSON(detailDataObject, "enddatetime"));
								dataModel.setFirst_alert(getStringFromJSON(detailDataObject, "first_alert"));
								dataModel.setSecondalert(getStringFromJSON(detailDataObject, "secondalert"));
								// Keys are case-sensitive and must match the response exactly,
								// including "listingPoster" and "REMARK".
								dataModel.setListingposter(getStringFromJSON(detailDataObject, "listingPoster"));
								dataModel.setRemark(getStringFromJSON(detailDataObject, "REMARK"));
								apptList.add(dataModel);
							}
							
						}
				}
				
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return apptList;
	}
	
	
	/**
	 * Returns the value for key as text, or "" when the key is missing or holds the text "null",
	 * so callers can call string methods on the result without a null check.
	 */
	public String getStringFromJSON(JSONObject json1,String key)
	{
		String value = "";
		try 
		{
			value = json1.getString(key);
			if (value.equals("null") || value == null) 
			{
				value = "";
			}
		}
		catch (JSONException exp) 
		{
			// A missing key lands here and the initial "" is returned.
			exp.getMessage();
		}
		return value;
	}
}
