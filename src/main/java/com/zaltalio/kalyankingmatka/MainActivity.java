/*
 * Start screen: it inflates activity_main and gives its pager a TabAdapter built on the support
 * fragment manager, so this activity manages the two tab fragments.
 */
package com.zaltalio.kalyankingmatka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Start screen: a pager whose two tabs are the pages of TabAdapter.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
    }
}
