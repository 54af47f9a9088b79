// Backend stand-in (the real backend can't be had): the actions of the client app, Prices City (api.md 1.6).
package backend;

import backend.Backend.Req;

class PricesCity {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
