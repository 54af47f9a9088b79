/*
 * Binds a list of open-house listing models to rows of a shared cell layout. For each listing it
 * hides the layout's messaging buttons and shows edit, delete, interest and agent link-up actions.
 * getView fills a fresh holder and attaches click handlers that capture the row position, opening
 * other screens with the listing's id or model as intent extras. Deleting goes through
 * makeJsonObjectRequest, which sends a GET on the adapter's Volley queue and, when the reply has a
 * true "result", removes that position from the shared list and refreshes the rows. getCount also
 * rewrites the static counter label of MyOpenHouse every time the list asks for the size.
 */
package com.garmerex.openhouse;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.json.JSONObject;

public class MyOpenHouse_Adapter extends BaseAdapter {
	Context mContext;
	/**
	 * The list reference is kept, not copied, so checkbox changes and deletions made here also
	 * change the caller's list.
	 */
	List<MyOpenHouse_Model> mData;
    /**
     * Total listing count as text, used only in the counter label and never compared with the size
     * of mData.
     */
    String count;
	int selected = -1;
	boolean check;
	private RequestQueue requestQueue;


	public MyOpenHouse_Adapter(List<MyOpenHouse_Model> data, Context context,String count ) {
		mData = data;
		mContext = context;
        // Each adapter builds its own Volley queue from the context, and delete requests from
        // every row go through it.
        requestQueue = Volley.newRequestQueue(mContext);
        this.count=count;
	}


	@Override
	public int getCount() {
        // Runs whenever the list queries the size, e.g. 5 models and count "20" give "Showing  5
        // out of 20 listings." with the doubled spaces.
        MyOpenHouse.listing.setText("Showing  "+mData.size()+"  out of "+ count+" listings.");
        return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model, so callers of getItem receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates the cell layout; a reused row keeps the previous
		// listing's state, which is why the visibilities and texts below are set again on every
		// bind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_dwgnow_cell, null);
		}

		// A new holder is built on every bind instead of being stored in the view's tag, so
		// isMenuOpen starts false each time the row is rebound.
		final ViewHolder holder = new ViewHolder();
		holder.open_house_date = (TextView) convertView.findViewById(com.google.android.gms.R.id.date);
		holder.open_house_date.setVisibility(View.VISIBLE);
		holder.header = (TextView) convertView.findViewById(R.id.dwg_now_cell_header);
		holder.price = (TextView) convertView.findViewById(R.id.dwg_now_cell_price);
		holder.bed = (TextView) convertView.findViewById(R.id.dwg_now_cell_bed);
		holder.size = (TextView) convertView.findViewById(R.id.dwg_now_cell_size);
		holder.street = (TextView) convertView.findViewById(R.id.dwg_now_cell_street);
		holder.agent = (TextView) convertView.findViewById(R.id.dwg_now_cell_agent);
		holder.checked_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_check);
        holder.more_btn = (TextView) convertView.findViewById(R.id.button_more);
	    holder.more_btn.setVisibility(View.VISIBLE);
		holder.rlMenu = (RelativeLayout) convertView.findViewById(R.id.rl_filter);
		// The extra-dates panel starts hidden on every bind, matching the holder's closed menu
		// flag.
		holder.rlMenu.setVisibility(View.INVISIBLE);

		holder.open_house_date.setText(mData.get(position).getOpen_house_date1());

		holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
        holder.txt_date.setVisibility(View.VISIBLE);
		// Cleared so a reused row does not show the dates of the listing it held before; the more
		// button's handler fills it in.
		holder.txt_date.setText("");

		holder.close = (Button) convertView.findViewById(R.id.close_btn);
		holder.edit_btn = (Button) convertView.findViewById(R.id.dwg_edit);
       holder.edit_btn.setVisibility(View.VISIBLE);


		holder.delete_btn = (Button) convertView.findViewById(R.id.dwg_delete);
       holder.delete_btn.setVisibility(View.VISIBLE);

		holder.interested = (Button) convertView.findViewById(R.id.whoes_interested);
      holder.interested.setVisibility(View.VISIBLE);

		holder.agentlink_up = (Button) convertView.findViewById(R.id.agent_linkup);
      holder.agentlink_up.setVisibility(View.VISIBLE);

		holder.checked_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_check);


		// The shared cell layout also carries contact buttons, which this screen hides.
		convertView.findViewById(R.id.dwg_now_cell_sms).setVisibility(View.GONE);
		convertView.findViewById(R.id.dwg_now_cell_mail).setVisibility(View.GONE);
		convertView.findViewById(R.id.dwg_now_cell_whatsapp).setVisibility(View.GONE);
		convertView.findViewById(R.id.dwg_now_cell_appointment).setVisibility(View.GONE);



		// The checkbox image follows the model's checked flag, so the state survives row reuse;
		// the click handler flips the flag and the image together.
		holder.checked_btn.setBackgroundResource(mData.get(position).getChecked() ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
		holder.checked_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mData.get(position).getChecked()) {
					mData.get(position).setChecked(false);
					// Unchecking also asks the list to rebind, while checking only swaps the image
					// of this row.
					notifyDataSetChanged();
					holder.checked_btn.setBackgroundResource(R.drawable.checkbox_unchecked);
				} else {
					mData.get(position).setChecked(true);
					holder.checked_btn.setBackgroundResource(R.drawable.checkbox_checked);
				}
			}
		});

		holder.interested.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The interest screen and the link-up screen both receive a ready-built request
				// URL ending in the listing id, plus a header title, as extras.
				Intent i = new Intent(mContext, Whoes_Interested.class);
				i.putExtra("URL", "http://www.property-portal.example/api/v1/index.php?action=whos_interested_openhouse&id=" + mData.get(position).getId());
				i.putExtra("Header","Who’s Interested");
				mContext.startActivity(i);
			}
		});


		holder.agentlink_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, AgentLinkUp.class);
				i.putExtra("URL", "http://www.property-portal.example/api/v1/index.php?action=agents_linkup_openhouse&id=" + mData.get(position).getId());
				i.putExtra("Header","Agent Link Up");
				mContext.startActivity(i);
			}
		});


		holder.close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only hides the panel and resets the flag, with no animation.
				holder.isMenuOpen = false;
				holder.rlMenu.setVisibility(View.INVISIBLE);

			}
		});


		holder.edit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The new model is replaced at once by the list entry, so the edit screen gets the
				// listing itself as the object extra, alongside the flags that open it in edit
				// mode.
				MyOpenHouse_Model bean = new MyOpenHouse_Model();
				bean = mData.get(position);
				Intent intent = new Intent(mContext, AddMyOpenHouseListing.class);
				intent.putExtra("Myopenhouse",true);
				intent.putExtra("mode", "isEdit");
				intent.putExtra("object", bean);
				mContext.startActivity(intent);
			}
		});



		holder.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The request carries the saved user id and the listing id; without a network only
				// the error dialog is shown and nothing is sent.
				String url = "http://www.property-portal.example/api/v1/index.php?action=delete_myopenhouse&userid=" + AppUtil.getIdForSave(mContext)+"&id="+mData.get(position).getId();

				if (Constants.isNetworkAvailable(mContext)){
					makeJsonObjectRequest(url, position);
				}else{
					Constants.ShowNetworkError(mContext);
				}

			}
		});
		Log.e("date==", mData.get(position).getTotaldates());
		// The more button shows only for more than one date, e.g. "1" hides it and "3" shows it; a
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		if (Integer.valueOf(mData.get(position).getTotaldates())>1) {
            holder.more_btn.setVisibility (View.VISIBLE);
		}
		else
        {
            holder.more_btn.setVisibility (View.GONE);
        }


		holder.more_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Toggles on the holder's flag: an open panel is hidden at once, and a closed one
                // is shown with the zoom-in animation.
                if (holder.isMenuOpen) {
                    holder.isMenuOpen = false;
                    Animation zoomout = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
                    zoomout.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });
                    holder.rlMenu.setVisibility(View.INVISIBLE);
                } else {
                    holder.isMenuOpen = true;
                    Animation zoomin = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
                    holder.rlMenu.setVisibility(View.VISIBLE);
                    holder.rlMenu.setAnimation(zoomin);
                    zoomin.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });

                }

				// list the additional dates that are set ("0000-00-00" means unset)
				if(!mData.get(position).getOpen_house_date2().equalsIgnoreCase("0000-00-00"))
				{
					holder.txt_date.setText(mData.get(position).getOpen_house_date2());
				}

				// Each later block overwrites the text with a longer list, so only the first
				// unbroken run of set dates appears; with date2 and date4 set but date3 unset,
				// only date2 is shown. The text is rebuilt on every click, whether the panel was
				// just opened or closed.
				if(!mData.get(position).getOpen_house_date2().equalsIgnoreCase("0000-00-00") && !mData.get(position).getOpen_house_date3().equalsIgnoreCase("0000-00-00"))
				{
					holder.txt_date.setText(mData.get(position).getOpen_house_date2()+"\n"+mData.get(position).getOpen_house_date3());
				}


				if(!mData.get(position).getOpen_house_date2().equalsIgnoreCase("0000-00-00") && !mData.get(position).getOpen_house_date3().equalsIgnoreCase("0000-00-00") && !mData.get(position).getOpen_house_date4().equalsIgnoreCase("0000-00-00"))
				{
					holder.txt_date.setText(mData.get(position).getOpen_house_date2()+"\n"+mData.get(position).getOpen_house_date3()+"\n"+mData.get(position).getOpen_house_date4());
				}



				if(!mData.get(position).getOpen_house_date2().equalsIgnoreCase("0000-00-00") && !mData.get(position).getOpen_house_date3().equalsIgnoreCase("0000-00-00")  && !mData.get(position).getOpen_house_date4().equalsIgnoreCase("0000-00-00") && !mData.get(position).getOpen_house_date5().equalsIgnoreCase("0000-00-00"))
				{
					holder.txt_date.setText(mData.get(position).getOpen_house_date2()+"\n"+mData.get(position).getOpen_house_date3()+"\n"+mData.get(position).getOpen_house_date4()+"\n"+mData.get(position).getOpen_house_date5());
				}









			}
		});




		// The header reads as the building name followed by the listing type in parentheses.
		holder.header.setText(mData.get(position).getBuildingname() + " (" + mData.get(position).getListingtype() + ")");
		holder.price.setText(mData.get(position).getAskingprice());
		holder.bed.setText(mData.get(position).getBeds() + " BR | " + mData.get(position).getPropgroup() + "  (" + mData.get(position).getProptype() + ")");
		// HDB and HUDC groups show the estate after the built-up size, and every other group shows
		// the district.
		if (mData.get(position).getPropgroup().equals("HDB") || mData.get(position).getPropgroup().equals("HUDC")) {
			holder.size.setText(mData.get(position).getBuiltup() + " | " + mData.get(position).getEstate());
		} else {
			holder.size.setText(mData.get(position).getBuiltup() + " | " + mData.get(position).getDistrict());
		}

		holder.street.setText(mData.get(position).getStreet());
		// The agent line joins the name and the contact number in parentheses.
		holder.agent.setText(mData.get(position).getName() + " (" + mData.get(position).getContactno() + ")");



		//set listener for full cell
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				MyOpenHouse_Model obj = new MyOpenHouse_Model();
				obj = mData.get(position);

				// A tap anywhere else on the row opens the details screen with the listing model
				// as the object extra.
				Intent i = new Intent(mContext, MyOpenHouse_Details.class);
				i.putExtra("object", obj);
				mContext.startActivity(i);


			}
		});

		return convertView;
	}


	/**
	 * Holds the views found for one bind, plus the panel's open flag that the more and close
	 * handlers share through their closures.
	 */
	private class ViewHolder {
		TextView header, price, size, bed, street, agent,open_house_date;
		Button checked_btn,copy_btn,whatsapp_btn,appointment_btn,sms_btn,email_btn;

		RelativeLayout rlMenu;
		Button close;
		TextView txt_date;
		Button edit_btn;
		Button delete_btn,interested,agentlink_up;
        TextView more_btn;
		boolean isMenuOpen = false;

	}
    /**
     * Shows a progress dialog, then queues a GET whose JSON reply decides the outcome. A true
     * "result" removes the entry at the position captured when delete was tapped, while a false or
     * missing one shows the server's message. The dialog is hidden on both a reply and a Volley
     * error, and the list refreshes after any parsed reply.
     */
    private void makeJsonObjectRequest(String urlJsonObj, final int position) {

        Constants.showProgressDialog(mContext);
        Log.e("url",urlJsonObj);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        Constants.hideProgressDialog();
                        if (response.optBoolean("result")) {
                            Toast.makeText(mContext,"Congratulations! Deleted Successfully", Toast.LENGTH_SHORT).show();
                            // Removal shifts every later entry down by one, and the
                            // notifyDataSetChanged call below rebinds the rows so their handlers
                            // capture the new positions.
                            mData.remove(position);
                        } else {
                            Toast.makeText(mContext, response.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                // The toast shows the Volley error's own message, and nothing in the list changes.
                Toast.makeText(mContext,error.getMessage(), Toast.LENGTH_SHORT).show();
                Constants.hideProgressDialog();

            }
        });


        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }

	/**
	 * Maps the all-zero timestamp sentinel, compared ignoring case, to an empty string and returns
	 * any other date unchanged.
	 */
	public String check_date(String date) {

		if(date.equalsIgnoreCase("0000-00-00 00:00:00") ) {
			return "";

		} else if(date.equalsIgnoreCase(null)){
			return "";
		}else{
			return date;
		}

	}

}
