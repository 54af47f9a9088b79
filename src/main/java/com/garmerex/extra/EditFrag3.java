/*
 * A fragment that only inflates the editfrag_activity3 layout and adds no behaviour.
 */
package com.garmerex.extra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.HomeExplorer.R;

public class EditFrag3 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.editfrag_activity3, container, false);
	}
}
