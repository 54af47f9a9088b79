// Backend stand-in (the real backend can't be had): the actions of my listings: create, edit, media, consent, portals, repost schedules (api.md 1.2).
package backend;

import backend.Backend.Req;

class Listings {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
