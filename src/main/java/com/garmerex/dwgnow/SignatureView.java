/*
 * Records finger strokes into one Path, drawing it on screen and also onto an off-screen bitmap
 * the size of the view, which getmBitmap hands out. clearCanvas empties both the path and the
 * bitmap.
 */
package com.garmerex.dwgnow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// the finger-drawn signature of the signing screen
public class SignatureView extends View {

	private Path mPath = new Path();
	private Paint mPaint = new Paint();
	/**
	 * This stays null until the view first gets a positive size, so getmBitmap returns null before
	 * then.
	 */
	private Bitmap mBitmap;
	private Canvas mCanvas;

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(5f);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mCanvas.drawColor(Color.WHITE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path holds every stroke since the last clear, so each frame redraws all of them.
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch-down starts a new sub-path, so separate strokes are not joined to each
			// other.
			mPath.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			if (mCanvas != null) {
				// The whole path is painted onto the bitmap again on every move, so strokes
				// already there are drawn over themselves.
				mCanvas.drawPath(mPath, mPaint);
			}
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void clearCanvas() {
		mPath.reset();
		if (mCanvas != null) {
			mCanvas.drawColor(Color.WHITE);
		}
		invalidate();
	}
}
