package com.garmerex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

// WordImageView's word on an image button (a footer tab), for the code that casts it to ImageButton.
public class WordImageButton extends ImageButton {

	private final Paint paint;

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same paint and minimum size as WordImageView, so a button tab matches the image
		// tabs.
		paint = WordImageView.wordPaint(this);
		WordImageView.fitWord(this);
	}

	@Override
	public void setBackgroundResource(int resId) {
		// The word is set first, so the redraw the new background triggers already shows it.
		WordImageView.takeWord(this, resId);
		super.setBackgroundResource(resId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WordImageView.drawWord(this, canvas, paint);
	}
}
