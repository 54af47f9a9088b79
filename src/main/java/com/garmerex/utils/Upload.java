package com.garmerex.utils;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import android.util.Log;

public class Upload {

	// multipart POST of the file under fieldName; the response body, or null when the upload fails
	public String upLoadImage(String url, String path, String fieldName) {
		try {
			// sent with HttpURLConnection: the Apache client's https socket factory clashes with Android's own copy of it
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart(fieldName, new FileBody(new File(path)));
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
			int code = connection.getResponseCode();
			if (code < 200 || code > 299) {
				Log.e("Upload", "HTTP " + code + " for " + url);
				return null;
			}
			Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			String body = in.hasNext() ? in.next() : "";
			in.close();
			return body;
		} catch (Exception e) {
			Log.e("Upload", "upload failed for " + url + ": " + e);
			return null;
		}
	}

	public String upLoad2Server(String url, String path) {
		return upLoadImage(url, path, "fileToUpload");
	}
}
