/*
 * Shows interest records as list rows with project name, property type, district and tenure, and
 * lets each row open a leads screen or a contact form dialog. Opening the form saves the row's id
 * in a field, clears the room-type toggles and builds the dialog. Its toggles, text fields and
 * spinners write into adapter fields that the submit button reads. Submitting starts a background
 * task that sends the form as a GET request and shows a toast based on the JSON reply. The dialog
 * widgets live in fields, so the task reads whichever form was opened last.
 */
package com.qualelor.softtech.registration_of_intrest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import model.Interest_Model;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProject_Adapter extends BaseAdapter {

	private List<Interest_Model> mData;
	private Context mContext;

	/**
	 * Static, so all instances of this adapter share it. It holds the position of the row whose
	 * check image shows as checked, and -1 means no row.
	 */
	private static int isCoverPosition = -1;

	private Spinner SPminPrice, SPmaxBudget;

	private EditText name, contact, email;
	
	String fullUrl;
	
	
	private Button bhkOne, bhkTwo, bhkthree, bhkfour, search, reset, close;
	String names, contacts, emails, minfloors, maxBudgets,id ;
	private Dialog dialog;
	private TextView min, max;
	
	/**
	 * roomtype1 holds "1" and the others hold a comma plus a digit, so joining them gives a list.
	 * With one and three on, "1" + "" + ",3" + "" gives "1,3". With only two and four on, it gives
	 * ",2,4".
	 */
	String roomtype1 = "", roomtype2 = "", roomtype3 = "", roomtype4 = "",totalRoom = "";
	private boolean clicked1 = false, clicked2 = false, clicked3 = false,clicked4 = false;
	/**
	 * Each toggle switches between ONCE (0, off) and TWICE (1, on). The four pairs are separate,
	 * so each room button keeps its own state.
	 */
	private int BUTTON_STATE = 0;
	private final int BUTTON_STATE_ONCE = 0;
	private final int BUTTON_STATE_TWICE = 1;

	private int BUTTON_STATE2 = 0;
	private final int BUTTON_STATE_ONCE2 = 0;
	private final int BUTTON_STATE_TWICE2 = 1;

	private int BUTTON_STATE3 = 0;
	private final int BUTTON_STATE_ONCE3 = 0;
	private final int BUTTON_STATE_TWICE3 = 1;

	private int BUTTON_STATE4 = 0;
	private final int BUTTON_STATE_ONCE4 = 0;
	private final int BUTTON_STATE_TWICE4 = 1;

	private AlertDialog alert;
	public MyProject_Adapter(Context mContext, List<Interest_Model> mData) {
		this.mContext = mContext;
		this.mData = mData;

	}

	@Override
	public int getCount() {

		// The row count is the size of the list, so mData must not be null.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the Interest_Model at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row only when no recycled view is given; otherwise the recycled row is
		// reused.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.myproject_adapter, null);
		}
		// A new holder is built and every view looked up again on each call, for new and recycled
		// rows alike.
		final ViewHolder holder = new ViewHolder();
		holder.projectName = (TextView) convertView.findViewById(R.id.textView1);
		holder.propertyType = (TextView) convertView.findViewById(R.id.textView3);
		holder.district = (TextView) convertView.findViewById(R.id.textView4);
		holder.tenure = (TextView) convertView.findViewById(R.id.textView5);
		holder.chBox = (ImageView) convertView.findViewById(R.id.bttn_check);
		holder.viewProjects = (ImageView) convertView.findViewById(R.id.bttn_mail);
		holder.viewLeads = (ImageView) convertView.findViewById(R.id.bttn_edit);
		holder.contactForm = (ImageView) convertView.findViewById(R.id.bttn_camera);
		holder.AddMyProjects = (ImageView) convertView.findViewById(R.id.bttn_copy);

		holder.AddMyProjects.setVisibility(View.GONE);
		// Only the row matching the shared checked position gets the checked drawable here.
		if (isCoverPosition == position) {
			holder.chBox.setBackgroundResource(R.drawable.checkbox_checked);
		}
		holder.chBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the tapped position in the shared static field and asks the list to
				// rebind, so getView gives that position the checked drawable.
				isCoverPosition = position;
				notifyDataSetChanged();

				holder.chBox.setBackgroundResource(R.drawable.checkbox_unchkd);
			}
		});
		holder.viewLeads.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ViewLeads.class);
				// Passes the row's id as the "ID" extra. mContext is cast to Activity, so any
				// other Context type here throws ClassCastException.
				intent.putExtra("ID", mData.get(position).getId());
				((Activity) mContext).startActivity(intent);
			}
		});
		holder.contactForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saved in a field so the background task can send it later as new_launch_pid.
				id = mData.get(position).getId();
				System.out.println("the id is =" + id);
				populateShowFilterDialog();
			}
		});
		holder.projectName.setText(mData.get(position).getProjectName());
		holder.propertyType.setText(mData.get(position).getProperty_type());
		holder.district.setText(mData.get(position).getDistrict());
		holder.tenure.setText(mData.get(position).getTenure());
		return convertView;
	}

	private static class ViewHolder {
		TextView projectName;
		TextView propertyType;
		TextView district;
		TextView tenure;
		ImageView contactForm;
		ImageView viewLeads;
		ImageView viewProjects;
		ImageView chBox;
		ImageView AddMyProjects;
	}

	/**
	 * Builds and shows the contact form dialog for the row whose id was just saved. It wires each
	 * room toggle to its roomtype string and each tappable label to a spinner that fills it. The
	 * search button checks the fields and starts UrlHit, and the close button dismisses the dialog
	 * without sending.
	 */
	private void populateShowFilterDialog() {
		// Clears the room values and toggle states so each new dialog starts with no rooms
		// selected; the fields are shared across every dialog this adapter opens.
		roomtype1 = roomtype2 = roomtype3 = roomtype4 = "";
		BUTTON_STATE = BUTTON_STATE2 = BUTTON_STATE3 = BUTTON_STATE4 = 0;
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.contact_form_intrest, null);
		dialog = new Dialog(mContext);

		// Android requires requestWindowFeature before setContentView, so this call must stay
		// above the content being set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle("Contact Form");
		dialog.setContentView(contentView);

		// These lookups go through the dialog and work only because setContentView has already
		// added the inflated layout.
		name = (EditText) dialog.findViewById(R.id.name);

		contact = (EditText) dialog.findViewById(R.id.contact);
		email = (EditText) dialog.findViewById(R.id.email);

		close = (Button) dialog.findViewById(R.id.close_btn);

		bhkOne = (Button) dialog.findViewById(R.id.radio_btn_sc);

		bhkTwo = (Button) dialog.findViewById(R.id.radio_btn_spr);

		bhkthree = (Button) dialog.findViewById(R.id.radio);
		bhkfour = (Button) dialog.findViewById(R.id.radio_btn);

		min = (TextView) dialog.findViewById(R.id.dialog_tv_type_text);
		max = (TextView) dialog.findViewById(R.id.mintextsp);

		SPminPrice = (Spinner) dialog.findViewById(R.id.dialog_sp_type_text);
		SPmaxBudget = (Spinner) dialog.findViewById(R.id.maxsp);

		search = (Button) dialog.findViewById(R.id.dialog_search);
		reset = (Button) dialog.findViewById(R.id.dialog_reset);

		bhkOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bhkOne.setBackgroundResource(R.drawable.button_shape_black);
				// The first tap selects one room ("1") and the second tap clears it. The other
				// three toggles follow the same pattern with their own state fields.
				if (BUTTON_STATE == BUTTON_STATE_ONCE) {
					bhkOne.setBackgroundResource(R.drawable.button_shape_black);

					roomtype1 = "1";

					BUTTON_STATE = BUTTON_STATE_TWICE;
				} else if (BUTTON_STATE == BUTTON_STATE_TWICE) {
					bhkOne.setBackgroundResource(R.drawable.photo_shape_form);

					BUTTON_STATE = BUTTON_STATE_ONCE;
					roomtype1 = "";
				}
			}
		});

		bhkTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (BUTTON_STATE2 == BUTTON_STATE_ONCE2) {
					bhkTwo.setBackgroundResource(R.drawable.button_shape_black);
					clicked2 = true;
					if (clicked2 == true)
						roomtype2 = ",2";

					BUTTON_STATE2 = BUTTON_STATE_TWICE2;
				} else if (BUTTON_STATE2 == BUTTON_STATE_TWICE2) {
					bhkTwo.setBackgroundResource(R.drawable.photo_shape_form);
					BUTTON_STATE2 = BUTTON_STATE_ONCE2;
					clicked2 = false;
					roomtype2 = "";
				}
			}
		});

		bhkthree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (BUTTON_STATE3 == BUTTON_STATE_ONCE3) {
					bhkthree.setBackgroundResource(R.drawable.button_shape_black);

					roomtype3 = ",3";

					BUTTON_STATE3 = BUTTON_STATE_TWICE3;
				} else if (BUTTON_STATE3 == BUTTON_STATE_TWICE3) {
					bhkthree.setBackgroundResource(R.drawable.photo_shape_form);

					BUTTON_STATE3 = BUTTON_STATE_ONCE3;
					roomtype3 = "";
				}
			}
		});

		bhkfour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (BUTTON_STATE4 == BUTTON_STATE_ONCE4) {
					bhkfour.setBackgroundResource(R.drawable.button_shape_black);
					roomtype4 = ",4";

					BUTTON_STATE4 = BUTTON_STATE_TWICE4;
				} else if (BUTTON_STATE4 == BUTTON_STATE_TWICE4) {
					bhkfour.setBackgroundResource(R.drawable.photo_shape_form);

					BUTTON_STATE4 = BUTTON_STATE_ONCE4;
					roomtype4 = "";
				}
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name.setText("");
				contact.setText("");
				email.setText("");
				min.setText("");
				max.setText("");

				// Clears only the text fields and the two labels. The room toggles keep their
				// state, and the room string is only logged.
				System.out.println("The room =" + roomtype1 + roomtype2
						+ roomtype3 + roomtype4);
			}
		});

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				names = name.getText().toString();
				contacts = contact.getText().toString();
				emails = email.getText().toString();
				minfloors = min.getText().toString();
				maxBudgets = max.getText().toString();
				// The joined room list is stored in a field because the task puts it into the
				// request.
				totalRoom = roomtype1 + roomtype2 + roomtype3 + roomtype4;
				System.out.println("data is=" + names + "," + contacts + ","
						+ emails + "," + minfloors + "," + maxBudgets + "," + id);

				// The form is refused only when name, contact and email are all empty; filling any
				// one of them lets it through.
				if (names.equalsIgnoreCase("") && contacts.equalsIgnoreCase("")
						&& emails.equalsIgnoreCase("")) {

					Toast.makeText(mContext, "Please input all mandatory fields ",
							Toast.LENGTH_SHORT).show();
				} else {
					// The task reads the dialog's widgets in the background, after the dialog is
					// cancelled; the widget objects stay referenced through the adapter fields.
					UrlHit hit = new UrlHit();
					hit.execute();
					dialog.cancel();

				}

			}
		});

		// The labels act as triggers that open the hidden spinners. The chosen item's text is
		// copied back into the label, and that label text is what gets sent.
		min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SPminPrice.performClick();

			}
		});
		max.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SPmaxBudget.performClick();

			}
		});
		String minvalues[] = mContext.getResources().getStringArray(
				R.array.floor_size_value);
		ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(mContext,
				R.layout.row_spinner, R.id.textView1, minvalues);

		SPminPrice.setAdapter(adapter_group);
		// Spinners usually report their first item as selected when first laid out, so the label
		// may show the first entry before the user picks anything.
		SPminPrice
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						min.setText(SPminPrice.getSelectedItem().toString());
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		String maxvalues[] = mContext.getResources().getStringArray(
				R.array.price_value_array_dialog);
		ArrayAdapter<String> adapter_groups = new ArrayAdapter<String>(mContext,
				R.layout.row_spinner, R.id.textView1, maxvalues);
		SPmaxBudget.setAdapter(adapter_groups);
		SPmaxBudget
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						max.setText(SPmaxBudget.getSelectedItem()
								.toString());
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Closes the form without sending anything.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
		/**
		 * Sends the contact form in the background and reports the reply on the UI thread. No
		 * execute arguments are used; every value comes from the adapter's fields and widgets.
		 */
		public class UrlHit extends AsyncTask<String, Void, String> {

			/**
			 * Stays null if the request fails, and onPostExecute relies on that.
			 */
			String response = null;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}
			@Override
			protected String doInBackground(String... params) {
				
				try {
					@SuppressWarnings("deprecation")
					HttpClient client = new DefaultHttpClient();
					// Name, contact, email and the two labels are URL-encoded as UTF-8. The id and
					// room list go in as they are, so rooms one and three add "&roomtype[]=1,3".
					// The user id comes from AppUtil.getIdForSave.
					HttpGet httpGet = new HttpGet("http://api.example/api/v1/index.php?action=registration_of_interest_add_leads"
							+ "&name=" + URLEncoder.encode(name.getText().toString(), "UTF-8")
							+ "&contact=" + URLEncoder.encode(contact.getText().toString(), "UTF-8")
							+ "&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8")
							+ "&new_launch_pid=" + id 
							+ "&roomtype[]=" + totalRoom
							+ "&min_floor_area=" + URLEncoder.encode(min.getText().toString(), "UTF-8")
							+ "&max_budget=" + URLEncoder.encode(max.getText().toString(), "UTF-8")
							+ "&userid=" + AppUtil.getIdForSave(mContext));

					// Runs the GET and reads the whole body as a string. A ClientProtocolException
					// or IOException prints its stack trace and the method returns null.
					HttpResponse response1 = client.execute(httpGet);
					HttpEntity entity = response1.getEntity();
					response = EntityUtils.toString(entity);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Log.v("DATA", "Response:- " + result);
				// no response when the request failed
				if (result == null) {
					return;
				}

					try {
						// The reply must be a JSON object with a "result" string. "true" in any
						// case shows the success toast, and any other value shows the problem
						// toast. Malformed JSON or a missing key throws JSONException, which is
						// printed, and no toast appears.
						JSONObject jsonObj = new JSONObject(result);
						String res = jsonObj.getString("result");
						if (res.equalsIgnoreCase("true")) {
							
							Toast.makeText(mContext,"Data send successfully", Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(mContext, "Some problem..!",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
	

}
