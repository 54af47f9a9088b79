package com.garmerex.openhouse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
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

/**
 * The models in mData are shared by reference, so check and attending changes made here land in
 * the caller's list.
 */
public class OpenHouse_Adapter extends BaseAdapter {
    /**
     * Backing list whose size is the row count; each row reads its model as mData.get(position).
     */
    List<MyOpenHouse_Model> mData;
    Context mContext;

	@Override
	public int getCount() {
		// ListView asks for the count on each layout pass, so this label is refreshed then. With 8
		// rows and count "25" it reads "Showing  8  out of 25 listings.".
		OpenHouses.listing.setText("Showing  "+mData.size()+"  out of "+count+" listings.");
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model; callers wanting data must index mData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    boolean isAnyChecked;
    private RequestQueue requestQueue;
    /**
     * Total listing count as text, used only in the label built by getCount.
     */
    String count;
    /**
     * Holds this adapter so the anonymous click listeners can call notifyDataSetChanged on it.
     */
    OpenHouse_Adapter adapter;
    public int isCoverPosition = -1;
    /**
     * Builds one Volley queue per adapter, tied to the given context; the attendance requests all
     * go through it.
     */
    public OpenHouse_Adapter(List<MyOpenHouse_Model> mData, Context mContext, String count) {
        this.mData = mData;
        this.mContext = mContext;
        this.count=count;
        adapter=this;
        requestQueue = Volley.newRequestQueue(mContext);
        isAnyChecked= false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when there is no recycled view; a recycled view keeps its old
        // listeners until they are replaced below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_dwgnow_cell, null);
        }

        // A fresh holder is made on every bind, so isMenuOpen starts false each time a row is
        // rebound, matching the menu being hidden below.
        final ViewHolder holder = new ViewHolder();
        holder.open_house_date = (TextView) convertView.findViewById(com.google.android.gms.R.id.date);
        holder.open_house_date .setVisibility(View.VISIBLE);
        holder.header = (TextView) convertView.findViewById(R.id.dwg_now_cell_header);
        holder.price = (TextView) convertView.findViewById(R.id.dwg_now_cell_price);
        holder.bed = (TextView) convertView.findViewById(R.id.dwg_now_cell_bed);
        holder.size = (TextView) convertView.findViewById(R.id.dwg_now_cell_size);
        holder.street = (TextView) convertView.findViewById(R.id.dwg_now_cell_street);
        holder.agent = (TextView) convertView.findViewById(R.id.dwg_now_cell_agent);
        holder.checked_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_check);
        holder.more_btn= (TextView) convertView.findViewById(R.id.button_more);
        holder.more_btn.setVisibility(View.VISIBLE);
        holder.rlMenu= (RelativeLayout) convertView.findViewById(R.id.rl_filter);
        // The dates menu starts hidden on each bind; only more_btn and close change it afterwards.
        holder.rlMenu.setVisibility(View.INVISIBLE);
        holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
        holder.txt_date .setVisibility(View.VISIBLE);
        // Cleared so a recycled row does not show the previous listing's extra dates before
        // more_btn is tapped.
        holder.txt_date.setText("");
        holder.close = (Button) convertView.findViewById(R.id.close_btn);
        // The appointment button is not used for open houses and is removed from the layout flow.
        convertView.findViewById(R.id.dwg_now_cell_appointment).setVisibility(View.GONE);
        holder.im_going = (Button) convertView.findViewById(R.id.im_going);
        holder.im_going.setVisibility(View.VISIBLE);
        holder.chat = (Button) convertView.findViewById(R.id.chat);
        holder.chat.setVisibility(View.VISIBLE);
        holder.checked_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_check);
        holder.sms_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_sms);
        holder.email_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_mail);
        holder.copy_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_copy);
        holder.whatsapp_btn = (Button) convertView.findViewById(R.id.dwg_now_cell_whatsapp);
        holder.call = (Button) convertView.findViewById(R.id.call);
        holder.call.setVisibility(View.VISIBLE);
        holder.open_house_date.setText(mData.get(position).getOpen_house_date1());

        // Shows the first non-empty of the five dates. Example: date1 "" and date2 "Sat 2-4pm"
        // gives "Sat 2-4pm". If all are empty, the date1 value set just above stays.
        if(!mData.get(position).getOpen_house_date1().equals("")) {
           holder.open_house_date.setText( mData.get(position).getOpen_house_date1());
        }else if(!mData.get(position).getOpen_house_date2().equals("")) {
            holder.open_house_date.setText(mData.get(position).getOpen_house_date2());
        }else if(!mData.get(position).getOpen_house_date3().equals("")) {
            holder.open_house_date.setText( mData.get(position).getOpen_house_date3());
        }else if(!mData.get(position).getOpen_house_date4().equals("")) {
            holder.open_house_date.setText( mData.get(position).getOpen_house_date4());
        }else if(!mData.get(position).getOpen_house_date5().equals("")) {
            holder.open_house_date.setText( mData.get(position).getOpen_house_date5());
        }

        // Attending is the string "1" or "0"; any other value leaves the button's background as
        // the recycled view had it.
        if (mData.get(position).getAttending().equalsIgnoreCase("1")) {
            holder.im_going.setBackgroundResource(R.drawable.going);
        } else if (mData.get(position).getAttending().equalsIgnoreCase("0")) {
            holder.im_going.setBackgroundResource(R.drawable.going_disable);
        }
        // Icon follows the model's flag, so it stays right when the view is recycled for another
        // row.
        holder.checked_btn.setBackgroundResource(mData.get(position).getChecked() ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
        holder.checked_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the shared model. Unchecking also calls notifyDataSetChanged,
                // which rebinds visible rows; checking only swaps this row's icon.
                if (mData.get(position).getChecked()) {
                    mData.get(position).setChecked(false);
                    adapter.notifyDataSetChanged();
                    holder.checked_btn.setBackgroundResource(R.drawable.checkbox_unchecked);
                } else {
                    mData.get(position).setChecked(true);
                    holder.checked_btn.setBackgroundResource(R.drawable.checkbox_checked);
                }
            }
        });

        // Asks for confirmation before changing attendance; nothing is sent on Cancel.
        holder.im_going.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("I'm Going");
                // The message is set only for "1" or "0"; any other value shows the dialog with
                // its title alone.
                if (mData.get(position).getAttending().equalsIgnoreCase("1")) {
                    builder.setMessage("Are you sure!! you don't want to attend this open house anymore!!");
                } else if (mData.get(position).getAttending().equalsIgnoreCase("0")) {
                    builder.setMessage("Are you sure! you want to attend this open house!!");
                }

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The request sends the opposite of the current state: attending "1" sends
                        // interest=0 to withdraw, otherwise interest=1. Example: attending "0", id
                        // 42 gives "...imgoing_openhouse&userid=<saved id>&id=42&interest=1".
                        if (mData.get(position).getAttending().equalsIgnoreCase("1")) {
                            String urlJsonObj = Constants.Global_Url + "imgoing_openhouse&userid=" + AppUtil.getIdForSave(mContext) + "&id=" + mData.get(position).getId() + "&interest=0";
                            // Network is checked before the request; when offline only the error
                            // is shown and the model is left as it is.
                            if (Constants.isNetworkAvailable(mContext)) {
                                makeJsonObjectRequest(urlJsonObj);
                            } else {
                                Constants.ShowNetworkError(mContext);
                            }
                        } else {
                            String urlJsonObj = Constants.Global_Url + "imgoing_openhouse&userid=" + AppUtil.getIdForSave(mContext) + "&id=" + mData.get(position).getId() + "&interest=1";
                            if (Constants.isNetworkAvailable(mContext)) {
                                makeJsonObjectRequest(urlJsonObj);
                            } else {
                                Constants.ShowNetworkError(mContext);
                            }
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the dates menu and resets the flag so the next more_btn tap opens it
                // again.
                holder.isMenuOpen = false;
                holder.rlMenu.setVisibility(View.INVISIBLE);
            }
        });

        Log.e("date==", mData.get(position).getTotaldates());
        // Totaldates must be a decimal integer string; it is parsed with Integer.valueOf. The more
        // button shows only when there are two or more dates, for example "3" shows it and "1"
        // hides it.
        if (Integer.valueOf(mData.get(position).getTotaldates()) >1) {
             holder.more_btn.setVisibility(View.VISIBLE);
        } else {
            holder.more_btn.setVisibility(View.GONE);
        }

        holder.more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the dates menu on each tap. Opening makes it visible with the zoom_in
                // animation; closing just hides it.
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
                    final Animation zoomin = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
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

                // Joins dates 2 to 4 with newlines, skipping empty ones, and checks each with the
                // underscore getters. Example: date2 "A", date3 "", date4 "B" gives "A\nB".
                // txt_date is written only when the result is non-empty.
                String dates = "";
                if (!mData.get(position).getOpen_house_date_2().equals("")) {
                    dates += mData.get(position).getOpen_house_date2();
                }
                if (!mData.get(position).getOpen_house_date_3().equals("")) {
                    dates += (dates.equals("") ? "" : "\n") + mData.get(position).getOpen_house_date3();
                }
                if (!mData.get(position).getOpen_house_date_4().equals("")) {
                    dates += (dates.equals("") ? "" : "\n") + mData.get(position).getOpen_house_date4();
                }
                if (!dates.equals("")) {
                    holder.txt_date.setText(dates);
                }
            }
        });

        // Header example: building "Park View" and type "Sale" gives "Park View (Sale)".
        holder.header.setText(mData.get(position).getBuildingname() + " (" + mData.get(position).getListingtype() + ")");
        holder.price.setText(mData.get(position).getAskingprice());
        holder.bed.setText(mData.get(position).getBeds() + " BR | " + mData.get(position).getPropgroup() + "  (" + mData.get(position).getProptype() + ")");

        // HDB and HUDC listings show the estate after the built-up size; every other group shows
        // the district.
        if (mData.get(position).getPropgroup().equals("HDB") || mData.get(position).getPropgroup().equals("HUDC")) {
            holder.size.setText(mData.get(position).getBuiltup() + " | " + mData.get(position).getEstate());
        } else {
            holder.size.setText(mData.get(position).getBuiltup() + " | " + mData.get(position).getDistrict());
        }

        holder.street.setText(mData.get(position).getStreet());
        // Agent line is name then contact number in brackets; the same number is used by SMS and
        // call.
        holder.agent.setText(mData.get(position).getName() + " (" + mData.get(position).getContactno() + ")");

        // Opens the SMS app with the agent's number and a prefilled message; any failure to start
        // it is caught and shown as a toast.
        holder.sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("address", mData.get(position).getContactno());
                    // The message names only the first date, even when the row shows a later one.
                    smsIntent.putExtra("sms_body", "Hi " + mData.get(position).getName() + ", I am interested in your Open House on Home Explorer for " + mData.get(position).getBuildingname() + " (" + mData.get(position).getListingtype() + "), " + mData.get(position).getAskingprice() + ", " + mData.get(position).getBuiltup() + " on " + mData.get(position).getOpen_house_date1() + ". I will be attending. Thanks");
                    mContext.startActivity(smsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "sms not send..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sends the same message text limited to the WhatsApp package; starting fails when that
        // package is absent, which the catch reports as not installed.
        holder.whatsapp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi " + mData.get(position).getName() + ", I am interested in your Open House on Home Explorer for " + mData.get(position).getBuildingname() + " (" + mData.get(position).getListingtype() + "), " + mData.get(position).getAskingprice() + ", " + mData.get(position).getBuiltup() + " on " + mData.get(position).getOpen_house_date1() + ". I will be attending. Thanks");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Targets the Gmail package with an email MIME type and wraps the intent in a chooser; a
        // failure to start is reported as Gmail missing.
        holder.email_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.google.android.gm");
                    intent.setData(Uri.parse("mailto:"));
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "I found this property on Home Explorer.");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi " + mData.get(position).getName() + ", I am interested in your Open House on Home Explorer for " + mData.get(position).getBuildingname() + " (" + mData.get(position).getListingtype() + "), " + mData.get(position).getAskingprice() + ", " + mData.get(position).getBuiltup() + " on " + mData.get(position).getOpen_house_date1() + ". I will be attending. Thanks");
                    mContext.startActivity(Intent.createChooser(intent, "Sending Email"));
                } catch (Exception e) {
                    Constants.ShowToast(mContext, "Gmail app is not installed");
                }
            }
        });

        // Delegates dialling to Constants.call; any exception is only logged and the user sees
        // nothing.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Constants.call(mContext, mData.get(position).getContactno());
                } catch (Exception e) {
                    Log.e("calling", "Call failed", e);
                }
            }
        });

        // Tapping the row itself opens MyOpenHouse_Details with the row's model in the "object"
        // extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOpenHouse_Model obj = new MyOpenHouse_Model();
                obj = mData.get(position);
                Intent intent = new Intent(mContext, MyOpenHouse_Details.class);
                intent.putExtra("object", obj);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Returns "" for the placeholder "0000-00-00" and any other string unchanged; the comparison
     * ignores case, and a null argument would throw.
     */
    public String check_date(String date_tv_date2) {
        if (date_tv_date2.equalsIgnoreCase("0000-00-00")) {
            return "";
        } else {
            return date_tv_date2;
        }
    }

    /**
     * Shows the shared progress dialog, sends a GET whose body is ignored, and hides the dialog on
     * either outcome.
     */
    private void makeJsonObjectRequest(String urlJsonObj) {
        Constants.showProgressDialog(mContext);
        Log.e("url", urlJsonObj);
        // Volley runs these callbacks on the main thread, so they can show toasts and start
        // activities directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                Constants.hideProgressDialog();
                Toast.makeText(mContext, "Thank you for your interest. See you at the Open House!", Toast.LENGTH_SHORT).show();
                // On success, returns to OpenHouses with CLEAR_TOP, which finishes activities
                // above an existing instance in the task; the models here are not updated locally.
                Intent intent = new Intent(mContext, OpenHouses.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                // Shows the error's message text, which can be null for some failures, giving an
                // empty toast.
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                Constants.hideProgressDialog();
            }
        });
        requestQueue.add(jsonObjReq);
    }

    /**
     * Per-bind row references plus the open state of the dates menu, which the more and close
     * listeners share through the captured holder.
     */
    private class ViewHolder {
        TextView header, price, bed, size, street, agent, open_house_date, txt_date, more_btn;
        Button checked_btn, sms_btn, email_btn, copy_btn, appointment_btn, im_going, call, chat, whatsapp_btn, close;
        RelativeLayout rlMenu;
        boolean isMenuOpen = false;
    }


}
