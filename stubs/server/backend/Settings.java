// Backend stand-in (the real backend can't be had): the actions of settings, web users, support, sharing and notifications (api.md 1.1).
package backend;

import backend.Backend.Req;

class Settings {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
