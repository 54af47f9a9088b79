// Backend stand-in (the real backend can't be had): the actions of open houses (api.md 1.8).
package backend;

import backend.Backend.Req;

class OpenHouses {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
