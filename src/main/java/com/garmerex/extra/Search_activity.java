/*
 * Fragment that shows the search results held by SearchDataDTO in a single-choice list. Both
 * buttons put a new EditFrag1 in place of fragment_container and push the change onto the back
 * stack, so Back returns to this list.
 */
package com.garmerex.extra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import model.SearchDataDTO;

public class Search_activity extends Fragment {
	Button cntFind, select;
	ListView listView;
	List<SearchDataDTO> list = new ArrayList<SearchDataDTO>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.editfrag_search, container, false);

		// The list is fetched each time the view is built, so it shows whatever SearchDataDTO
		// holds at that moment.
		list = SearchDataDTO.getDataDTO().getList();
		listView = (ListView) rootView.findViewById(R.id.listView_seach);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cntFind = (Button) rootView.findViewById(R.id.button_cntfind);
		select = (Button) rootView.findViewById(R.id.button_select);

		cntFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				EditFrag1 firstFrag = new EditFrag1();
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_container, firstFrag)
						.addToBackStack(null).commit();

			}
		});
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				EditFrag1 firstFrag = new EditFrag1();
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_container, firstFrag)
						.addToBackStack(null).commit();

			}
		});

		// The layout id here only reaches ArrayAdapter. SearchAdapter.getView inflates
		// search_list_adapter itself, so the rows never use editfrag_search.
		SearchAdapter adapter = new SearchAdapter(
				getActivity().getApplicationContext(),
				R.layout.editfrag_search, list);
		listView.setAdapter(adapter);
		return rootView;

	}
}
