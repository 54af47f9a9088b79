/*
 * Declares one no-argument callback, onRefreshList, for a listener class to implement.
 */
package com.garmerex.interfaces;

public interface onRefreshListListenerer {
	void onRefreshList();
}
