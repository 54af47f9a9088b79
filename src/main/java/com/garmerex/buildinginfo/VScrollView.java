package com.garmerex.buildinginfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

// The vertical half of a two-way scroll: it passes its touch events on to sv, the
// HorizontalScrollView it holds, so the content pans both ways at once.
public class VScrollView extends ScrollView {

	public HorizontalScrollView sv;

	public VScrollView(Context context) {
		super(context);
	}

	public VScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = super.onInterceptTouchEvent(event);
		if (sv != null)
			intercept = sv.onInterceptTouchEvent(event) || intercept;
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (sv != null)
			handled = sv.onTouchEvent(event) || handled;
		return handled;
	}
}
