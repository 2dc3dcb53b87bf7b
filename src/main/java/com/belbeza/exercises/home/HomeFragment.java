/*
 * Builds the home screen. onCreateView inflates the layout, disables the progress circle and wires
 * three click handlers: two open SimpleActivity with the begin or advice string under the did
 * extra, and the third opens a documentation page in a viewer. onResume refreshes day count,
 * calorie total and streak from the MyPref preferences each time the fragment resumes, and sets
 * the circle's progress from the streak value.
 */
package com.belbeza.exercises.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeza.exercises.R;
import com.belbeza.exercises.view.SeekBarCircleView;

public class HomeFragment extends Fragment {
    CardView beginCard, adviceCard;
    TextView streakView, totalView, countView, docsButton;
    SeekBarCircleView progressCircle;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.log_fragment, container, false);
        beginCard = rootView.findViewById(R.id.cv_begin);
        adviceCard = rootView.findViewById(R.id.cv_advif);
        streakView = rootView.findViewById(R.id.tv_streak);
        totalView = rootView.findViewById(R.id.tv_total);
        countView = rootView.findViewById(R.id.tv_days);
        progressCircle = rootView.findViewById(R.id.howMuchArc);
        docsButton = rootView.findViewById(R.id.tv_all_c);
        // Disabled; its value is set only from code in onResume.
        progressCircle.setEnabled(false);
        beginCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SimpleActivity.class);
                intent.putExtra(getString(R.string.did), getString(R.string.begin));
                // Starting through getContext() requires the fragment to be attached when the card
                // is clicked.
                getContext().startActivity(intent);
            }
        });
        adviceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SimpleActivity.class);
                intent.putExtra(getString(R.string.did), getString(R.string.advice));
                getContext().startActivity(intent);
            }
        });
        docsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web address lets the system choose an app that can show it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://docs.example/doc/document"));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // Mode 0 is Context.MODE_PRIVATE; each key reads as 0 when it was never written.
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPref", 0);
        countView.setText(String.valueOf(preferences.getInt(getActivity().getString(R.string.exercise), 0)));
        totalView.setText(String.valueOf(preferences.getInt(getActivity().getString(R.string.tcalc), 0)));
        streakView.setText(String.valueOf(preferences.getInt(getActivity().getString(R.string.scount), 0)));
        // The same scount key drives both streakView and the circle.
        int value = preferences.getInt(getActivity().getString(R.string.scount), 0);
        // Integer division: a value of 3828 gives 382800 / 7655 = 50, and any value under 77 gives
        // 0.
        progressCircle.setProgress(value * 100 / 7655);
        super.onResume();
    }
}
