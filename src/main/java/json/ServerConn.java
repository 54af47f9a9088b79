/*
 * Fetches one URL through JsonCall off the UI thread and passes the response text to a ResultApi
 * listener. setOnFetchdata must be called before the task finishes, since onPostExecute calls the
 * listener directly. A progress dialog shows only when dialogCondition is 0.
 */
package json;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class ServerConn extends AsyncTask<Void, Void, String> {

	Activity context;
	private ProgressDialog pDialog;
	String result, playerId;
	ResultApi resultListener;
	String URL;
	int DialogCondition;

	public ServerConn(Activity con, int dialogCondition, String url) {
		URL = url;
		context = con;
		DialogCondition = dialogCondition;

	}

	public void setOnFetchdata(ResultApi listener) {

		resultListener = listener;

	}

	@Override
	protected void onPreExecute() {
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("Loading ...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);

		if (!context.isFinishing() && DialogCondition == 0) {
			try {
				pDialog.show();
			} catch (Exception e) {

			}
		}

		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {

		System.out.println("Url is " + URL);

		JsonCall jc = new JsonCall();
		// Only spaces are encoded, as "%20"; other characters pass through unchanged.
		result = jc.callJsn(URL.replace(" ", "%20"));
		System.out.println("api result :: " + result);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		// When the activity is finishing, the dialog stays and the listener is never called, so
		// the result is dropped.
		if (!context.isFinishing()) {
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
			resultListener.Result(result);
			super.onPostExecute(result);
		}
	}
}
