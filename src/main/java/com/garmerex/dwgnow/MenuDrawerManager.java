/*
 * Wires the navigation drawer of a host activity: the constructor looks up the drawer's views in
 * that activity and gives each a click listener, and each listener passes a fixed integer code to
 * one dispatcher switch. The dispatcher either starts a target activity, most often with
 * FLAG_ACTIVITY_CLEAR_TOP, or first checks AppUtil.isSubscription and shows the subscription alert
 * instead when that returns false. Every view is looked up at construction, so the host activity's
 * content view must already be set.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.qualelor.softtech.registration_of_intrest.Fragment_Registration;
import com.garmerex.advanceTAsk.ManageAdvancedRepost;
import com.garmerex.agency.ActivityDwgNow;
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.calculator.DashBoard_Calculator;
import com.garmerex.extra.SettingActivity;
import com.garmerex.openhouse.OpenHouse;
import com.garmerex.utils.Utils;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;

public class MenuDrawerManager {
	/**
	 * Host activity: the source of every view lookup, the Context for each Intent and Toast, and
	 * the activity that is finished on logout.
	 */
	Activity act;
	DrawerLayout drawerleft;

	/**
	 * Listeners are attached at once, so build this manager after setContentView in the host
	 * activity.
	 */
	public MenuDrawerManager(Activity act) {
		this.act = act;
		setMenulistner();
	}

	/**
	 * Looks up each drawer entry by id and maps it to a setEvent code. The codes do not follow the
	 * order of the ids; for example, menu5 sends 7 and menu6 sends 4. The whole body sits in one
	 * try block that discards any exception. If a view is missing or of another type, no listener
	 * after it is attached, and left_btn is not hidden.
	 */
	private void setMenulistner() {
		try {

			((Button) act.findViewById(R.id.left_btn_menu))
					.setVisibility(Button.VISIBLE);
			((Button) act.findViewById(R.id.left_btn_menu))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The Handler is created on the UI thread during the click, so the
							// drawer opens from that thread's queue after this click event has
							// finished. The DrawerLayout is looked up when the runnable runs, not
							// taken from a stored field.
							Handler handler = new Handler();
							handler.post(new Runnable() {

								@Override
								public void run() {
									((DrawerLayout) act
											.findViewById(R.id.drawerLayout))
											.openDrawer(Gravity.LEFT);
								}
							});

						}
					});
			((ImageView) act.findViewById(R.id.company_logo)).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the logo goes to HomeActivity; CLEAR_TOP removes any activities
					// stacked above an existing HomeActivity in the task.
					Intent intent62 = new Intent(act, HomeActivity.class);
					intent62.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					act.startActivity(intent62);

				}
			});
			((LinearLayout) act.findViewById(R.id.menu1))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Each numbered menu entry sends a code that is not its own number;
							// menu1 to menu4 happen to send 0 to 3.
							setEvent(0);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu2))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(1);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu3))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(2);

						}
					});

			((LinearLayout) act.findViewById(R.id.menu4))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(3);

						}
					});
            ((LinearLayout) act.findViewById(R.id.propertycloud))
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Entries named outside the numbered menus use codes 16 to 18, all of
                            // which are subscription-gated in setEvent.
                            setEvent(16);

                        }
                    });
            ((LinearLayout) act.findViewById(R.id.open_house))
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setEvent(17);

                        }
                    });

            ((LinearLayout) act.findViewById(R.id.onechat))
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setEvent(18);

                        }
                    });

			((LinearLayout) act.findViewById(R.id.menu5))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(7);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu6))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(4);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu7))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(8);

						}
					});

			((LinearLayout) act.findViewById(R.id.menu8))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(9);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu9))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(14);

						}
					});

			((LinearLayout) act.findViewById(R.id.menu10))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(10);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu11))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(13);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu12))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(11);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu13))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(5);

						}
					});
			((LinearLayout) act.findViewById(R.id.menu14))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(6);
						}
					});
			((LinearLayout) act.findViewById(R.id.menu15))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(12);
						}
					});
			((LinearLayout) act.findViewById(R.id.guide))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(15);

						}
					});
			// These three entries are looked up as plain View, so any view type works here. They
			// send codes 21 to 23, which open their screens without a subscription check.
			act.findViewById(R.id.menu00).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(21);
						}
					});
			act.findViewById(R.id.menu01).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(22);
						}
					});
			act.findViewById(R.id.menu02).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(23);
						}
					});
			((Button) act.findViewById(R.id.left_btn))
					.setVisibility(Button.GONE);
		} catch (Exception e) {
		}

	}

	/**
	 * Dispatches a drawer code. Codes 0, 1, 3, 5, 6, 21, 22 and 23 start their activity directly,
	 * and 12 logs out. Codes 2, 4, 7 to 11 and 13 to 20 first require AppUtil.isSubscription to be
	 * true and show Utils.showSubscriptionAlert otherwise. A code with no case, such as a negative
	 * value, falls to default and does nothing.
	 */
	private void setEvent(int position) {

		switch (position) {
		case 0:
			Intent intent0 = new Intent(act, ActivityDwgNow.class);
			// CLEAR_TOP, used here and in most cases, finishes the activities above an earlier
			// instance of the target in the task instead of stacking one more.
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent0);

			break;
		case 1:
			// This is the only case without CLEAR_TOP, so each tap pushes a new
			// ManageListingActivity onto the stack.
			Intent intent = new Intent(act, ManageListingActivity.class);
			act.startActivity(intent);

			break;
		case 2:

			if (!AppUtil.isSubscription(act)) {
				// On a failed subscription check, the requested screen is not opened; the alert is
				// shown with null and -1, as in every gated case.
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent intent2 = new Intent(act, ManageAdvancedRepost.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(intent2);
			}

			break;
		case 3:
			// Opens the chat conversation screen with no subscription check.
			Intent intent3 = new Intent(act, ConversationActivity.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent3);

			break;

		case 4:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				// A subscribed user gets only a short toast here; no screen opens.
				Toast.makeText(act, "This Functions will be Coming Soon", Toast.LENGTH_SHORT).show();
			}

			break;
		case 5:
			Intent intent5 = new Intent(act, SettingActivity.class);
			intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// SettingActivity receives the string extra client set to "yes".
			intent5.putExtra("client", "yes");
			act.startActivity(intent5);
			break;
		case 6:
			Intent intent6 = new Intent(act, ActivityTechSupport.class);
			intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent6);
			break;
		case 7:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent intent7 = new Intent(act, ActivityBuildingInfo.class);
				intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(intent7);
			}
			break;
		case 8:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent appointmentActivity = new Intent(act,
						ActivityAppointment.class);
				appointmentActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(appointmentActivity);
			}

			break;
		case 9:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent cavetActivity = new Intent(act, RealPro_Search.class);
				cavetActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(cavetActivity);
			}
			break;
		case 10:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent calculatorIntent = new Intent(act, DashBoard_Calculator.class);
				calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(calculatorIntent);
			}
			break;
		case 11:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent maps = new Intent(act, MapNow.class);
				maps.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(maps);
			}

			break;
		case 12:

			// Logout. When remember-me is set, the stored credentials are left as they are.
			// Otherwise remember-me is set to false, and the password, user email and saved id are
			// overwritten with empty strings before the login screen opens.
			if (AppPrefrences.getRememberMe(act)) {
				Intent loginIntent = new Intent(act, LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(loginIntent);

			} else {
				AppPrefrences.putRememberMe(act, false);
				AppPrefrences.putPassword(act, "");
				AppUtil.setUserEmail(act, "");
				AppUtil.setIdForSave(act, "");
				Intent loginIntent = new Intent(act, LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(loginIntent);

			}
			// Both branches finish the host activity after starting LoginActivity, so Back does
			// not return to it.
			act.finish();
			break;

		case 13:

			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				Intent listingonMap = new Intent(act, MapNowShow.class);
				listingonMap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The header, check and url extras are all passed as strings; check is the string
				// "0", not a number.
				listingonMap.putExtra("header", "Listing On Map");
				listingonMap.putExtra("check", "0");
				listingonMap.putExtra("url", "http://www.listings-portal.example/");
				act.startActivity(listingonMap);
			}

			break;
		case 14:
			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
							Intent proper_watch = new Intent(act, ProperWatch.class);
				proper_watch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(proper_watch);
			}
			break;
		case 15:

			if (!AppUtil.isSubscription(act)) {
				Utils.showSubscriptionAlert(act, null, -1);
			} else {
				// Reuses MapNowShow with the same extra keys as code 13; only header and url
				// differ. Here url points to a PDF through a web viewer page.
				Intent guide = new Intent(act, MapNowShow.class);
				guide.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				guide.putExtra("header", "Guide pdf");
				guide.putExtra("check", "0");

				guide.putExtra(
						"url",
						"https://drive.google.com/viewerng/viewer?embedded=true&url=http://www.listings-portal.example/members/image/Step_By_Step_Guide.pdf");
				act.startActivity(guide);
			}

			break;

        case 16:
            if (!AppUtil.isSubscription(act)) {
                Utils.showSubscriptionAlert(act, null, -1);
            } else {
                Intent propertycloud = new Intent(act, PropertyCloud.class);
                propertycloud.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(propertycloud);
            }
            break;

        case 17:

            if (!AppUtil.isSubscription(act)) {
                Utils.showSubscriptionAlert(act, null, -1);
            } else {
                Intent openHouse = new Intent(act,OpenHouse.class);
                openHouse.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                act.startActivity(openHouse);
            }

            break;

        case 18:
            if (!AppUtil.isSubscription(act)) {
                Utils.showSubscriptionAlert(act, null, -1);
            } else {
                // As with code 4, a subscribed user only sees a toast.
                Toast.makeText(act, "More Exciting Functions Coming Soon", Toast.LENGTH_SHORT).show();
            }

            break;

        case 19:
        case 20:
            // Subscription-gated entries with no action of their own
            if (!AppUtil.isSubscription(act)) {
                Utils.showSubscriptionAlert(act, null, -1);
            }
            break;

		case 21:
			// Codes 21 to 23 open their screens for every user, subscribed or not.
			Intent intent21 = new Intent(act, HomeCONNECTsActivity.class);
			intent21.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent21);
			;
			break;
		case 22:
			Intent intent22 = new Intent(act, Fragment_Registration.class);
			intent22.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent22);
			;
			break;
		case 23:
			Intent intent23 = new Intent(act, PartnersActivity.class);
			intent23.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent23);
			;
			break;

		default:
			break;
		}
	}

}
