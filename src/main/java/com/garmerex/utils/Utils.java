/*
 * Stateless static helpers shared by the screens: date reformatting, alert dialogs, a Play
 * Services check, a server lookup shown in a dialog, iText building blocks for PDFs, the PDF
 * folder path, and image decoding that limits memory. parent_dialog is the only helper that works
 * off the main thread, through an AsyncTask; it must be started on the main thread because its pre
 * and post steps touch the UI.
 */
package com.garmerex.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.garmerex.dwgnow.Constants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import json.JsonCall;
import model.GrabberResponse;

public class Utils {

	/**
	 * The request code handed to the Play Services error dialog, so the resolution's result
	 * returns to the activity's onActivityResult under this number.
	 */
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private static final String APP_FOLDER = "HomeExplorer";
	private static final int MAX_IMAGE_SIZE = 1024;

	// "yyyy-MM-dd HH:mm:ss" (chat send date) -> "MMM dd,yyyy hh:mm a"; "" when there is no date
	public static String getDateTime(String date) {
		// A date starting with "0000" is an all-zero date, which is treated as no date instead of
		// being parsed.
		if (TextUtils.isEmpty(date) || date.startsWith("0000"))
			return "";
		try {
			// Locale.US keeps month names and AM/PM in English whatever the device language is;
			// for example a time of 14:07:00 is shown as 02:07 PM.
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
			return new SimpleDateFormat("MMM dd,yyyy hh:mm a", Locale.US).format(d);
		} catch (Exception e) {
			return "";
		}
	}

	// tells the user the feature needs a subscription; message null = the default text, icon -1 = no icon
	public static void showSubscriptionAlert(Context context, String message, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Subscription Required");
		builder.setMessage(message != null ? message
				: "This feature is available to subscribed users only. Please subscribe to use it.");
		if (icon != -1)
			builder.setIcon(icon);
		builder.setPositiveButton("OK", null);
		builder.show();
	}

	public static boolean checkPlayServices(Activity activity) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			// getErrorDialog returns null when the user cannot resolve the problem, and the toast
			// is shown instead.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST);
			if (dialog != null)
				dialog.show();
			else
				Toast.makeText(activity, "This device is not supported.", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	// fetches the originator, copiers or connectors of a listing and lists them in a dialog
	public static void parent_dialog(final String url, final Context context) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				Constants.showProgressDialog(context);
			}

			@Override
			protected String doInBackground(Void... params) {
				return new JsonCall().callJsn(url);
			}

			@Override
			protected void onPostExecute(String result) {
				Constants.hideProgressDialog();
				// list stays null when the call gave no answer, since result.trim() then throws
				// and is caught, or when the JSON does not parse; both cases show "No records
				// found".
				List<GrabberResponse.Data> list = null;
				try {
					GrabberResponse response = new Gson().fromJson(result.trim(), GrabberResponse.class);
					list = response.grabbers;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog title is chosen from the action in the URL: get_originator, then
				// get_copiers, and any other URL gets "Connectors".
				String title = url.contains("get_originator") ? "Originator"
						: url.contains("get_copiers") ? "Copied By" : "Connectors";
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				if (list == null || list.isEmpty()) {
					builder.setMessage("No records found.");
				} else {
					String[] items = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						GrabberResponse.Data data = list.get(i);
						// Each row reads "name (contact)", then a CEA line and a posted-date line,
						// each added only when its value is non-empty.
						items[i] = data.name + " (" + data.contactNo + ")"
								+ (TextUtils.isEmpty(data.agentCeaNo) ? "" : "\nCEA: " + data.agentCeaNo)
								+ (TextUtils.isEmpty(data.posteddate) ? "" : "\n" + data.posteddate);
					}
					builder.setItems(items, null);
				}
				builder.setPositiveButton("OK", null);
				// Showing can throw when the context's window is gone, for example when the
				// activity finished while the call was running.
				try {
					builder.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	// the folder the PDFs are written to (created when missing); callers add File.separator + name
	public static String getRootFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
		if (!folder.exists())
			folder.mkdirs();
		return folder.getAbsolutePath();
	}

	// a full-width table filling the cells row by row from values
	public static PdfPTable getTable(String[] values, int columns, float[] widths, Font font,
			BaseColor borderColor, int headerRows, int alignment) throws DocumentException {
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100);
		// widths must hold one value per column, or iText throws a DocumentException.
		table.setWidths(widths);
		table.setHeaderRows(headerRows);
		table.setSpacingBefore(5f);
		table.setSpacingAfter(5f);
		// Cells fill left to right and wrap after each columns values, so values.length should be
		// a multiple of columns to complete the last row.
		for (String value : values) {
			PdfPCell cell = new PdfPCell(new Phrase(value, font));
			cell.setBorderColor(borderColor);
			cell.setHorizontalAlignment(alignment);
			cell.setPadding(5f);
			table.addCell(cell);
		}
		return table;
	}

	public static Paragraph getParagraph(String text, Font font, int alignment) {
		Paragraph paragraph = new Paragraph(text, font);
		paragraph.setAlignment(alignment);
		return paragraph;
	}

	// decodes the file scaled down so neither side is much over MAX_IMAGE_SIZE
	public static Bitmap getScaledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while the next halving would still leave a side of at least
		// 1024; a 4000x3000 image stops at 2 and decodes to about 2000x1500. When the file cannot
		// be read the sizes are -1, so the loop never runs.
		while (options.outWidth / (sampleSize * 2) >= MAX_IMAGE_SIZE
				|| options.outHeight / (sampleSize * 2) >= MAX_IMAGE_SIZE) {
			sampleSize *= 2;
		}
		// New options, because the bounds-only flag from the first pass would otherwise make this
		// decode return no bitmap.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
