package com.belbeza.exercises.exercise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbeza.exercises.R;
import com.belbeza.exercises.model.Article;
import com.belbeza.exercises.model.ExerciseResponse;
import com.belbeza.exercises.adapter.CombinedAdapter;
import com.belbeza.exercises.home.GroupAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows every exercise from a bundled JSON asset as three grouped sections in one vertical list.
 * onCreateView must find the RecyclerView before loadExercises runs, because setupAdapters
 * attaches to it. Loading reads samp.json as text and parses it into an ExerciseResponse with
 * Gson. It then splits the articles by category into primary, secondary and tertiary lists and
 * gives each list to its own GroupAdapter inside one CombinedAdapter.
 */
public class ExercisesFragment extends Fragment {

    View rootView;
    private CombinedAdapter combinedAdapter;

    ArrayList<Article> primaryItems;
    ArrayList<Article> secondaryItems;
    ArrayList<Article> tertiaryItems;

    GroupAdapter primaryAdapter;
    GroupAdapter secondaryAdapter;
    GroupAdapter tertiaryAdapter;


    private RecyclerView recyclerView;

    private void loadExercises() {
        String jsonStr = readAssetJson();

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // JSONObject parses the text and turns it back into a string, so malformed JSON fails
            // here with a JSONException. That exception is printed, setupAdapters never runs, and
            // the list gets no adapter.
            String articles = jsonObj.toString();

            ExerciseResponse response = new Gson().fromJson(articles, new TypeToken<ExerciseResponse>(){}.getType());
            List<Article> exercises = response.getExercises();

            primaryItems = new ArrayList<>();
            secondaryItems = new ArrayList<>();
            tertiaryItems = new ArrayList<>();

            // Each of the three loops scans the whole list and keeps the source order. An article
            // whose category matches none of the three resource strings (case ignored) lands in no
            // section, and a null category throws here.
            for(int i = 0; i < exercises.size(); i++){
                if(exercises.get(i).getCategory().equalsIgnoreCase(getString(R.string.primary))){
                    primaryItems.add(exercises.get(i));
                }
            }

            for(int i = 0; i < exercises.size(); i++){
                if(exercises.get(i).getCategory().equalsIgnoreCase(getString(R.string.secondary))){
                    secondaryItems.add(exercises.get(i));
                }
            }

            for(int i = 0; i < exercises.size(); i++){
                if(exercises.get(i).getCategory().equalsIgnoreCase(getString(R.string.tertiary))){
                    tertiaryItems.add(exercises.get(i));
                }
            }

            setupAdapters();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupAdapters(){
        // A fresh CombinedAdapter is built on each load. Each GroupAdapter receives its section's
        // list and the same category string used to filter that list.
        combinedAdapter = new CombinedAdapter();

        primaryAdapter = new GroupAdapter(getActivity(), primaryItems, getResources().getString(R.string.primary));
        combinedAdapter.addAdapter(primaryAdapter);

        secondaryAdapter = new GroupAdapter(getActivity(), secondaryItems, getResources().getString(R.string.secondary));
        combinedAdapter.addAdapter(secondaryAdapter);

        tertiaryAdapter = new GroupAdapter(getActivity(), tertiaryItems, getResources().getString(R.string.tertiary));
        combinedAdapter.addAdapter(tertiaryAdapter);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(combinedAdapter);
    }


    public String readAssetJson() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("samp.json");
            // The whole asset is read into one buffer sized by available() and then decoded as
            // UTF-8. On IOException the stack trace is printed and null is returned.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The system can only recreate the fragment through an empty public constructor.
     */
    public ExercisesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_exercises, container, false);

        recyclerView = rootView.findViewById(R.id.rv_all_exercises);
        loadExercises();

        return rootView;
    }


}
