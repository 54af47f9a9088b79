// Backend stand-in (the real backend can't be had): the actions of co-broking, Home CONNECT and properties wanted (api.md 1.3, 1.4).
package backend;

import backend.Backend.Req;

class Cobroke {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		default: return null;
		}
	}
}
