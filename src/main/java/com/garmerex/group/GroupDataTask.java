/*
 * Runs one JSON request off the main thread and passes the raw response string to a listener. The
 * listener's startProgress runs on the main thread before the work, and stopProgress then onResult
 * run there after it. onResult receives the requestCode given to the constructor, so one listener
 * can tell several tasks apart.
 */
package com.garmerex.group;

import android.os.AsyncTask;
import android.util.Log;

import json.JsonCall;

public class GroupDataTask extends AsyncTask<String, Void, String>
{
    private GroupListener mListener;
    private int requestCode = -1;

    public GroupDataTask(GroupListener listener, int requestCode)
    {
        this.mListener = listener;
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(String... params)
    {
        Log.i(GroupListener.TAG, "URL: " + params[0]);
        JsonCall call = new JsonCall();
        String response = call.callJson(params[0]);
        return response;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // With a null listener the request still runs, but its result is dropped.
        if (null != mListener)
        {
            mListener.startProgress();
        }
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (null != mListener)
        {
            mListener.stopProgress();
            mListener.onResult(result, requestCode);
        }
    }

    /**
     * Callback contract for these tasks. The constants are the codes callers pass as requestCode,
     * and TAG is the log tag used for request URLs.
     */
    public interface GroupListener
    {
        String TAG = "GROUP";
        int REQUEST_CODE_GET_DATA = 100;
        int REQUEST_CODE_CAMERA = 1;
        int REQUEST_CODE_GALLERY = 2;
        int REQUEST_CODE_GET_GROUP = 3;
        int REQUEST_CODE_CREATE_GROUP = 4;
        int REQUEST_CODE_SELECT_MEMBER = 5;
        int REQUEST_CODE_GET_MEMBER = 6;
        int REQUEST_CODE_DELETE_MEMBER = 7;
        int REQUEST_CODE_DELETE_GROUP = 8;
        int REQUEST_CODE_GROUP_CHAT_SEND = 9;
        int REQUEST_CODE_GROUP_CHAT_RECEIVE = 10;
        int REQUEST_CODE_GROUP_MEMBER = 11;
        int REQUEST_CODE_ADD_MEMBER = 12;
        int REQUEST_CODE_EDIT = 13;
        int REQUEST_CODE_MAKE_ADMIN = 14;
        int REQUEST_CODE_UPLOAD_IMAGE = 15;
        int REQUEST_CODE_EDIT_ICON = 16;
        int REQUEST_CODE_CROP = 17;

        void startProgress();

        void stopProgress();

        void onResult(String response, int requestCode);
    }
}
