// Backend stand-in (the real backend can't be had): uploaded files (the PDFs the app shares, images), kept in
// memory and served back under /uploads/<name> on any backend host, so the links the app shares open.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.obj;

public class Uploads {

	private static final Map<String, byte[]> FILES = new LinkedHashMap<String, byte[]>();

	/** Keeps the request's file (its one file part) and gives the link it is served at, null when there is no file. */
	public static synchronized String save(Req r, String extension) {
		if (r.files.isEmpty()) {
			return null;
		}
		String name = (FILES.size() + 1) + "-" + System.currentTimeMillis() + extension;
		FILES.put(name, r.files.values().iterator().next());
		return "http://www.listings.example/uploads/" + name;
	}

	/** upload_common_pdf, upload_group_icon (the app uses both to share a PDF): fileToUpload -> {url}. */
	static Object upload(Req r) {
		String url = save(r, ".pdf");
		return url == null ? fail("No file") : obj("url", url);
	}

	/** The bytes of an uploaded file for a GET of its link, null for any other path. */
	static synchronized byte[] file(String path) {
		return path.startsWith("/uploads/") ? FILES.get(path.substring("/uploads/".length())) : null;
	}

	/** What the app has uploaded so far, by name (for tests). */
	public static synchronized Map<String, byte[]> files() {
		return FILES;
	}
}
