package com.garmerex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

// An image that says in a word what it does: the app's art is plain shapes, so a button that shows by its image alone
// writes its content description over it. An image the code sets takes the word that res/values/words.xml gives it
// (a string named as the drawable), so one layout can serve screens whose buttons differ.
public class WordImageView extends ImageView {

	private final Paint paint;

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = wordPaint(this);
		fitWord(this);
	}

	@Override
	public void setImageResource(int resId) {
		takeWord(this, resId);
		super.setImageResource(resId);
	}

	@Override
	public void setBackgroundResource(int resId) {
		takeWord(this, resId);
		super.setBackgroundResource(resId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawWord(this, canvas, paint);
	}

	private static float wordSize(ImageView view) {
		// 13sp: scaledDensity follows the user's font size setting.
		return 13 * view.getResources().getDisplayMetrics().scaledDensity;
	}

	static Paint wordPaint(ImageView view) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(wordSize(view));
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	// The view is at least as large as its word.
	static void fitWord(ImageView view) {
		CharSequence word = view.getContentDescription();
		// Without a content description the view stays a plain image.
		if (word == null)
			return;
		Paint paint = wordPaint(view);
		// The word plus one text size each side, by 2.4 text sizes. At 13px text a 30px word gives
		// 56 by 31.
		view.setMinimumWidth((int) (paint.measureText(word.toString()) + paint.getTextSize() * 2));
		view.setMinimumHeight((int) (paint.getTextSize() * 2.4f));
	}

	static void takeWord(ImageView view, int resId) {
		// The drawable's entry name picks the string of the same name; 0 means there is none.
		int word = resId == 0 ? 0 : view.getResources().getIdentifier(
				view.getResources().getResourceEntryName(resId), "string", view.getContext().getPackageName());
		// A drawable with no matching string keeps the current word.
		if (word != 0) {
			view.setContentDescription(view.getResources().getText(word));
			fitWord(view);
		}
	}

	static void drawWord(ImageView view, Canvas canvas, Paint paint) {
		CharSequence word = view.getContentDescription();
		if (word == null)
			return;
		// a view of a fixed size smaller than the word writes it smaller
		float size = wordSize(view);
		// Reset first so measureText uses the full size, not the last draw's shrunk one.
		paint.setTextSize(size);
		// Scale by width over word width plus 4px, never above full size. A 26px size, 100px view
		// and 130px word give 26*100/134, about 19.4px.
		paint.setTextSize(Math.min(size, size * view.getWidth() / (paint.measureText(word.toString()) + 4)));
		// The baseline is placed so the ascent-to-descent box is centred. Scroll offsets keep the
		// word in the visible area.
		canvas.drawText(word.toString(), view.getScrollX() + view.getWidth() / 2f,
				view.getScrollY() + (view.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
