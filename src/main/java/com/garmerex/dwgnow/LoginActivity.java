/*
 * Login screen that checks the email and password fields, then runs a background task that calls
 * either the login endpoint or the forgot-password endpoint and acts on the JSON reply. A
 * successful login stores the returned profile through AppUtil and AppPrefrences. It then
 * registers for push messages, using a direct token request for client users and GcmIntentService
 * for everyone else. It signs the user into the chat service with the same id and password, and
 * opens either the client screen or HomeActivity. The static username, listing and check_user
 * fields are filled from the reply so they outlive this activity. When the activity is launched
 * with a notification message, that message is shown in a dialog that cancels the notification.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.Cobroke_Count;
import com.garmerex.group.gcm.GcmIntentService;
import com.garmerex.pricescity.LoginActivity_Client;
import com.garmerex.utils.Utils;
import com.applozic.mobicomkit.api.account.user.User;
import com.chat.Login;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import json.JsonCall;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so a single onClick switch handles the login, help and
 * forgot-password buttons and both text fields that onCreate wires to it.
 */
public class LoginActivity extends Activity implements OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();


    private CheckBox rememberMe_cb;
    /**
     * Holds the total listing count from the last successful login, kept as the server's string.
     * Being static, it keeps that value after this activity finishes.
     */
    public static String listing;

    /**
     * Holds the user_name from the last successful login. The chat login also uses it as the
     * display name.
     */
    public static String username;
    /**
     * Holds the server's first_login value. It stays empty until a login succeeds.
     */
    public static String check_user = "";
    Context context;
    View btn_login, btn_helpsupport, btn_forgetPassword;

    /**
     * Written by the background task in registerUserfor_Client_GCM. If the token request throws,
     * the field keeps its earlier value (null on first use), and that value is concatenated into
     * the registration URL.
     */
    String token;
    String clientid;
    // edittext for login name , password etc
    public static EditText edt_email;
    EditText edt_password;
    RelativeLayout logo;
    private String notificationmsg;
    NotificationManager notificationManager;
    /**
     * Holds the id of the notification that launched this screen. It is 0 when the intent has no
     * such extra.
     */
    private int notificationid;
    GoogleCloudMessaging gcm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove old title
        setContentView(R.layout.activity_login);

        context = this;

        if (getFirstTime() < 3) {
        }
        // Bumps the open counter on every creation. The stored default is 1, so the first open
        // writes 2 and the second writes 3.
        setFirstTime();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a launch from a notification carries this extra. For a normal launch it is null and
        // no dialog is shown.
        notificationmsg = getIntent().getStringExtra("notificationmsg");
        if (notificationmsg != null) {
            notificationid = getIntent().getIntExtra("notificationid", 0);
            singleAlert(notificationmsg);
        }

        logo = (RelativeLayout) findViewById(R.id.rl_whitebox);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Works out the physical screen size as pixels divided by dots per inch. For example, 1920
        // px at 480 dpi gives 4 in of height and 1080 px gives 2.25 in of width, so the diagonal
        // is sqrt(16 + 5.06) ≈ 4.59 in. The result is only logged.
        float height = (metrics.heightPixels / metrics.ydpi);
        float width = (metrics.widthPixels / metrics.xdpi);
        double screenInches = Math.sqrt((width * width) + (height * height));
        String inches = String.valueOf(screenInches);

        Constants.ShowLog("Device screen", String.valueOf(screenInches));

        rememberMe_cb = (CheckBox) findViewById(R.id.checkBox_rememberme);
        edt_email = (EditText) findViewById(R.id.editText_email);
        edt_password = (EditText) findViewById(R.id.editText_password);

        btn_helpsupport = (Button) findViewById(R.id.button_help_support);
        btn_login = findViewById(R.id.button_login);
        btn_forgetPassword = findViewById(R.id.button_forgetpassword);

        // The casts work because context was set to this activity, which implements
        // OnClickListener.
        btn_login.setOnClickListener((OnClickListener) context);
        btn_helpsupport.setOnClickListener((OnClickListener) context);
        btn_forgetPassword.setOnClickListener((OnClickListener) context);
        edt_email.setOnClickListener((OnClickListener) context);
        edt_password.setOnClickListener((OnClickListener) context);

        // With Remember me on, the fields are refilled from the stored email and password.
        // Otherwise they are cleared.
        if (AppPrefrences.getRememberMe(context)) {
            edt_email.setText(AppUtil.getUserEmail(context));
            edt_password.setText(AppPrefrences.getPassword(context));
            rememberMe_cb.setChecked(true);
        } else {
            edt_email.setText("");
            edt_password.setText("");
            rememberMe_cb.setChecked(false);
        }
        rememberMe_cb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // The choice is saved the moment the box changes, whether or not a login
                        // follows.
                        AppPrefrences.putRememberMe(context, isChecked);
                    }
                });
    }

    // on Button click Listener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:

                finish();
                break;

            case R.id.button_help_support:
                Intent i111 = new Intent(this, FeedBackActivity.class);
                startActivity(i111);
                break;


            case R.id.button_home:

                Intent i11 = new Intent(this, HomeActivity.class);
                startActivity(i11);
                break;


            // The checks run in order (empty email, empty password, bad email format), and only
            // the first failure shows a toast.
            case R.id.button_login:
                // validates for user name and password
                if (edt_email.getText().toString().trim().length() == 0) {
                    Constants.ShowToast(context, "Please input your email");
                } else if (edt_password.getText().toString().trim().length() == 0) {
                    Constants.ShowToast(context, "Please input your password");
                } else if (!(ValidatorChecker.validEmail(edt_email.getText().toString()))) {
                    Constants.ShowToast(context, "Please input correct email");
                } else {
                    try
                    {
                        if(Constants.isNetworkAvailable(this))
                        {
                            // The string tag tells LoginTask which endpoint to call. onPostExecute
                            // receives the same tag back.
                            new LoginTask().execute("Login");

                        }
                        else
                        {
                            Constants.ShowNetworkError(this);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;

            // Forgot password needs only a valid email, so the password field is not checked here.
            case R.id.button_forgetpassword:
                if (edt_email.getText().toString().trim().length() == 0) {
                    Constants.ShowToast(context, "Please input your email");
                } else if (!(ValidatorChecker.validEmail(edt_email.getText().toString()))) {
                    Constants.ShowToast(context, "Please input correct email");
                } else {
                    try
                    {
                        if(Constants.isNetworkAvailable(this))
                        {
                            new LoginTask().execute("forgotPAssword");

                        }
                        else
                        {
                            Constants.ShowNetworkError(this);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;

            // A first-time user goes through the same forgot-password endpoint. Only the message
            // shown afterwards differs.
            case R.id.button_firsttimeuser:
                if (edt_email.getText().toString().trim().length() == 0) {
                    Constants.ShowToast(context, "Please input your email");
                } else if (!(ValidatorChecker.validEmail(edt_email.getText().toString()))) {
                    Constants.ShowToast(context, "Please input correct email");
                } else {
                    try
                    {
                        if(Constants.isNetworkAvailable(this))
                        {
                            new LoginTask().execute("firstTimeUser");

                        }
                        else
                        {
                            Constants.ShowNetworkError(this);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    // --------- Background AsyncTask class for Login
    // ----------//
    private class LoginTask extends AsyncTask<String, Void, String> {
        /**
         * Carries the server reply from doInBackground to onPostExecute. It stays empty when the
         * tag matches no branch. When it is null, onPostExecute only hides the progress dialog.
         */
        String resp = "";

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the call starts. onPostExecute hides it first,
            // whatever the outcome.
            Constants.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... args) {
            JsonCall js = new JsonCall();
            // The tag is returned unchanged at the end, so onPostExecute knows which action
            // produced resp.
            String calledfrom = args[0];
            if (calledfrom.equals("Login")) {
                String password;
                try {
                    // The password is URL-encoded so that characters such as + and & do not break
                    // the query string; for example, a+b&c becomes a%2Bb%26c. The fallback only
                    // replaces spaces with %20.
                    password = URLEncoder.encode(edt_password.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    password = edt_password.getText().toString().replace(" ", "%20");
                }
                // Unlike the password, the email is appended exactly as typed.
                String url = Constants.loginApiInitial
                        + "action=check_validation&user_name="
                        + edt_email.getText().toString() + "&password="
                        + password;

                resp = js.callJsn(url);
            } else {
                if (calledfrom.equals("forgotPAssword")
                        || calledfrom.equals("firstTimeUser")) {

                    String url = Constants.loginApiInitial
                            + "action=forgotPassword&emailId="
                            + edt_email.getText().toString();

                    resp = js.callJsn(url);
                }
            }
            return calledfrom;
        }

        @Override
        protected void onPostExecute(String calledfrom) {

            Constants.hideProgressDialog();

            // -------Check response from the server for login
            // details------//
            if (resp != null) {
                Log.e("LoginActivity", resp);
                if (calledfrom.equals("Login")) {
                    try {
                        final JSONObject jo = new JSONObject(resp);
                        // The result is compared case-insensitively with "true", and any other
                        // value shows the invalid-credentials toast. If the result key is missing,
                        // a JSONException is thrown and caught below, so no message appears.
                        if (jo.getString("result").equalsIgnoreCase("true")) {
                            Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                            // Every getString below throws if its key is missing. That jumps to
                            // the catch and skips the rest of the success path, while the values
                            // saved before that point stay saved.
                            JSONObject jo1 = jo.getJSONObject("FetchedData");
                            // The login time is recorded and the session thread is started before
                            // any profile field is read.
                            AppUtil.setLoginTime(getBaseContext());
                            new com.garmerex.extra.LoginSessionThread().startSessionThread(LoginActivity.this);
                            // save the login details in shared pref
                            String pswd = edt_password.getText().toString();
                            // The password is stored on every successful login. The Remember me
                            // box only decides whether onCreate puts it back into the field.
                            AppPrefrences.putPassword(context, pswd);

                           final String email = jo1.getString("email").toString();
                            AppUtil.setUserEmail(getBaseContext(), email);


                            check_user = jo1.getString("first_login");
                            // The client id and, below, the user id are saved before
                            // registerUserfor_Client_GCM runs, because that method reads both back
                            // from AppUtil to build its URL.
                            AppUtil.setClientId(getBaseContext(), jo1.getString("clientid").toString());
                            AppUtil.setUserName(getBaseContext(), jo1.getString("user_name").toString());

                            username = jo1.getString("user_name");

                            final String uId = jo1.getString("userid").toString();

                            AppUtil.setIdForSave(getBaseContext(), uId);
                            AppUtil.setCeaNumber(getBaseContext(), jo1.getString("agentceano").toString());
                            AppUtil.setMobileNUmber(getBaseContext(), jo1.getString("mobile").toString());
                            listing=jo1.getString("totallisting").toString();

                            // optString returns an empty string for a missing key, so absent
                            // credit or subscription values never abort the login the way the
                            // getString calls above can.
                            AppUtil.saveString(getBaseContext(), "sale_credits", jo1.optString("sale_credits"));
                            AppUtil.saveString(getBaseContext(), "rent_credits", jo1.optString("rent_credits"));
                            AppUtil.saveSubscription(getBaseContext(), jo1.optString("subscription_status"));

                            // user_type "1" marks a client. For a client, GCM registration and the
                            // client screen both depend on Play services being available.
                            if (jo1.getString("user_type").toString().equals("1")) {
                                if (Utils.checkPlayServices(LoginActivity.this)) {
                                    registerUserfor_Client_GCM();
                                    Intent i1 = new Intent(LoginActivity.this,
                                            LoginActivity_Client.class);
                                    startActivity(i1);
                                    finish();
                                }
                            } else {
                                // For other users HomeActivity always opens. Only the push
                                // registration depends on Play services.
                                if (Utils.checkPlayServices(LoginActivity.this)) {
                                    registerGCM();

                                }
                                i.putExtra("count", jo1.getString("totallisting").toString());
                                i.putExtra("dwgcount", jo1.getString("totaldwg").toString());
                                // Integer.valueOf turns "12" into 12. A non-numeric count throws,
                                // and the outer catch then skips startActivity and the chat login.
                                Cobroke_Count.managelisting_count=Integer.valueOf(jo1.getString("totallisting").toString());
                                Cobroke_Count.cobroke_count=Integer.valueOf(jo1.getString("totaldwg").toString());
                                startActivity(i);
                            }

                            // log the user in to the chat service
                            User user = new User();
                            user.setUserId(uId);
                            user.setDisplayName(username);
                            user.setEmail(email);
                            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
                            user.setPassword(pswd);
                            user.setImageLink("");
                            Login login = new Login();
                            login.login(user, LoginActivity.this);
                            // The activity finishes after the chat login call in both the client
                            // and non-client branches.
                            finish();
                        } else {
                            Toast.makeText(getBaseContext(), "Email or password is not valid. Please try again", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }


                // Both actions read the message from FetchedData. A malformed reply is caught and
                // shows nothing.
                if (calledfrom.equals("forgotPAssword")
                        || calledfrom.equals("firstTimeUser")) {
                    try {

                        JSONObject jo1 = new JSONObject(resp);
                        jo1 = jo1.getJSONObject("FetchedData");
                        String message = jo1.getString("message");

                        if(calledfrom.equals("forgotPAssword")){

                            Constants.showDialog(context, message);
                        }
                        else{
                            // The comparison ignores case and must match this whole sentence. Only
                            // for first-time users is it replaced with login-password wording.
                            // Every other message is shown unchanged.
                            if(message.equalsIgnoreCase("Please check your email for the new password.")){
                                message = "Please check your email for the login password.";
                            }

                            Constants.showDialog(context, message);

                        }



                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    final String isRegisteredwithGCM = getSharedPreferences(SplashScreen.class.getSimpleName(), Context.MODE_PRIVATE).
                            getString("isGcmRegistor", "0");
                    if (isRegisteredwithGCM.equalsIgnoreCase(AppUtil.getIdForSave(context))) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    // fetch the GCM token and register it with the server for a client user
    private void registerUserfor_Client_GCM() {
        // InstanceID.getToken blocks, so both the token request and the server registration run
        // inside doInBackground. A failed token request is logged and the registration call still
        // goes ahead.
        try {

            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {


                    try {
                        InstanceID instanceID = InstanceID.getInstance(context);
                        token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                        Log.e(TAG, "GCM Registration Token: " + token);
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to complete token refresh", e);
                    }
                JsonCall js = new JsonCall();
                // The URL is built from the token together with the user id and client id that
                // onPostExecute stored just before calling this method.
                String url = "http://www.realty-app.example/api/v1/index.php?action=client_reg_gcm&regid="
                        + token + "&userid=" + AppUtil.getIdForSave(context)
                        +"&clientid=" + AppUtil.getClientid(context)
                        + "&device_type=Android";
                Log.e("DevLog","client Register GCM URL" + url);
                String resp = js.callJsn(url);
                return resp;
            }

            @Override
            protected void onPostExecute(String result) {
                // The server's reply is only logged and has no effect on the screen.
                Log.i("DATA", "result " + result);
            }
        }.execute();
    } catch(
    Exception e
    )
    {
        e.printStackTrace();
    }
}

    // show the notification message in a dialog
    private void singleAlert(String msg) {

        // The dialog cannot be cancelled, so Ok is the only way to close it. Ok also cancels the
        // notification whose id came with the launch intent.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Home Explorer Notification");

        // set dialog message
        alertDialogBuilder
                .setMessage(msg)

                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                // remove the notification that opened this screen
                                notificationManager.cancel(notificationid);

                                dialog.dismiss();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    // count how many times this screen has been opened
    private void setFirstTime() {
        // This reads the current count through getFirstTime, then writes it back plus one. commit
        // writes synchronously, so the new value is stored before onCreate continues.
        SharedPreferences app_pref = getSharedPreferences("isFirstTime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = app_pref.edit();
        editor.putInt("isFirstTime", getFirstTime() + 1);
        editor.commit();
    }

    private int getFirstTime() {
        SharedPreferences app_pref = getSharedPreferences("isFirstTime",
                Context.MODE_PRIVATE);
        // Returns 1 when nothing has been stored yet, which is why the first increment writes 2.
        return app_pref.getInt("isFirstTime", 1);
    }

    private void showInstruction(boolean mark) {
        // Show or hide instruction
        int visibility = View.GONE;

        if (mark) {
            visibility = View.VISIBLE;
            ImageView instruction = (ImageView) findViewById(R.id.imageView8);
            instruction.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hide instruction
                    showInstruction(false);
                }
            });
        }
        ((ImageView) findViewById(R.id.imageView5)).setVisibility(visibility);
        ((ImageView) findViewById(R.id.imageView6)).setVisibility(visibility);
        ((ImageView) findViewById(R.id.imageView7)).setVisibility(visibility);
        ((ImageView) findViewById(R.id.imageView8)).setVisibility(visibility);
        ((ImageView) findViewById(R.id.imageView9)).setVisibility(visibility);
    }

    private void registerGCM() {
        // Push registration for non-client users is handed to GcmIntentService with the "register"
        // key. The email extra is the field's Editable rather than a String.
        Intent intent = new Intent(LoginActivity.this, GcmIntentService.class);
        intent.putExtra("key", "register");
        intent.putExtra("email", edt_email.getText());
        startService(intent);
    }

    // register google analytics the application launch of the screen
    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is reported on every resume, including returns from other screens, not
        // only on the first launch.
        UILApplication.getInstance().trackScreenView(
                "Login Activity");
    }

    private void registerGCM_client() {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.e(TAG, "GCM Registration Token: " + token);
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete token refresh", e);
        }
    }
}
