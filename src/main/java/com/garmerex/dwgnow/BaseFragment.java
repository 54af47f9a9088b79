/*
 * Abstract support-library Fragment base that gives each subclass the shared ImageLoader
 * singleton.
 */
package com.garmerex.dwgnow;

import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment
{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
