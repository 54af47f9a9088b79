/*
 * Polls LoginSession once a minute on a Timer background thread, with the first check run at once.
 * When the check reports the session finished, it opens LoginActivity and cancels the timer so no
 * further checks run.
 */
package com.garmerex.extra;

import android.content.Context;
import android.content.Intent;

import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LoginSessionThread
{
	private final int UPDATE_INTERVAL = 1000 * 60;
	private Timer timer;
	public LoginSessionThread() {
		this.timer = new Timer();
	}
	public void startSessionThread(final Context c) {

		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run()
			{
				// Check Session, returning true if the Session is finished
				boolean flag = new LoginSession()
						.checkSession(AppUtil.getloginTime(c));

				if (flag) {
					Intent i = new Intent(c, LoginActivity.class);

					c.startActivity(i);

					// A cancelled Timer cannot be scheduled again, so calling startSessionThread
					// again needs a new LoginSessionThread.
					timer.cancel();
				}

			}
		}, 0, UPDATE_INTERVAL);

	}
	
}
