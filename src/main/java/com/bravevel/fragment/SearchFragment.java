/*
 * Any editor action on the query field runs a search, not only a search key. The query is stored
 * in the static field before the transaction commits, so the fresh result fragments read the
 * current text when they load.
 */
package com.bravevel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevel.R;

/**
 * A query field over the matching shows and episodes. Each search stores the query in
 * searchString, which SearchProgramsFragment and SearchEpisodesFragment read, and shows both anew.
 */
public class SearchFragment extends Fragment {

    /**
     * Static, so it outlives this fragment and keeps the last query. It is empty until the first
     * search.
     */
    public static String searchString = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        final EditText query = (EditText) view.findViewById(R.id.search_query);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed, so "  news " is searched as "news". An empty query still replaces both
                // result frames.
                searchString = query.getText().toString().trim();
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.search_programs_frame, new SearchProgramsFragment())
                        .replace(R.id.search_episodes_frame, new SearchEpisodesFragment())
                        .commit();
                // Returning true consumes the action, so the field does no default handling of its
                // own.
                return true;
            }
        });
        return view;
    }
}
