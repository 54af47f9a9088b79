/*
 * Displays a fixed screen whose header text is replaced in code with a set title at a small text
 * size, after the title bar is dropped and before any interaction.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

public class Registration_Of_Intrest extends Activity {
	TextView registraion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_of_intrest);
		registraion = (TextView) findViewById(R.id.header_tv);
		registraion.setText("Registraion Of Interest");
		registraion.setTextSize(12);
	}

}
