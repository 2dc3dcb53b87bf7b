/*
 * Shows a grid of 30 day cards and marks as done each day whose title is in the string set that
 * DietActivity.onFab stores in MyPref. onCreateView only inflates the layout and finds the grid.
 * The list is rebuilt and a new DayListAdapter is attached in onResume, so returning from a day
 * shows newly completed days.
 */
package com.belbeza.exercises.clock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belbeza.exercises.model.DayItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GuideFragment extends Fragment {

    View rootView;

    GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_day, container, false);
        gridView = rootView.findViewById(R.id.grid_view);


        return rootView;
    }

    @Override
    public void onResume() {

        SharedPreferences preferences = getActivity().getSharedPreferences("MyPref", 0);
        Set<String> set = preferences.getStringSet(getString(R.string.workoutss), null);


        List<DayItem> days = new ArrayList<>();
        // Titles run from "Day 1" to "Day 30", in the same "Day N" format that DietActivity
        // stores.
        for (int x = 1; x <= 30; x++) {
            DayItem item = new DayItem("Day " + x, false);
            days.add(item);
        }

        // Mark the days already stored as completed
        for (int x = 0; x < days.size(); x++) {

            // The match is trimmed and ignores case, so a stored " day 3 " marks Day 3. A null or
            // empty set leaves all 30 days undone.
            if (set != null && set.size() > 0) {
                for (String s : set) {
                    if (s.trim().equalsIgnoreCase(days.get(x).getTitle().trim())) {
                        DayItem item = days.get(x);
                        item.setDone(true);
                        days.set(x, item);
                        break;
                    }
                }
            }
        }



        // A new adapter replaces the old one on every resume, carrying the fresh done flags.
        gridView.setAdapter(new DayListAdapter(getActivity(), days));


        super.onResume();
    }
}
