// Backend stand-in (the real backend can't be had): the actions of transaction searches: caveats, rentals, what to buy (api.md 1.5).
package backend;

import backend.Backend.Req;

class Transactions {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
