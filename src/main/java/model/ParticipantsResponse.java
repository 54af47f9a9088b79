/*
 * The outer class only scopes the static Member type, a read-only row of image, name, agentceano,
 * number and email strings bound by exact field names.
 */
package model;

/** Participants: one row is a Member. */
public class ParticipantsResponse {

	public static class Member {

		private String image;
		private String name;
		private String agentceano;
		private String contactno;
		private String email;

		public String getImage() {
			return image;
		}

		public String getName() {
			return name;
		}

		public String getAgentceano() {
			return agentceano;
		}

		public String getContactno() {
			return contactno;
		}

		public String getEmail() {
			return email;
		}
	}
}
