package com.garmerex;

import java.io.FileOutputStream;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.garmerex.HomeExplorer.R;

/**
 * The start (README): the backend stand-in, then the manifest's launcher under Robolectric. Prints the texts of each
 * screen and saves it as target/start-N.png. With -Demail=... -Dpassword=... it logs in through the login screen.
 * Not named *Test, so the suite skips it; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int shot;

	@Test
	public void start() throws Exception {
		AppRun.backend();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = AppRun.open(launcher);
		show(screen);
		// Advance the main looper by 2 s so delayed work posted by the launcher runs before
		// waiting for the next screen.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		screen = AppRun.next(screen);
		show(screen);
		String email = System.getProperty("email");
		if (email != null) {
			((EditText) screen.findViewById(R.id.editText_email)).setText(email);
			((EditText) screen.findViewById(R.id.editText_password)).setText(System.getProperty("password", ""));
			screen.findViewById(R.id.button_login).performClick();
			show(AppRun.next(screen));
		}
	}

	private void show(Activity a) throws Exception {
		List<String> texts = AppRun.texts(a);
		System.out.println("== " + a.getClass().getSimpleName() + ": " + texts);
		View root = a.getWindow().getDecorView();
		// A fixed 480x800 layout makes every saved PNG the same size, whatever the screen's own
		// layout would pick.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// White background, so areas the views leave undrawn are not transparent in the PNG.
		b.eraseColor(0xffffffff);
		root.draw(new Canvas(b));
		// The count starts at 1 for each run, so start-1.png is the launcher and start-2.png the
		// next screen. The target directory must already exist.
		String file = "target/start-" + (++shot) + ".png";
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + file);
	}
}
