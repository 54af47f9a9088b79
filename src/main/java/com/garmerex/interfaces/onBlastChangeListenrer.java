/*
 * Declares one no-argument callback, onBlastChange, for a listener class to implement.
 */
package com.garmerex.interfaces;

public interface onBlastChangeListenrer {
	void onBlastChange();
}
