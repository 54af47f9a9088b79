/*
 * Shows the photo or video URI the caller already holds and lets the user pick a new one from any
 * app that answers ACTION_GET_CONTENT. The "is_for_image" extra, true when absent, chooses the
 * extra key read and written ("imageUri" or "videoUri") and the MIME type asked for. A successful
 * pick is returned with the caller's ID, POS and PAGE_NO echoed back, so the caller can tell which
 * item the URI belongs to.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

// dialog of a checklist item's photo or video: shows the one chosen and picks another from the device
public class MyCustomDialog extends Activity implements View.OnClickListener {
	private boolean forImage;
	private TextView current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_custom_dialog);
		forImage = getIntent().getBooleanExtra("is_for_image", true);
		setTitle(forImage ? "Photo" : "Video");
		current = (TextView) findViewById(R.id.textView1);
		String uri = getIntent().getStringExtra(forImage ? "imageUri" : "videoUri");
		current.setText(uri == null || uri.length() == 0 ? "None chosen" : uri);
		findViewById(R.id.button_select).setOnClickListener(this);
		findViewById(R.id.btnClose).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_select) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType(forImage ? "image/*" : "video/*");
			startActivityForResult(Intent.createChooser(pick, forImage ? "Choose a photo" : "Choose a video"), 1);
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, since only one request is ever started. A cancel, or a
		// pick without a URI, keeps the dialog open.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent result = new Intent();
			result.putExtra(forImage ? "imageUri" : "videoUri", data.getData().toString());
			result.putExtra("ID", getIntent().getStringExtra("ID"));
			result.putExtra("POS", getIntent().getIntExtra("POS", 0));
			result.putExtra("PAGE_NO", getIntent().getIntExtra("PAGE_NO", 0));
			result.putExtra("is_for_image", forImage);
			setResult(RESULT_OK, result);
			finish();
		}
	}
}
