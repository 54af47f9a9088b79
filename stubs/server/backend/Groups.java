// Backend stand-in (the real backend can't be had): the actions of groups and group chat (api.md 1.9).
package backend;

import backend.Backend.Req;

class Groups {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
