/*
 * Shows the signed-in user's saved website logins in a list, lets them toggle each site's blast
 * flag or edit its username and password, and lets them link or unlink a Facebook profile shown in
 * the list footer. Server calls go through GetDataTask, which carries a task tag with each URL and
 * uses it on the main thread to either rebuild listData for SaveAdapter or flip the footer button
 * after a Facebook change. The Facebook token and expiry live in private shared preferences, so a
 * saved session can skip the login dialog. Linking runs authorize, then fbShare fetches the
 * profile, then an add-details request goes to the server. Blast toggles call back through
 * onBlastChange, which reloads the whole list.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.interfaces.onBlastChangeListenrer;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import json.JsonCall;
import json.ResultApi;
import json.ServerConn;

import model.USER_DATA;
import model.WebUserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Setting_WebUser extends Activity implements onBlastChangeListenrer {
	/**
	 * Task tags go in the second slot of GetDataTask's parameters; onPostExecute compares against
	 * them to decide how to read the reply.
	 */
	private String TASK_FACEBOOKUPDATE = "Task_FaceBookUpdate";
	private static final String[] PERMISSIONS = new String[] { "publish_actions" };
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	/**
	 * Name of the preferences file holding token and expiry; clear_facebook wipes every key in it.
	 */
	public static final String KEY = "facebook-credentials";
	private static String fbid;
	private String TASK_GETUSERDATA = "task_getuserdata";
	Context context;
	ListView listview;
	ArrayList<WebUserData> listData = new ArrayList<WebUserData>();
	private SaveAdapter adapter;
	View footerView;
	CircleImageView  img;
	/**
	 * Static so values set on fbShare's background thread can be read in its onPostExecute; they
	 * also outlive this activity instance.
	 */
	private static String FBUsername,FBPicture, FBemail, pic;
	private Facebook facebook;
	Button btn_fb_login;
	TextView fb_name;
	static String fb_check;
	 boolean login = false;
	/**
	 * Target notified after a blast update succeeds; set to this activity, whose onBlastChange
	 * reloads the list.
	 */
	onBlastChangeListenrer mListenrer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webuser_personal);
		context = this;

		adapter = new SaveAdapter(context, listData);

		adapter.setOnBlastChange(mListenrer);
		// The activity itself is the blast listener, since it implements onBlastChangeListenrer.
		mListenrer = (onBlastChangeListenrer) context;

		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		// Loads any stored token so the click handler's isSessionValid check can skip the login
		// dialog.
		restoreCredentials(facebook);

		listview = (ListView) findViewById(R.id.listView1);
		// Footer inflated without a parent and added below the rows; it holds the Facebook button,
		// name and picture.
		footerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.webuser_footer, null);
		btn_fb_login = (Button) footerView.findViewById(R.id.button_fblogin);
		fb_name = (TextView) footerView.findViewById(R.id.fb_name);
		img = (CircleImageView) footerView.findViewById(R.id.fb_image);
		listview.addFooterView(footerView);

		// Logs the Base64 SHA-1 hash of each signing certificate; the returned value is not kept.
		printKeyHash(this);

		// fetch the stored facebook name to pick the login button text
		if (Constants.isNetworkAvailable(context)) {
			String url = Constants.Global_Url + "get_user_information&userid="
					+ AppUtil.getIdForSave(context) + "&email="
					+ AppUtil.getUserEmail(context);
			ServerConn conn = new ServerConn(this, 0, url);
			conn.setOnFetchdata(new ResultApi() {
				public void Result(String result) {
					try {
						if (result != null) {
							USER_DATA form = new USER_DATA();
							JSONObject jo = new JSONObject(result)
									.getJSONArray("FetchedData").getJSONObject(
											0);
							// The button text doubles as link state: an empty facebookname means
							// nothing is linked, so "Login"; any other value gives "Logout".
							btn_fb_login.setText(jo.getString("facebookname")
									.equals("") ? "Login" : "Logout");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			conn.execute();
		} else {
			Constants.ShowNetworkError(context);
		}

		btn_fb_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "Login" with a valid restored session goes straight to fbShare; otherwise the
				// authorize dialog runs first and its listener calls postToWall.
				if (btn_fb_login.getText().toString()
						.equalsIgnoreCase("Login")) {
					if (!facebook.isSessionValid()) {
						loginAndPostToWall();
					} else {
						postToWall();
					}
				} else {
					// Unlinking clears the cached profile and asks the server to delete the
					// details; the button still reads "Logout" when the reply arrives, so
					// GetDataTask ends the SDK session and flips it to "Login".
					FBUsername = "";
					FBPicture = "";
					String url = Constants.Global_Url
							+ "delete_facebook_details&email="
							+ AppUtil.getUserEmail(context);
					GetDataTask task = new GetDataTask();
					task.execute(new String[] { url.replace(" ", "%20"),
							TASK_FACEBOOKUPDATE });
					fb_name.setVisibility(View.GONE);
					img.setVisibility(View.GONE);
					
					login = false;
					// Local preferences are cleared right away, without waiting for the server
					// reply.
					clear_facebook();
				}

			}
		});

		SetList();
	}

	/**
	 * Stores the token and its expiry; commit writes synchronously and returns whether the write
	 * succeeded.
	 */
	public boolean saveCredentials(Facebook facebook) {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.putString(TOKEN, facebook.getAccessToken());
		editor.putLong(EXPIRES, facebook.getAccessExpires());
		return editor.commit();
	}

	/**
	 * With nothing stored the token is null and expiry 0; the return says whether the restored
	 * session counts as valid.
	 */
	public boolean restoreCredentials(Facebook facebook) {
		SharedPreferences sharedPreferences = getApplicationContext()
				.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}

	public void clear_facebook() {
		Editor editor = getApplicationContext().getSharedPreferences(KEY,
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	public void loginAndPostToWall() {
		facebook.authorize(this, PERMISSIONS, -1, new LoginDialogListener());
	}

	public void postToWall() {
		new fbShare().execute();
	}

	/**
	 * Fetches the "me" profile in the background and records name, id and picture URL in the
	 * static fields; timeout is set to 1 when the request or parse throws.
	 */
	private class fbShare extends AsyncTask<Void, Void, Void> {
		String response;
int timeout=0;
		@Override
		protected void onPreExecute() {
			if(!isFinishing())
			Constants.showProgressDialog(context);
			
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {
			final Bundle parameters = new Bundle();
			parameters.putString("message", "");
try
{
	timeout=0;
			facebook.request("me");
			response = facebook.request("me");

			System.out.println("Tests, got response: " + response);

			JSONObject x = new JSONObject(response);
			FBUsername = x.getString("name");
			 fbid = x.getString("id");
			// Picture URL is built from the profile id with the small size.
			FBPicture = "http://graph.facebook.com/" + x.getString("id")
					+ "/picture?type=small";
		}catch (Exception e) {
			timeout=1;
			e.printStackTrace();
		}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
	Constants.hideProgressDialog();
	try
	{
			// timeout 1 means the background step threw, so only a network error is shown and
			// nothing is sent to the server.
			if (timeout==1) {
				Constants.ShowNetworkError(context);
			} else {
			

				// An empty reply or the text "false" counts as failure.
				if (response != null && !response.equals("")
						&& !response.equals("false")) {

					showToast("Sucessfully Login !!!");

					Constants.ShowLog("fb token",
							"fb expires" + facebook.getAccessExpires());
					// Only spaces are escaped below, so a name like "Ann Lee" goes out as
					// "Ann%20Lee" while other characters pass as typed.
					String url = Constants.Global_Url
							+ "add_facebook_details&email="
							+ AppUtil.getUserEmail(context) + "&authid="
							+ facebook.getAccessToken() + "&facebookname="
							+ FBUsername + "&fbid=" + fbid + "&facebookpicture="
							+ FBPicture;
					GetDataTask task = new GetDataTask();
					task.execute(new String[] { url.replace(" ", "%20"),
							TASK_FACEBOOKUPDATE });
					
					login = true;
					fb_name.setVisibility(View.VISIBLE);
					img.setVisibility(View.VISIBLE);
					fb_name.setText(FBUsername);

					pic = FBPicture.replace("http", "https");
					Constants.ShowLog("fb image=", FBPicture);
					Picasso.with(Setting_WebUser.this).load(FBPicture.replace("http", "https")).fit().centerCrop()
							.into(img);
				} else {
					showToast("Network error.");
				}

			}
	}catch (Exception e) {
		e.printStackTrace();
	}
		}
	}

	/**
	 * On success the token is saved before the profile fetch, so a later start can restore it; the
	 * three failure paths only toast.
	 */
	class LoginDialogListener implements DialogListener {
		public void onComplete(Bundle values) {
			saveCredentials(facebook);
			postToWall();
		}

		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
		}

		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
		}
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to the screen; the footer profile shows the name
		// and image held by Setting_PersonalInfo, hidden when the name is empty.
		if(Setting_PersonalInfo.fb_name.equalsIgnoreCase(""))
		{
			fb_name.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
		}
		else
		{
			fb_name.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			fb_name.setText(Setting_PersonalInfo.fb_name);
			Picasso.with(this).load(Setting_PersonalInfo.fb_image.replace("http", "https")).fit().centerCrop()
					.into(img);
		}
	}
	
	/**
	 * Binds each WebUserData to a row: site name, username, password, login status icon and blast
	 * checkbox, plus taps that toggle blast or open the edit dialog.
	 */
	public class SaveAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater mInflater;
		ArrayList<WebUserData> list;

		public SaveAdapter(Context context, ArrayList<WebUserData> listData) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(mContext);
			this.list = listData;
		}

		/**
		 * Reads the outer listData, the same list the constructor stored in list, so clearing and
		 * refilling it in GetDataTask is seen here.
		 */
		public int getCount() {
			return listData.size();
		}

		/**
		 * Returns null, so callers index listData directly.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		int posi = 0;

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A row view is inflated only when no recycled one is offered; texts, icon and
			// listeners are set again on every call for this position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_row_webuser, null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.img_edit);

			ImageView image_check = (ImageView) convertView
					.findViewById(R.id.img_checks);

			CheckBox cb = (CheckBox) convertView
					.findViewById(R.id.checkBox_webuser);

			TextView tv1 = (TextView) convertView
					.findViewById(R.id.txt_property_name);

			TextView tv2 = (TextView) convertView.findViewById(R.id.txt_name);

			TextView tv3 = (TextView) convertView
					.findViewById(R.id.txt_password);

			tv1.setText(listData.get(position).getWebsitename());

			tv2.setText(listData.get(position).getUsername());

			tv3.setText(listData.get(position).getPassword());

			Log.e("value==", listData.get(position).getCheck());

			// loginstatus "0" shows a red cross that opens an error dialog when tapped, "1" a
			// green check, "2" no background.
			if (listData.get(position).getCheck().equals("0")) {

				image_check.setBackgroundResource(R.drawable.close_red);

				image_check.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Constants.showDialog(mContext,
								"username or password is wrong..!");

					}
				});

			} else if (listData.get(position).getCheck().equals("1")) {
				image_check.setBackgroundResource(R.drawable.check_green);

			} else if (listData.get(position).getCheck().equals("2")) {
				image_check.setBackgroundResource(0);

			}

			// blast "0" unchecks the box; any other value checks it.
			if (listData.get(position).getBlast().equals("0")) {
				cb.setChecked(false);
			} else
				cb.setChecked(true);

			cb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String url;
					// The URL carries the opposite of the stored value, e.g. blast "0" sends
					// "&blast=1"; listData itself is not changed, and the reload after a non-null
					// reply brings the new value.
					url = Constants.Global_Url + "update_blast_value&email="
							+ AppUtil.getUserEmail(context) + "&website="
							+ listData.get(position).getWebsite()
							+ "&blast=";

					// toggle the current blast value
					if (listData.get(position).getBlast().equals("0")) {
						url += "1";
					} else {
						url += "0";
					}

					ServerConn conn = new ServerConn(Setting_WebUser.this, 1,
							url);
					conn.setOnFetchdata(new ResultApi() {
						public void Result(String result) {
							if (result != null) {

								// Without a listener the reply is dropped and the list keeps its
								// old blast values.
								if (mListenrer == null)
									return;

								mListenrer.onBlastChange();

							}
						}
					});

					conn.execute();

				}
			});

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// LoginRec "0" marks an account needing no login details, so only a message is
					// shown; other values open the edit dialog.
					if(listData.get(position).getLogicRec().equals("0"))
					{
						Constants.showDialog(context,"Account is synced with your CEA Reg No. No login details needed.");
					}
					else
					{
						showWebsiteUpdateDialog(listData.get(position)
								.getWebsite(), position);
					}

				}
			});

			return convertView;
		}

		/**
		 * Sets the activity's field, not a field of the adapter.
		 */
		void setOnBlastChange(onBlastChangeListenrer x) {
			mListenrer = x;
		}
	}

	
	
	@Override
	public void onBlastChange() {
		SetList();
		
	}
	
	private void showWebsiteUpdateDialog(final String website, int position) {
		final Dialog dialog = new Dialog(context);

		// Transparent window background so only the dialog layout's own shape is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_webuser_savedetail);
		final EditText edt_username = (EditText) dialog
				.findViewById(R.id.username_et);
		final EditText edt_password = (EditText) dialog
				.findViewById(R.id.password_et);

		// Fields start with the row's current values so the user edits rather than retypes.
		edt_username.setText(listData.get(position).getUsername());
		edt_password.setText(listData.get(position).getPassword());

		ImageView btnClose = (ImageView) dialog
				.findViewById(R.id.bttn_close);
		Button btnSaveDetail = (Button) dialog.findViewById(R.id.btn_saveDetail);
		dialog.show();

		btnSaveDetail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String username = edt_username.getText().toString();
				String password = edt_password.getText().toString();

				// Either field empty stops the save before any request is made.
				if (password.equals("") || username.equals("")) {
					Constants.ShowToast(context, "Username and Password cannot be blank!!!");
					return;
				}
				
				// Username and password are URI-encoded because they may hold characters like "&"
				// or "=" that would split the query; the website value is appended as it came from
				// the server.
				String updateUrl = Constants.Global_Url
						+ "update_web_user_details&email="
						+ AppUtil.getUserEmail(context)
						+ "&username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
						+ "&website=" + website;
				ServerConn conn = new ServerConn(Setting_WebUser.this, 0, updateUrl);
				conn.setOnFetchdata(new ResultApi() {
					@Override
					public void Result(String result) {
						// A null reply leaves the dialog open with its text, so the user can try
						// again.
						if (result != null) {
							dialog.dismiss();
							SetList();
						}
					}
				});

				conn.execute();

			}

		});

		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

	}

	
	/**
	 * Loads the user's saved sites with the TASK_GETUSERDATA tag; with no network only an error is
	 * shown and the list keeps its rows.
	 */
	private void SetList() {
		if (Constants.isNetworkAvailable(context)) {
			GetDataTask task = new GetDataTask();
			task.execute(new String[] {
					Constants.Global_Url + "my_web_users&email="
							+ AppUtil.getUserEmail(context), TASK_GETUSERDATA });
		} else {
			Constants.ShowNetworkError(context);
		}
	}

	/**
	 * params[0] is the request URL and params[1] the task tag; onPostExecute parses the reply
	 * according to the tag.
	 */
	private class GetDataTask extends AsyncTask<String, Void, String> {
		private String TaskExcuted = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!isFinishing())
			Constants.showProgressDialog(context);

		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			// Kept in a field because onPostExecute receives only the response.
			TaskExcuted = urls[1];
			JsonCall jc = new JsonCall();
			System.out.println("url is::" + urls[0]);
			response = jc.callJsn(urls[0]);
			Log.e("GetDataTask", "********" + response);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					WebUserData form;
					JSONObject jo = new JSONObject(result);

					if (TaskExcuted.equals(TASK_FACEBOOKUPDATE)) {
						Constants.ShowToast(context, jo.getString("msg"));
						fb_check = jo.getString("msg");
						
						// The text still shows the state before the request, so "Logout" means
						// this was an unlink and the SDK session is ended too.
						if(btn_fb_login.getText().toString().equals("Logout"))
						{
						facebook.logout(context);
						}
						
						btn_fb_login.setText(btn_fb_login.getText().equals(
								"Logout") ? "Login" : "Logout");
	
					}

					else if (TaskExcuted.equals(TASK_GETUSERDATA)) {
						
						System.out.println("alex problem url="	+ TASK_GETUSERDATA);
						
						// Cleared before the result check, so a reply whose result is not "true"
						// leaves an empty list.
						listData.clear();
						if (jo.getString("result").equalsIgnoreCase("true")) {
							JSONArray jarr = jo.getJSONArray("FetchedData");
							for (int i = 0; i < jarr.length(); i++) {
								JSONObject job = jarr.getJSONObject(i);
								form = new WebUserData();
								form.setWebsite(job.getString("website"));
								form.setUsername(job.getString("username"));
								form.setPassword(job.getString("password"));
								form.setWebsitename(job
										.getString("websitename"));
								form.setBlast(job.getString("blast"));
								form.setCheck(job.getString("loginstatus"));
								
								// LoginRec is optional in the reply; when missing, the row's
								// LogicRec is not set.
								if(job.has("LoginRec"))
								{
									form.setLogicRec(job.getString("LoginRec"));
								}
								listData.add(form);
							}

						}

						// Setting the adapter again also attaches it the first time the list
						// loads.
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The progress dialog is hidden whether or not the reply was null or parsed.
			Constants.hideProgressDialog();

		}
	}

	/**
	 * "SHA" selects SHA-1; Base64 flag 0 is the default encoding, which ends the text with a line
	 * break. Returns the last certificate's hash, or null if any step failed.
	 */
	public static String printKeyHash(Activity context) {
		PackageInfo packageInfo;
		String key = null;
		try {
			// getting application package name, as defined in manifest
			String packageName = context.getApplicationContext()
					.getPackageName();

			// Retrieving package info

			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);

			Log.e("Package Name=", context.getApplicationContext()
					.getPackageName());

			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key = new String(Base64.encode(md.digest(), 0));

				Log.e("Key Hash=", key);
			}
		} catch (NameNotFoundException e1) {
			Log.e("Name not found", e1.toString());
		}

		catch (NoSuchAlgorithmException e) {
			Log.e("No such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

		return key;
	}

}
