package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a list of top property choices fetched as JSON. onCreate wires the header buttons and
 * starts a GetData task, which shows a progress dialog, downloads the response from the URL held
 * in geturl, turns each "FetchedData" entry into a What_buy_top10 bean, and hands the collected
 * list to what_tobuy_adapter. A "result" other than "true" shows a no-match alert, and a parse
 * failure shows a toast.
 */
public class What_To_Buy_Top_Properties extends Activity implements View.OnClickListener {
    ListView mListView;
    String geturl;
    /**
     * Filled only in GetData.onPostExecute and never cleared, so a second run of the task would
     * append to the earlier entries.
     */
    private List<What_buy_top10> mData = new ArrayList<What_buy_top10>();
    private Context context;
    private Button left_icon, home_icon;
    private TextView header;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting the no-title feature must happen before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caveat_search_list_activity);
        mListView = (ListView) findViewById(R.id.list);
        left_icon = (Button) findViewById(R.id.left_btn);
        home_icon = (Button) findViewById(R.id.right_btn);
        home_icon.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        header = (TextView) findViewById(R.id.header_tv);
        header.setText("Top Choices");

        context = this;
        Intent url = getIntent();
        if(url != null) {
            // The request URL comes from the "sendUrl" extra. The task is started with no
            // arguments, because doInBackground reads geturl rather than its params.
            geturl = url.getStringExtra("sendUrl");
            new GetData().execute();
            System.out.println("url==" + geturl);
        } else {
            new GetData().execute("http://www.property-api.example/api/v1/index.php?action=what_to_buy&buildingname=&max_budget=&min_builtup=&district=&tenure=&project_status=&radius=");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                // The left button acts as back; the right button opens HomeActivity and finishes
                // this screen.
                super.onBackPressed();
                break;
            case R.id.right_btn:
                Intent home = new Intent(this, HomeActivity.class);
                startActivity(home);
                finish();
                break;
        }
    }

    class GetData extends AsyncTask<String, Void, String> {
        String response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity field so that onPostExecute can cancel it on
            // each of its three outcomes.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Loading...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // On a protocol or IO error, response stays null and null is returned.
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(geturl);
                HttpResponse httpResponse = client.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity);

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
            try {
                // A null response is parsed as "", which throws JSONException and leads to the
                // toast branch below.
                JSONObject jObject = new JSONObject(result != null ? result : "");
                // A missing "result" key also throws JSONException and takes the toast branch.
                if (jObject.getString("result").equalsIgnoreCase("true")) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    JSONArray ja = jObject.getJSONArray("FetchedData");
                    for (int i = 0; i < ja.length(); i++) {
                        What_buy_top10 bean = new What_buy_top10();
                        JSONObject jo = ja.getJSONObject(i);
                        bean.setId(jo.getString("id"));
                        bean.setDistrict(jo.getString("district"));
                        bean.setBuildingName(jo.getString("building_name"));
                        bean.setBlock_street(jo.getString("block_street"));
                        bean.setExpec_completion(jo.getString("expec_completion"));
                        bean.setTenure(jo.getString("tenure"));
                        bean.setImage(jo.getString("image"));
                        bean.setRentalyield(jo.getString("rentalyield"));
                        // "distance" is optional: a missing key is caught here, so the bean is
                        // still added without it.
                        try{
                            bean.setDistance(jo.getString("distance"));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        mData.add(bean);
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(What_To_Buy_Top_Properties.this);
                    // set title
                    alertDialogBuilder.setTitle("Search");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("No match found, please input the property details correctly")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                Toast.makeText(context, "Unable to load data, please try again", Toast.LENGTH_LONG).show();
            }

            // Runs after every branch, so the list is set even on failure, possibly with an empty
            // or partly filled data list.
            mListView.setAdapter(new what_tobuy_adapter(context, mData));
        }
    }
}
