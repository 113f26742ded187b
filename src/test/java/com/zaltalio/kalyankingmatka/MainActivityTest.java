/*
 * Checks MainActivity and the tab fragments it hosts under Robolectric. startApp empties the
 * database, opens the activity and idles the main looper, so the pager's fragments exist before
 * any test looks up their views. The market test writes whole nodes, built by node, under "first".
 * It then follows one row through a partial update, a deletion and a destroyed screen. The button
 * tests click each menu button and check which activity class was started.
 */
package com.zaltalio.kalyankingmatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a node with the three children UploadData reads; the keys must equal its field names.
     */
    static Map<String, Object> node(String name, String starttime, String closetime) {
        Map<String, Object> node = new HashMap<>();
        node.put("name", name);
        node.put("starttime", starttime);
        node.put("closetime", closetime);
        return node;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the click just
     * made; null means the click started nothing.
     */
    private Class<?> startedBy(int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    @Test
    public void pagerShowsBothTabsWithTheirFragments() {
        ViewGroup strip = activity.findViewById(R.id.pagerTabStrip);
        List<String> titles = new ArrayList<>();
        // Collects the text of every TextView child of the tab strip; the list is printed as the
        // failure message.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i) instanceof TextView) {
                titles.add(((TextView) strip.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.contains("MATKA LIVE RESULT"));
        assertTrue(titles.toString(), titles.contains("TODAY LUCKY NUMBER"));
        // Finding a market row and the notice button from the activity shows the fragments' views
        // are attached to its hierarchy.
        assertNotNull(activity.findViewById(R.id.rowtxtnamekalyan));
        assertNotNull(activity.findViewById(R.id.btnNotice));
    }

    @Test
    public void resultsTabFollowsEachMarketNode() {
        String[] keys = {"milan night", "milan day", "time bazar day", "time bazar", "main ratan",
                "rajdhani night", "kalyan night", "kalyan"};
        int[][] rows = {
                {R.id.rowtxtstartmilannight, R.id.rowtxtclosemilannight, R.id.rowtxtnamemilannight},
                {R.id.rowtxtstartmilanday, R.id.rowtxtclosemilanday, R.id.rowtxtnamemilanday},
                {R.id.rowtxtstarttimebazarday, R.id.rowtxtclosetimebazarday, R.id.rowtxtnametimebazarday},
                {R.id.rowtxtstarttimebazar, R.id.rowtxtclosetimebazar, R.id.rowtxtnametimebazar},
                {R.id.rowtxtstartmainratan, R.id.rowtxtclosemainratan, R.id.rowtxtnamemainratan},
                {R.id.rowtxtstartrajdhaninight, R.id.rowtxtcloserajdhaninight, R.id.rowtxtnamerajdhaninight},
                {R.id.rowtxtstartkalyannight, R.id.rowtxtclosekalyannight, R.id.rowtxtnamekalyannight},
                {R.id.rowtxtstartkalyan, R.id.rowtxtclosekalyan, R.id.rowtxtnamekalyan}};
        // An absent node leaves the layout text.
        assertEquals("KALYAN", text(R.id.rowtxtnamekalyan));
        assertEquals("***", text(R.id.rowtxtstartkalyan));

        Map<String, Object> first = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Market i gets name i, start i and close i; "kalyan" is index 7, so its row expects
            // "name7", "start7" and "close7".
            first.put(keys[i], node("name" + i, "start" + i, "close" + i));
        }
        // One write of the whole "first" node must reach all eight market listeners at once.
        FirebaseDatabase.getInstance().getReference().child("first").setValue(first);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], "start" + i, text(rows[i][0]));
            assertEquals(keys[i], "close" + i, text(rows[i][1]));
            assertEquals(keys[i], "name" + i, text(rows[i][2]));
        }

        // Only closetime changes, yet the start row still shows "start7", so each update rewrites
        // the row from the whole node without losing the other fields.
        FirebaseDatabase.getInstance().getReference().child("first").child("kalyan").child("closetime").setValue("590");
        assertEquals("590", text(R.id.rowtxtclosekalyan));
        assertEquals("start7", text(R.id.rowtxtstartkalyan));

        // A deleted node keeps the row's last values.
        FirebaseDatabase.getInstance().getReference().child("first").child("kalyan").setValue(null);
        assertEquals("name7", text(R.id.rowtxtnamekalyan));

        // Once the app is closed, its rows no longer follow the database.
        TextView name = activity.findViewById(R.id.rowtxtnamekalyan);
        // Closing the activity must detach the listeners; name was looked up before the close, so
        // it still points at the closed screen's row.
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("first").child("kalyan").setValue(node("changed", "1", "2"));
        assertEquals("name7", name.getText().toString());
    }

    @Test
    public void adminButtonOpensAdmin() {
        // Compares the started intent's class, so any other target, or no start at all, fails.
        assertEquals(AdminActivity.class, startedBy(R.id.admin));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        // Six clicks in a row; each startedBy consumes only its own intent, so a button that
        // starts nothing gives null rather than an earlier button's class.
        assertEquals(DateFixFreeActivity.class, startedBy(R.id.btndatefix));
        assertEquals(FixPanelChartActivity.class, startedBy(R.id.btnfixpanalchart));
        assertEquals(MatakaJodiCountChartActivity.class, startedBy(R.id.btnMatakaJodiCount));
        assertEquals(DhanDailyFixActivity.class, startedBy(R.id.btnDhanDaily));
        assertEquals(MatakaJodiFamilyChartActivity.class, startedBy(R.id.btnMatakaFamilyChart));
        assertEquals(NoticeBoardActivity.class, startedBy(R.id.btnNotice));
    }
}
