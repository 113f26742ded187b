/*
 * Builds the second tab page: a menu of six buttons, each opening its own screen. onCreateView
 * inflates the layout, looks up each button on the inflated view and attaches a click listener
 * that starts the matching activity with the hosting activity as context. No state is kept between
 * clicks, and every press launches a new screen.
 */
package com.zaltalio.kalyankingmatka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class SecondFragment extends Fragment {

    Button btndatefix,btnfixpanalchart,btnMatakaJodiCount,
            btnDhanDaily,btnMatakaFamilyChart,btnNotice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; passing true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_second, container, false);

        // Buttons are found on the inflated view rather than the activity, since that view is not
        // yet part of the activity's hierarchy.
        btndatefix=(Button) view.findViewById(R.id.btndatefix);
        btnfixpanalchart=(Button) view.findViewById(R.id.btnfixpanalchart);
        btnMatakaJodiCount=(Button) view.findViewById(R.id.btnMatakaJodiCount);
        btnDhanDaily=(Button) view.findViewById(R.id.btnDhanDaily);
        btnMatakaFamilyChart=(Button) view.findViewById(R.id.btnMatakaFamilyChart);
        btnNotice= (Button) view.findViewById(R.id.btnNotice);


        btnMatakaJodiCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity supplies the context for the intent; click handling happens while
                // the fragment is attached, so it is not null there.
                startActivity(new Intent(getActivity(),MatakaJodiCountChartActivity.class));
            }
        });

        btndatefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),DateFixFreeActivity.class));
            }
        });

        btnfixpanalchart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),FixPanelChartActivity.class));
            }
        });

        btnDhanDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),DhanDailyFixActivity.class));
            }
        });

        btnMatakaFamilyChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MatakaJodiFamilyChartActivity.class));
            }
        });

        btnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice screen, which reads its text and link from the database.
                startActivity(new Intent(getActivity(),NoticeBoardActivity.class));
            }
        });

        return view;
    }
}
