/*
 * An empty activity: onCreate only calls the superclass and sets no layout.
 */
package com.garmerex.pricescity;

import android.app.Activity;
import android.os.Bundle;

public class NearbyPrices extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
