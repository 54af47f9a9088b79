package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import json.JsonCall;

import com.garmerex.AppRun;

/** The rules the transaction searches rest on, as the backend applies them to the seeded records. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRulesTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	/**
	 * Each query is appended to the action parameter, and the reply is parsed as a JSON object.
	 */
	private static JSONObject call(String query) throws Exception {
		return new JSONObject(new JsonCall().callJsn("http://www.caveat-portal.example/api/v1/index.php?action=" + query));
	}

	private static int count(String query) throws Exception {
		// The count comes back as a string.
		return Integer.parseInt(call(query).getString("count"));
	}

	@Test
	public void searchFiltersAsTheFormsSendThem() throws Exception {
		// a district is its code, however the form spells it; with no digits it is an HDB estate
		assertEquals(6, count("caveat_search&prop_group_type=private&district=01&lower_limit=0"));
		// A code and the form's full label for the same district give the same count.
		assertEquals(count("caveat_search&prop_group_type=private&district=01&lower_limit=0"),
				count("caveat_search&prop_group_type=private&district=D01%20Boat%20Quay%20/%20Raffles%20Place&lower_limit=0"));
		assertEquals(8, count("caveat_search&prop_group_type=HDB&district=Tampines&lower_limit=0"));
		// a number for the type (the HDB form's 1) or "All" is any type; a type name is that type
		assertEquals(22, count("caveat_search&prop_group_type=HDB&prop_type=1&lower_limit=0"));
		assertEquals(22, count("caveat_search&prop_group_type=HDB&prop_type=All&lower_limit=0"));
		assertEquals(2, count("caveat_search&prop_group_type=HDB&prop_type=Executive&lower_limit=0"));
		// ranges: price, bedrooms, size in sqft (sales are kept in sqm), contract dates, HDB block numbers
		JSONArray cheap = call("caveat_search&prop_group_type=HDB&unit_price_max=450000&lower_limit=0").getJSONArray("FetchedData");
		// Only the first page is checked, so these are at most 20 rows. Each is at or under the
		// maximum price.
		for (int i = 0; i < cheap.length(); i++) {
			assertTrue(Integer.parseInt(cheap.getJSONObject(i).getString("price")) <= 450000);
		}
		assertEquals(0, count("caveat_search&prop_group_type=private&bed_min=6&lower_limit=0"));
		assertEquals(2, count("caveat_search&prop_group_type=HDB&floor_area_min=1500&lower_limit=0"));
		// A contract-date upper bound: 14 of the 42 private sales are on or before that day.
		assertEquals(14, count("caveat_search&prop_group_type=private&to_year=2024-12-31&lower_limit=0"));
		assertEquals(4, count("caveat_search&prop_group_type=HDB&block_from=200&block_to=205&lower_limit=0"));
		// rentals: the rent, and Condo as condo
		assertEquals(1, count("rental_search&prop_group_type=Condo&district=20&price_max=4000&lower_limit=0"));
	}

	@Test
	public void pagesOfTwentyAndTheEmptyPageThatEndsTheList() throws Exception {
		// 42 private sales in pages of 20. lower_limit is the page index: page 0 has 20, page 1
		// has 20, page 2 has the last 2 (42 - 40).
		JSONObject first = call("caveat_search&prop_group_type=private&lower_limit=0");
		assertEquals("42", first.getString("count"));
		assertEquals(20, first.getJSONArray("FetchedData").length());
		// Only a page past the end carries the message.
		assertFalse(first.has("message"));
		assertEquals(2, call("caveat_search&prop_group_type=private&lower_limit=2").getJSONArray("FetchedData").length());
		// Page 3 starts at row 60, past all 42 rows, so it holds only the end-of-list message.
		assertEquals("No More Data Founds!", call("caveat_search&prop_group_type=private&lower_limit=3").getString("message"));
		// the PDF asks for 200 at once; the industrial search counts its pages from 1
		assertEquals(42, call("caveat_search&prop_group_type=private&upper_limit=200&lower_limit=0").getJSONArray("FetchedData").length());
		// For the industrial search, lower_limit=1 is the first page.
		assertEquals(8, call("caveat_search&prop_group_type=Industrial&lower_limit=1&upper_limit=50").getJSONArray("FetchedData").length());
	}

	@Test
	public void nearbyIsWithinTheRadiusAroundTheLocationNearestFirst() throws Exception {
		// Four HDB rentals lie within 1 km. They are nearest first, and each distance is in km
		// with two decimals.
		JSONArray near = call("rental_search&prop_group_type=HDB&lat=1.3490&long=103.9500&radius=1km&lower_limit=0").getJSONArray("FetchedData");
		assertEquals(4, near.length());
		// The first lies at the given point itself, 0.00.
		assertEquals("0.00", near.getJSONObject(0).getString("distance"));
		assertEquals("0.50", near.getJSONObject(3).getString("distance"));
		// An empty radius sets no distance limit, so the count is 11 rather than 4.
		assertEquals(11, count("rental_search&prop_group_type=HDB&lat=1.3490&long=103.9500&radius=&lower_limit=0"));
		// Without lat and long, no distance is worked out, even when a radius is given.
		assertFalse(call("rental_search&prop_group_type=HDB&radius=1&lower_limit=0").getJSONArray("FetchedData").getJSONObject(0).has("distance"));
		// The exact string pins the fields returned and their order. "tamp" matches "Tampines", so
		// matching ignores case.
		assertEquals("[{\"block_street\":\"Tampines Avenue 9\"},{\"block_street\":\"Tampines Street 11\"},{\"block_street\":\"Tampines Street 21\"}]",
				call("auto_populate_street&street=tamp").getJSONArray("FetchedData").toString());
	}

	@Test
	public void whatToBuyRules() throws Exception {
		// a sale within the budget of at least the size; radius around the development named
		JSONArray fit = call("what_to_buy&buildingname=&max_budget=1500000&min_builtup=1200&district=&tenure=&project_status=&radius=1")
				.getJSONArray("FetchedData");
		// Of the sales within 1,500,000, only one is at least 1200 in size.
		assertEquals(1, fit.length());
		assertEquals("Tampines Vista", fit.getJSONObject(0).getString("building_name"));
		JSONArray around = call("what_to_buy&buildingname=Novena&max_budget=&min_builtup=&district=&tenure=&project_status=&radius=5")
				.getJSONArray("FetchedData");
		assertEquals(4, around.length());
		for (int i = 0; i < around.length(); i++) {
			assertTrue(Double.parseDouble(around.getJSONObject(i).getString("distance")) <= 5);
		}
		// A result of "false" is a string, not a JSON boolean.
		assertEquals("false", call("what_to_buy&buildingname=Nowhere&radius=1").getString("result"));
		// the summary's ranges are those of the last six months of records
		JSONObject novena = call("what_to_buy_details&build_id=3").getJSONObject("FetchedData");
		assertEquals("$1,512,000 - $1,661,000", novena.getString("indicative_price_range"));
		// The range is the lowest to highest of these three records.
		assertEquals(3, novena.getJSONArray("transaction_for_six_month_data").length());
		assertEquals(1.32, novena.getDouble("lat"), 0.0001);
		// An unknown building gives "false".
		assertEquals("false", call("what_to_buy_details&build_id=99").getString("result"));
		// Unknown user 99 is refused.
		assertEquals("false", call("send_email_with_what_to_buy_details&userid=99&id=3&type=whatsapp").getString("result"));
		// "nobody" is not a valid address, so it is refused.
		assertEquals("false", call("send_email_with_what_to_buy_details&userid=1&id=3&recipientname=A&email=nobody&msg=").getString("result"));
		// Neither refused share leaves a mail behind.
		assertTrue(Backend.table("mails").isEmpty());
	}
}
