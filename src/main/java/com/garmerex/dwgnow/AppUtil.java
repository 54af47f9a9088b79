/*
 * Stores and reads small user values in Android SharedPreferences, formats the current date, and
 * builds GET URLs for the listing server by appending query parameters to Constants.Global_Url.
 * Most setters write one string to a preferences file named after its key and commit it
 * synchronously. The URL builders read those values back, so the email, user id and similar
 * settings must be saved before a URL that needs them is built. getPostUrl resolves a property id
 * into the static propid field, fills status flags on the PropertyData it is given, and then turns
 * that object into one long query string. uploadImageTAsk sends a file as a multipart POST and
 * returns the raw response text.
 */
package com.garmerex.dwgnow;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.garmerex.add_edit.Activity_ManageListing;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.AdvanceRepostData;
import model.PropertyData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the only mutable state besides preferences is the propid field that
 * getPostUrl writes.
 */
public class AppUtil
{
	/**
	 * Boolean key kept in the package-named preferences file, written by saveSubscription and read
	 * by isSubscription.
	 */
	public static final String SUBSCRIPTION_STATUS = "subscription_status";
	/**
	 * Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy", so splitting on spaces and taking token
	 * 3 stores only the HH:mm:ss time of day, in the default preferences rather than a named file.
	 */
	public static void setLoginTime(Context c)
	{
		SharedPreferences sp_web = PreferenceManager.getDefaultSharedPreferences(c);
		 
		SharedPreferences.Editor editor = sp_web.edit();
		editor.putString("loginTime", String.valueOf(Calendar.getInstance().getTime()).split(" ")[3]);// 24 hour format
		editor.commit();
	}
	
	/**
	 * Returns null when setLoginTime has never run.
	 */
	public static String getloginTime(Context c)
	{
		SharedPreferences sp_web = PreferenceManager.getDefaultSharedPreferences(c);
		return sp_web.getString("loginTime", null);
	}
	
	
	 /**
	  * Day-first form with slashes; getPostUrl stores it as the listing's date.
	  */
	 public static  String getDate()
		{
		 	DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		 	Date date = new Date();
		 	return dateFormat.format(date);
		}
	 
	 /**
	  * Year-month-day form; getPostUrl stores it as the listing's order date.
	  */
	 public static  String getDate1()
		{
		 	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		 	Date date = new Date();
		 	return dateFormat.format(date);
		}
	
	 /**
	  * Each of these setters uses its own preferences file named after the key, with mode 0
	  * meaning private. commit writes to disk before returning, so a getter called right after
	  * sees the value.
	  */
	 public static void setUserEmail(Context c,String email)
	 {
	    SharedPreferences sp = c.getSharedPreferences("email",0);
	    SharedPreferences.Editor editor=sp.edit();
	    editor.putString("email",email);
	    editor.commit();
	 }
	 
public static void setUserName(Context c,String username)
	 {
	    SharedPreferences sp = c.getSharedPreferences("username",0);
	    SharedPreferences.Editor editor=sp.edit();
	    editor.putString("username",username);
	    editor.commit();
	 }
 /**
  * Falls back to an empty string, as getUserEmail does, so the URL builders append an empty value
  * rather than "null" when nothing is saved.
  */
 public static String getUserName(Context c)
	 {
	    SharedPreferences sp = c.getSharedPreferences("username",0);
	    return sp.getString("username", "");
	 }
 
	 public static String getUserEmail(Context c)
	 {
	    SharedPreferences sp = c.getSharedPreferences("email",0);
	    return sp.getString("email", "");
	 }
	 public static void setIdForSave(Context c,String idsave)
	 {
		 Log.w("setIdForSave", idsave);
	    SharedPreferences sp = c.getSharedPreferences("idsave",0);
	    SharedPreferences.Editor editor=sp.edit();
	    editor.putString("idsave",idsave);
	    editor.commit();
	 }
	 
	 /**
	  * Defaults to "0" rather than empty, so getusergroups sends "0" as the user id when none has
	  * been saved.
	  */
	 public static String getIdForSave(Context c)
	 {
		 SharedPreferences sp = c.getSharedPreferences("idsave",0);
		 return sp.getString("idsave", "0");
	 }
	 
	 
	 public static void setCeaNumber(Context c,String ceaSave)
		{
		 Constants.ShowLog("CEA number", ceaSave);
			SharedPreferences sp_web = c.getSharedPreferences("ceaSave",0);
			SharedPreferences.Editor editor=sp_web.edit();
			editor.putString("ceaSave",ceaSave);
			editor.commit();
		}
		 
		 /**
		  * The CEA number, mobile number and client id getters all default to the string "0".
		  */
		 public static String getCeaNumber(Context c)
		 {
			 SharedPreferences sp_web = c.getSharedPreferences("ceaSave",0);
			 return sp_web.getString("ceaSave", "0");
		 }
		 
		 public static void setMobileNUmber(Context c,String mob)
			{
			 Constants.ShowLog("Mob number", mob);
				SharedPreferences sp_web = c.getSharedPreferences("mob",0);
				SharedPreferences.Editor editor=sp_web.edit();
				editor.putString("mob",mob);
				editor.commit();
			}
			 
			 public static String getMobileNumber(Context c)
			 {
				 SharedPreferences sp_web = c.getSharedPreferences("mob",0);
				 return sp_web.getString("mob", "0");
			 }
	 
	 

	 public static void setClientId(Context c,String clientid)
	 {
		    SharedPreferences sp_web = c.getSharedPreferences("clientid",0);
		    SharedPreferences.Editor editor=sp_web.edit();
		    editor.putString("clientid",clientid);
		    editor.commit();
	 }
	 public static String getClientid(Context c)
	 {
		    SharedPreferences sp_web = c.getSharedPreferences("clientid",0);
		    return sp_web.getString("clientid", "0");
	 }
	 
	 
	 public static void setuserWebstrForSave(Context c,String strjs)
	 { 
		SharedPreferences sp_web = c.getSharedPreferences("webString", 0);
		SharedPreferences.Editor editor = sp_web.edit();
		editor.putString("webString", strjs);
		editor.commit();
	 }
	 public static String getuserWebstrForSave(Context c)
	 {
		 SharedPreferences sp_web = c.getSharedPreferences("webString",0);
		 return sp_web.getString("webString", "");
	 }
	 
	 
	 /**
	  * Generic key/value store in a file named after the app package. It is the same file that
	  * holds the subscription flag, so keys passed here must not reuse SUBSCRIPTION_STATUS.
	  */
	 public static void saveString(Context c,String key,String value)
	 { 
		SharedPreferences sp = c.getSharedPreferences(c.getPackageName(), 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	 }
	 public static String getString(Context c,String key,String defaultValue)
	 {
		 SharedPreferences sp = c.getSharedPreferences(c.getPackageName(),0);
		 return sp.getString(key, defaultValue);
	 }
	 
	 public static void saveSubscription(Context c,String value)
	 {
		 SharedPreferences sp = c.getSharedPreferences(c.getPackageName(), 0);
		 SharedPreferences.Editor editor = sp.edit();
		 // Stores true only for "Valid" in any letter case; empty, null or any other text stores
		 // false. For example, "VALID" gives true and "Expired" gives false.
		 editor.putBoolean(SUBSCRIPTION_STATUS, !TextUtils.isEmpty(value) && value.equalsIgnoreCase("Valid"));
		 editor.commit();
	 }
	 
	 public static boolean isSubscription(Context c)
	 {
		 return c.getSharedPreferences(c.getPackageName(),0).getBoolean(SUBSCRIPTION_STATUS, false);
	 }
	 
	  
	  
	  /**
	   * Reads the "FetchedData" array from the JSON text and collects each element's "username"
	   * and "password" strings into two parallel lists. A malformed string or a missing key throws
	   * JSONException, which is swallowed, so the caller gets whatever was gathered before the
	   * failure, possibly an empty list.
	   */
	  public static ArrayList<ArrayList<String>> getWebsite_Array(Context c,String strjson)
	  { 
		  ArrayList<ArrayList<String>> websiteArr = new ArrayList<ArrayList<String>>(); 
		  ArrayList<String> username = new ArrayList<String>();
		  ArrayList<String> password = new ArrayList<String>();
		  try {
			JSONObject jo = new JSONObject(strjson);
			JSONArray jo1 = jo.getJSONArray("FetchedData");
			for (int k = 0; k < jo1.length(); k++) {
				username.add(jo1.getJSONObject(k).getString("username"));
				password.add(jo1.getJSONObject(k).getString("password")); 
				Log.w("name", "yal "+username);
				websiteArr.add(username);
				websiteArr.add(password);
			}

		} catch (JSONException e) { 
		} 
		return websiteArr;
	  }
	  
	  
	  
	  /**
	   * These builders append the saved email or id exactly as stored, without URL-encoding it.
	   */
	  public static String getuserwebsites_url(Context c)
		{
			return Constants.Global_Url+"get_website&poster="+getUserEmail(c);
		}
	  public static String getusergroups(Context c)
		{
			return Constants.Global_Url+"get_group_name_according_user&userid="+getIdForSave(c);
		}
		/**
		 * Produces the same query as getAdvancelist.
		 */
		public static String getAdvanceRepost(Context c,String id)
		{
			return Constants.Global_Url+"get_advance_listing&propid="+id+"&email="+AppUtil.getUserEmail(c);
		}
		 public static String removeSchedule(Context c,int id)
		{
			return Constants.Global_Url+"remove_schedules&id="+id+"&email="+AppUtil.getUserEmail(c);
		}
		 public static String getScheduleDropDown(Context c)
		{
			return Constants.Global_Url+"Schedules_dropdown&email="+AppUtil.getUserEmail(c);
		} 
		 public static String getAdvancelist(Context c,String prop_id)
			{
				return Constants.Global_Url+"get_advance_listing&propid="+prop_id+"&email="+AppUtil.getUserEmail(c);
			}
	 
			 
			 /**
			  * Builds a JSON-style array of quoted ids, then URL-encodes it. For example, ids 12
			  * and 15 give ["12","15"], which becomes %5B%2212%22%2C%2215%22%5D. group_id is
			  * appended without encoding.
			  */
			 public static String removeList(Context c,ArrayList<AdvanceRepostData> propids,String group_id)
				{
				 String propid = "";
				 Log.w("REMOVE LIST", propids+"");
					for(int i=0;i<propids.size();i++)
					{
						Log.w("REMOVE LIST", propids.get(i).getPropid()+"");
						if (i == 0)
							propid += "[\"" + propids.get(i).getPropid() + "\"";
						else
							propid += ",\"" + propids.get(i).getPropid() + "\"";
					}
						// With an empty list the loop adds nothing, so the parameter is just the
						// encoded "]".
						propid += "]";  
			 
					try {
						propid = URLEncoder.encode(propid, "UTF-8");
					} catch (UnsupportedEncodingException e1) { 
						e1.printStackTrace();
					} 
				return Constants.Global_Url+"remove_listing&propids="+propid+"&group="+group_id;
				}
				
				/**
				 * Holds the id resolved by the most recent getPostUrl call; being static, it is
				 * shared by every caller.
				 */
				private static int propid;

	/**
	 * Fills flags on p and returns the insert/update URL. p is modified in place, so callers see
	 * the poster, date, action and status changes after the call.
	 */
	public static String getPostUrl(Context c,String status, PropertyData p,String conditon)
	{
		Log.e("COndititonAPPUTILS", conditon);
		// Ids are resolved in order: parse p.getPropid(); if that fails, parse the trimmed text of
		// Activity_ManageListing.Imagpropid; if that also fails, use 0. For example, "57" gives
		// 57, while an empty or null id falls through to the second source.
		try {

			propid = Integer.parseInt(p.getPropid());
		} catch (NumberFormatException e1) {
			Log.i("DATA", "Exception " + e1);
			try {
				propid = Integer.valueOf(Activity_ManageListing.Imagpropid
						.toString().trim());
			} catch (Exception e2) {
				Log.i("DATA", "Exception " + e1);
				propid = 0;
			}

		}
		p.setPoster(AppUtil.getUserEmail(c));
		p.setDate(AppUtil.getDate());
		p.setOrderdate(AppUtil.getDate1());

		Log.i("DATA", "prop_id " + propid);

		// A positive id is treated as an existing listing and zero as a new one; the condition
		// string then picks the flags. For example, id 57 with "1" becomes an Edit with status 0,
		// authorized 1, inaction 0, reposted 1 and priority 0, while an unmatched condition makes
		// it a Repost with the same flags.
		if (propid > 0) {
			if (conditon.equals("1"))
			{
				p.setAction1("Edit");
				p.setStatus("0");
				p.setAuthorized("1");
				p.setInaction("0");
				p.setReposted("1");
				p.setPriority("0");
			} else {
				// "edit_Status" keeps the listing's own action and status. "editStatus" changes
				// nothing here and also keeps action1 and status out of the first pair of those
				// parameters appended below.
				if (conditon.equals("edit_Status"))
				{

					p.setAction1(p.getAction()); 
					p.setStatus(p.getStatus());

				} else if (conditon.equals("editStatus")) {

					Log.e("edit action", "edit Action on summary website");

				} else if (conditon.equals("cancel_button")) {
					p.setAction1("New");
					p.setStatus("2");
				} else {
					p.setAction1("Repost");
					p.setStatus("0");
					p.setAuthorized("1");
					p.setInaction("0");
					p.setReposted("1");
					p.setPriority("0");
				}
			}
		} else {
			// With id 0, "1" makes a New listing that is authorized, while the fallback branch
			// makes a New listing with status 2 and authorized 0. Both clear priority and set ids
			// to ":::::".
			if (conditon.equals("1")) {
				p.setAction1("New");
				p.setAuthorized("1");
				p.setInaction("1");
				p.setReposted("0");
				p.setPriority("");
				p.setIds(":::::");
			} else if (conditon.equals("cancel_button")) {
				p.setAction1("New");
				p.setStatus("2");
			} else if (conditon.equals("editStatus")) {
				Log.e("edit action", "edit Action");
			} else {
				p.setAction1("New");
				p.setStatus("2");
				p.setAuthorized("0");
				p.setInaction("1");
				p.setReposted("0");
				p.setPriority("");
				p.setIds(":::::");

				Log.e("new action", p.getAction1());
				Log.e("new status", status);
				Log.e("new condition", conditon);
			}
		}
		// Parameters are concatenated in a fixed order. Most values go in raw, some pass through
		// Constants.getEncodedString, and the free-text ones through URLEncoder; the final
		// replaceAll turns any remaining spaces into %20.
		String url = Constants.Global_Url + "insert_update_property&added_from=Android_HomeExplorer";
		url += "&propid=" + propid;
		url += "&poster=" + p.getPoster();
		url += "&aircon=" + p.getAircon();
		url += "&maidroom=" + p.getMaidroom();
		url += "&carpark=" + p.getCarpark();
		url += "&tags=" + Constants.getEncodedString(p.getTags());
		url += "&maintenance=" + p.getMaintenance();
		url += "&fixture=" + p.getFixture1();
		url += "&fixture2=" + p.getFixture2();
		url += "&furniture=" + p.getFurniture();
		url += "&floor=" + p.getFloor();
		url += "&phonesystem=" + p.getPhonesystem();
		url += "&lift=" + p.getLift();
		url += "&ceilingh=" + p.getCeilingh();
		url += "&topdate=" + p.getTopdate();
		url += "&facing=" + p.getFacing();
		url += "&prop_group=" + p.getPropgroup();
		url += "&prop_type=" + p.getProptype();
		url += "&postal_code=" + p.getPostalcode();
		url += "&building_Name=" + p.getBuildingname();
		url += "&block=" + p.getBlock();
		url += "&street=" + Constants.getEncodedString(p.getStreet());
		url += "&district=" + p.getDistrict();
		url += "&estate=" + p.getEstate();
		url += "&addtitle=" + Constants.getEncodedString(p.getAdtitle());
		url += "&listing_type=" + p.getListingtype();
		url += "&asking_price=" + p.getAskingprice();
		url += "&price_type=" + p.getPricetype();
		url += "&bank_evaluation=" + p.getBankvaluation();
		url += "&measure_code=" + p.getMeasurecodeInList();
		url += "&land_area=" + p.getLandarea();
		url += "&built_up=" + p.getBuiltup();
		url += "&beds=" + p.getBeds();
		url += "&baths=" + p.getBaths();
		url += "&cob_roke=" + p.getCobroke();
		url += "&unit=" + p.getUnit();
		url += "&storey=" + p.getStorey();
		url += "&level=" + p.getLevel();
		url += "&unitt=" + p.getUnitt();
		url += "&furnished=" + p.getFurnished();
		url += "&availability=" + p.getAvailability();
		url += "&familyhall=" + p.getFamilyhall();
		url += "&langitude=" + p.getLangitude();
		url += "&longitude=" + p.getLongitude();
		url += "&embed=" + p.getEmbed();
		// An empty consent is replaced with "NO" before encoding, and the value is written back to
		// p.
		if (p.getConsent().equals("")) {
			p.setConsent("NO");
		}

		// Java always supports UTF-8, so this catch is not expected to run; if it did, the fields
		// after the failing one in this block would be left out of the URL.
		try {
			url += "&description="
					+ URLEncoder.encode(p.getDescription(), "UTF-8");
			url += "&amentities=" + URLEncoder.encode(p.getAmentities(), "UTF-8");
			url += "&facilities=" + URLEncoder.encode(p.getFacilities(), "UTF-8");
			url += "&specialf=" + URLEncoder.encode(p.getSpecialf(), "UTF-8");
			url += "&fixtures=" + URLEncoder.encode(p.getFixtures(), "UTF-8");
			url += "&outdoor=" + URLEncoder.encode(p.getOutdoor(), "UTF-8");
			url += "&consent=" + URLEncoder.encode(p.getConsent(), "UTF-8");
			url += "&consentgroups="
					+ URLEncoder.encode(p.getConsentgroups(), "UTF-8");
			// The same consent groups value is sent under both consentgroups and groups.
			url += "&groups=" + URLEncoder.encode(p.getConsentgroups(), "UTF-8");

		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		url += "&date=" + p.getDate();
		url += "&websites=" + p.getWebsites();
		url += "&ids=" + p.getIds();
		url += "&schedule=" + p.getSchedule();
		url += "&tenure=" + p.getTenure();
		url += "&leaseterm=" + p.getLeaseterm();
		url += "&roomtype=" + p.getRoomtype();
		url += "&watermark=" + p.getWatermark();

		if (!conditon.equals("editStatus"))
		{
			url += "&action1=" + p.getAction1();
			url += "&status=" + p.getStatus();
		}
		
		url += "&userpriority=" + p.getUserpriority();
		url += "&action1=" + p.getAction1();
		url += "&status=" + p.getStatus();
		url += "&authorized=" + p.getAuthorized();
		url += "&inaction=" + p.getInaction();
		url += "&reposted=" + p.getReposted();
		url += "&priority=" + p.getPriority();
		url += "&posttofacebook=" + p.getPosttofacebook();
		url += "&facebook_post_msg=" + Constants.getEncodedString(p.getFacebookmessage());
		url += "&country=" + p.getCountry();
		url += "&overseasestate=" + p.getOverseasestate();
		url += "&city=" + p.getCity();
		url += "&listingsorder=" + p.getListingsorder();
		url += "&featured=" + p.getFeatured();
		url += "&orderdate=" + p.getOrderdate();
		url += "&stack=" + p.getStack();
		url += "&unitlevelrange=" + p.getUnitlevelrange();
		url += "&remarks=" + Constants.getEncodedString(p.getRemarks());
		url += "&deleteall=" + p.getDeleteall();
		// Each % in the ratio is replaced with the literal text "&amp;" before appending.
		url += "&guruqualityratio="
				+ p.getGuruqualityratio().replace("%", "&amp;");
		url += "&parentid=" + p.getParentid();
		url += "&postedon=" + p.getPostedon();
		url += "&rankingdate=" + p.getRankingdate();
		url += "&rankingposition=" + p.getRankingposition();
		url += "&repostedit=" + p.getRepostedit();
		url += "&reposthour=" + p.getReposthour();
		url += "&servername=" + p.getServername();
		url += "&photo1=" + p.getPhoto1();
		url += "&photo2=" + p.getPhoto2();
		url += "&photo3=" + p.getPhoto3();
		url += "&photo4=" + p.getPhoto4();
		url += "&photo5=" + p.getPhoto5();
		url += "&photo6=" + p.getPhoto6();
		url += "&photo7=" + p.getPhoto7();
		url += "&photo8=" + p.getPhoto8();
		url += "&photo9=" + p.getPhoto9();
		url += "&photo10=" + p.getPhoto10();
		url += "&cover_image=" + p.getCover_image();
		url += "&floorplan_img1=" + p.getFloorplan_img1();

		// URLEncoder turns spaces in these video values into "+", so the final %20 replacement
		// only affects the raw fields.
		try {
			url += "&videourl=" + URLEncoder.encode(p.getVideourl(), "UTF-8");
			url += "&video=" + URLEncoder.encode(p.getVideo(), "UTF-8");
			url += "&video2=" + URLEncoder.encode(p.getVideo2(), "UTF-8");
			url += "&video3=" + URLEncoder.encode(p.getVideo3(), "UTF-8");
			url += "&video4=" + URLEncoder.encode(p.getVideo4(), "UTF-8");
			url += "&video5=" + URLEncoder.encode(p.getVideo5(), "UTF-8");

		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}

		// Only spaces are replaced here; other characters in raw fields, such as & or #, pass
		// through unchanged.
		return url.replaceAll(" ", "%20");
	}
	
	
	
	//************************* UPLOAD IMAGE IN TASK**************//
		
		public static String uploadImageTAsk(String url, String fileUri)
		{
			// Performs a blocking HttpClient POST, so it must run off the Android main thread. The
			// file at fileUri goes in a multipart part named "userfile", and with a null path an
			// empty multipart body is still sent. Returns the response body as text, or null if
			// any exception occurs, because the catch swallows it.
			Log.e("DATA", "file:" + fileUri);
			String responseString = null; 
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url); 
			
			try {
				MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				if (fileUri != null) {
					entity.addPart("userfile", new FileBody(new File(fileUri)));
				} 
				httpPost.setEntity(entity);
				HttpResponse localHttpResponse =  httpclient.execute(httpPost);
				HttpEntity resEntity = localHttpResponse.getEntity();
				responseString = EntityUtils.toString(resEntity); 
			} catch (Exception e) {
				
			} 
			return responseString;
		}
}
