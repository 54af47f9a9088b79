/*
 * Builds a filter panel of four spinners (property group, property type, listing type, consent),
 * each paired with a TextView that opens the spinner when tapped and mirrors its chosen item.
 * onCreateView inflates the layout and hands it to initLayout, which binds the views, attaches
 * string-array adapters and installs the listeners. The property-group position drives the
 * property-type list: it picks one of six string arrays, which becomes the type spinner's adapter
 * at startup and again on each later group choice. Four per-spinner flags, shared with the
 * listeners, make each spinner ignore its first selection callback.
 */
package com.garmerex.agency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

public class FragmentFilter extends Fragment {

	/**
	 * Each spinner is paired by order with the TextView field in the same position below, which
	 * shows its selected text.
	 */
	private Spinner sp_property_group, sp_property_type, sp_listing_type,
			sp_consent;
	private TextView txt_sp_property_group, txt_sp_property_type,
			txt_sp_listing_type, txt_sp_consent;

	// Set after the first selection callback, which spinners fire on layout
	private boolean boolean_group_first, boolean_property_first,
			boolean_listing_first, boolean_consent_first;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the root of layout_filter_item are not
		// resolved against container.
		View view = inflater.inflate(R.layout.layout_filter_item, null);
		initLayout(view);

		return view;
	}

	/**
	 * Needs the fragment attached, since the adapters use getActivity() and getResources().
	 */
	private void initLayout(View view) {

		sp_property_group = (Spinner) view
				.findViewById(R.id.sp_property_group);
		sp_property_type = (Spinner) view.findViewById(R.id.sp_property_type);
		sp_listing_type = (Spinner) view.findViewById(R.id.sp_listing_type);
		sp_consent = (Spinner) view.findViewById(R.id.sp_consent);

		// txt_spinner1 to txt_spinner4 map in order to group, type, listing and consent.
		txt_sp_property_group = (TextView) view.findViewById(R.id.txt_spinner1);
		txt_sp_property_type = (TextView) view.findViewById(R.id.txt_spinner2);
		txt_sp_listing_type = (TextView) view.findViewById(R.id.txt_spinner3);
		txt_sp_consent = (TextView) view.findViewById(R.id.txt_spinner4);

		// performClick only opens the dropdown and returns, so the text copied here is the
		// selection before the user picks; the actual choice arrives later through onItemSelected.
		txt_sp_property_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sp_property_group.performClick();
				txt_sp_property_group.setText(sp_property_group
						.getSelectedItem().toString());
				// The type label is refreshed too, because the type list depends on the group
				// choice.
				txt_sp_property_type
						.setText(sp_property_type.getSelectedItem().toString());

			}
		});

		txt_sp_property_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sp_property_type.performClick();
				txt_sp_property_type.setText(sp_property_type.getSelectedItem()
						.toString());

			}
		});

		txt_sp_listing_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sp_listing_type.performClick();
				txt_sp_listing_type.setText(sp_listing_type.getSelectedItem()
						.toString());

			}
		});

		txt_sp_consent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sp_consent.performClick();
				txt_sp_consent.setText(sp_consent.getSelectedItem().toString());

			}
		});

		// Holds the type array chosen by the group's starting position; it stays null if that
		// position is not 0 to 5.
		String[] arr = null;

		// Spinner 1
		final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.row_spinner, R.id.textView1,
				getResources().getStringArray(R.array.property_group_array));
		// A non-empty adapter leaves the spinner at position 0, so the switch that follows takes
		// case 0 and the type list starts as add_all.
		sp_property_group.setAdapter(spinnerArrayAdapter);

		// Spinner 2
		switch (sp_property_group.getSelectedItemPosition()) {
		// Positions 0 to 5 follow the order of property_group_array; this mapping is repeated in
		// the group listener below, so both must change together.
		case 0:
			arr = getResources().getStringArray(R.array.add_all);
			break;
		case 1:
			arr = getResources().getStringArray(
					R.array.property_condoType_array);
			break;
		case 2:
			arr = getResources().getStringArray(R.array.property_hdbtype_array);
			break;
		case 3:
			arr = getResources()
					.getStringArray(R.array.property_hudctype_array);
			break;
		case 4:
			arr = getResources().getStringArray(
					R.array.property_landedtype_array);
			break;
		case 5:
			arr = getResources().getStringArray(
					R.array.property_commercialtype_array);
			break;
		default:
			break;
		}

		// Uses the same row layout and text view id as the other three adapters, so all dropdowns
		// render alike.
		final ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(
				getActivity(), R.layout.row_spinner, R.id.textView1, arr);
		sp_property_type.setAdapter(spinnerArrayAdapter1);

		// Spinner 3
		final ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(
				getActivity(), R.layout.row_spinner, R.id.textView1,
				getResources().getStringArray(R.array.property_listing));
		sp_listing_type.setAdapter(spinnerArrayAdapter2);

		// Spinner 4
		final ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(
				getActivity(), R.layout.row_spinner, R.id.textView1,
				getResources().getStringArray(R.array.consent_array));
		sp_consent.setAdapter(spinnerArrayAdapter3);

		// Skips the first callback, then on each later choice updates the group label and rebuilds
		// the type spinner from the array for the new position, so the earlier type selection is
		// lost with the old adapter.
		sp_property_group
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!boolean_group_first) {
							boolean_group_first = true;
						} else {
							txt_sp_property_group.setText(sp_property_group
									.getSelectedItem().toString());

							// Example: choosing position 2 loads property_hdbtype_array into the
							// type spinner, while position 0 restores add_all.
							String[] arr_2 = null;
							switch (sp_property_group.getSelectedItemPosition()) {
							case 0:
								arr_2 = getResources().getStringArray(
										R.array.add_all);
								break;
							case 1:
								arr_2 = getResources().getStringArray(
										R.array.property_condoType_array);
								break;
							case 2:
								arr_2 = getResources().getStringArray(
										R.array.property_hdbtype_array);
								break;
							case 3:
								arr_2 = getResources().getStringArray(
										R.array.property_hudctype_array);
								break;
							case 4:
								arr_2 = getResources().getStringArray(
										R.array.property_landedtype_array);
								break;
							case 5:
								arr_2 = getResources()
										.getStringArray(
												R.array.property_commercialtype_array);
								break;
							default:
								break;
							}
							final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
									getActivity(), R.layout.row_spinner,
									R.id.textView1, arr_2);
							// A fresh non-empty adapter puts the type spinner back on its first
							// entry.
							sp_property_type.setAdapter(spinnerArrayAdapter);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Only mirrors the selection into its label; the contents of the type list are set by the
		// group listener.
		sp_property_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!boolean_property_first) {
							boolean_property_first = true;
						} else {
							txt_sp_property_type.setText(sp_property_type
									.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Same first-callback skip as the others, with its own flag, so each spinner's startup
		// callback is ignored independently.
		sp_listing_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!boolean_listing_first) {
							boolean_listing_first = true;
						} else {
							txt_sp_listing_type.setText(sp_listing_type
									.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Consent follows the same pattern: first callback ignored, later ones copied into
		// txt_sp_consent.
		sp_consent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				if (!boolean_consent_first) {
					boolean_consent_first = true;
				} else {
					txt_sp_consent.setText(sp_consent.getSelectedItem()
							.toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

}
