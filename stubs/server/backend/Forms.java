// Backend stand-in (the real backend can't be had): the actions of digital forms and inventory checklists (api.md 1.7, 1.12).
package backend;

import backend.Backend.Req;

class Forms {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
