/*
 * Shows the actvty_addedit_property layout with no further setup or behaviour.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.os.Bundle;

import com.garmerex.HomeExplorer.R;

public class actvity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvty_addedit_property);
	}

}
