package com.garmerex.utils;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import android.util.Log;

public class Upload {

	// multipart POST of the file under fieldName; the response body, or null when the upload fails
	public String upLoadImage(String url, String path, String fieldName) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart(fieldName, new FileBody(new File(path)));
			httpPost.setEntity(entity);
			HttpResponse response = httpclient.execute(httpPost);
			String body = EntityUtils.toString(response.getEntity());
			int code = response.getStatusLine().getStatusCode();
			if (code < 200 || code > 299) {
				Log.e("Upload", "HTTP " + code + " for " + url);
				return null;
			}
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
