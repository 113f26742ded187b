/*
 * Checks the chart screens under Robolectric against the stubbed database and ad SDK. writeNames
 * fills market rows with "parent:key" names and assertNames compares them. The nodes are then
 * written over after the screen is destroyed, to prove its listeners were removed. Other tests
 * check each screen's 50 dp banner, its failed interstitial and that destroying the screen
 * destroys both ads. The rest cover the notice board's text and link, and the text-file helpers of
 * DhanDailyFixActivity.
 */
package com.zaltalio.kalyankingmatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    /**
     * Order matters: assertNames pairs these keys with the id arrays below by index.
     */
    private static final String[] MARKETS = {"milan night", "milan day", "time bazar day", "time bazar",
            "main ratan", "rajdhani night", "kalyan night", "kalyan"};

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /**
     * Each node gets only a name child, set to parent and key joined by a colon, e.g.
     * "third:kalyan", so a row showing the wrong node's name fails visibly.
     */
    private static void writeNames(String parent, String... keys) {
        for (String key : keys) {
            Map<String, Object> node = new HashMap<>();
            node.put("name", parent + ":" + key);
            FirebaseDatabase.getInstance().getReference().child(parent).child(key).setValue(node);
        }
    }

    /**
     * Loops over ids, so keys must be at least as long as ids; extra keys are ignored.
     */
    private static void assertNames(Activity activity, String parent, String[] keys, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(parent + ":" + keys[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
    }

    // Once a screen is closed, later writes no longer reach its rows.
    private static void assertClosedScreenStopsFollowing(ActivityController<?> controller, String parent,
                                                          String[] keys, int... ids) {
        // Driving the lifecycle down to destroy runs the screen's onDestroy, which must detach its
        // listeners.
        controller.pause().stop().destroy();
        for (String key : keys) {
            FirebaseDatabase.getInstance().getReference().child(parent).child(key).child("name").setValue("changed");
        }
        // The destroyed activity's views keep their text, so the names from before must still be
        // there instead of "changed".
        assertNames(controller.get(), parent, keys, ids);
    }

    @Test
    public void dateFixShowsTodayAndSecondNames() {
        // Data is written before setup here but after setup in fixPanelShowsThirdNames, so the
        // tests cover both the first read and a later change.
        writeNames("second", MARKETS);
        ActivityController<DateFixFreeActivity> controller = Robolectric.buildActivity(DateFixFreeActivity.class).setup();
        Activity activity = controller.get();
        // The date line is the prefix "Date:- " plus today's date as day/month/year with slashes,
        // computed the same way here.
        assertEquals("Date:- " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) activity.findViewById(R.id.currenttime)).getText().toString());
        int[] ids = {R.id.rowtxtnamemilannight2, R.id.rowtxtnamemilanday2,
                R.id.rowtxtnametimebazarday2, R.id.rowtxtnametimebazar2, R.id.rowtxtnamemainratan2,
                R.id.rowtxtnamerajdhaninight2, R.id.rowtxtnamekalyannight2, R.id.rowtxtnamekalyan2};
        assertNames(activity, "second", MARKETS, ids);
        assertClosedScreenStopsFollowing(controller, "second", MARKETS, ids);
    }

    @Test
    public void fixPanelShowsThirdNames() {
        ActivityController<FixPanelChartActivity> controller = Robolectric.buildActivity(FixPanelChartActivity.class).setup();
        writeNames("third", MARKETS);
        int[] ids = {R.id.rowtxtnamemilannightfixpanel, R.id.rowtxtnamemilandayfixpanel,
                R.id.rowtxtnametimebazardayfixpanel, R.id.rowtxtnametimebazarfixpanel, R.id.rowtxtnamemainratanfixpanel,
                R.id.rowtxtnamerajdhaninightfixpanel, R.id.rowtxtnamekalyannightfixpanel, R.id.rowtxtnamekalyanfixpanel};
        assertNames(controller.get(), "third", MARKETS, ids);
        assertClosedScreenStopsFollowing(controller, "third", MARKETS, ids);
    }

    @Test
    public void jodiCountShowsForthRows() {
        // "forth" is keyed by the digits 0 to 9, one row per digit.
        String[] keys = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        writeNames("forth", keys);
        ActivityController<MatakaJodiCountChartActivity> controller =
                Robolectric.buildActivity(MatakaJodiCountChartActivity.class).setup();
        int[] ids = {R.id.rowtxtnamecount0, R.id.rowtxtnamecount1, R.id.rowtxtnamecount2, R.id.rowtxtnamecount3,
                R.id.rowtxtnamecount4, R.id.rowtxtnamecount5, R.id.rowtxtnamecount6, R.id.rowtxtnamecount7,
                R.id.rowtxtnamecount8, R.id.rowtxtnamecount9};
        assertNames(controller.get(), "forth", keys, ids);
        assertClosedScreenStopsFollowing(controller, "forth", keys, ids);
    }

    @Test
    public void dhanDailyShowsFifthNames() {
        writeNames("fifth", MARKETS);
        ActivityController<DhanDailyFixActivity> controller = Robolectric.buildActivity(DhanDailyFixActivity.class).setup();
        int[] ids = {R.id.rowtxtnamemilannightdhan2, R.id.rowtxtnamemilandaydhan2,
                R.id.rowtxtnametimebazardaydhan2, R.id.rowtxtnametimebazardhan2, R.id.rowtxtnamemainratandhan2,
                R.id.rowtxtnamerajdhaninightdhan2, R.id.rowtxtnamekalyannightdhan2, R.id.rowtxtnamekalyandhan2};
        assertNames(controller.get(), "fifth", MARKETS, ids);
        assertClosedScreenStopsFollowing(controller, "fifth", MARKETS, ids);
    }

    @Test
    public void jodiFamilyOpensWithItsBanner() {
        Activity activity = Robolectric.buildActivity(MatakaJodiFamilyChartActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.linear_ad_cointainer_matakajodifamily);
        // The screen adds its banner as the first child of its container.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void adScreensShowBannerFailInterstitialAndDestroyBoth() throws Exception {
        // Each entry holds the screen class, its banner container id and the log tag under which
        // its interstitial failure is logged.
        Object[][] screens = {
                {DateFixFreeActivity.class, R.id.linear_ad_cointainer_datafix, "DateFixFreeActivity"},
                {DhanDailyFixActivity.class, R.id.linear_ad_cointainer_dhandaily, "DhanDailyFixActivity"},
                {MatakaJodiCountChartActivity.class, R.id.linear_ad_cointainer_matakajodi, "MatakaJodiCountChartActivity"},
                {MatakaJodiFamilyChartActivity.class, R.id.linear_ad_cointainer_matakajodifamily, "MatakaJodiFamilyChartActivity"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            // The interstitial stub posts its onError to the main looper, so the log line exists
            // only after idling.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            AdView banner = (AdView) ((LinearLayout) activity.findViewById((Integer) screen[1])).getChildAt(0);
            // 50 dp becomes pixels by the display density, which the banner stub rounds; at
            // density 1.0 that is 50 px and at 1.5 it is 75, hence the 1-pixel tolerance.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    activity.getResources().getDisplayMetrics()), banner.getHeight(), 1f);
            assertTrue(ShadowLog.getLogsForTag((String) screen[2]).get(0).msg.startsWith("Interstitial ad failed to load: "));

            // Reads the screen's private interstitialAd field by reflection, so renaming that
            // field in any of the four screens breaks this test.
            Field interstitialField = activity.getClass().getDeclaredField("interstitialAd");
            interstitialField.setAccessible(true);
            InterstitialAd interstitial = (InterstitialAd) interstitialField.get(activity);
            // Destroying the screen must call destroy on both ads; the stubs record that in
            // isAdInvalidated.
            controller.destroy();
            assertTrue(banner.isAdInvalidated());
            assertTrue(interstitial.isAdInvalidated());
        }
    }

    @Test
    public void noticeBoardShowsNoticeAndOpensLink() {
        Map<String, Object> notice = new HashMap<>();
        notice.put("name", "Results at 9 pm");
        Map<String, Object> link = new HashMap<>();
        link.put("name", "https://example.org/notice");
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The notice is written before the screen opens and the link after it, so the link
        // listener must also pick up a later write before the click.
        root.child("notice").setValue(notice);
        ActivityController<NoticeBoardActivity> controller = Robolectric.buildActivity(NoticeBoardActivity.class).setup();
        NoticeBoardActivity activity = controller.get();
        root.child("link").setValue(link);

        assertEquals("Results at 9 pm", ((TextView) activity.findViewById(R.id.textViewnotice)).getText().toString());
        activity.findViewById(R.id.textViewlinknotice).performClick();
        // The click must start an ACTION_VIEW intent whose data is the link node's name parsed as
        // a URI.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/notice"), started.getData());

        controller.pause().stop().destroy();
        // Written after destroy; the text must stay as it was, showing the notice listener was
        // removed.
        root.child("notice").child("name").setValue("changed");
        assertEquals("Results at 9 pm", ((TextView) activity.findViewById(R.id.textViewnotice)).getText().toString());
    }

    @Test
    public void savedTextReadsBackAndAMissingFileReadsEmpty() {
        DhanDailyFixActivity activity = Robolectric.buildActivity(DhanDailyFixActivity.class).setup().get();
        // Saving and then reading the same file name must give back the same text.
        activity.saveFile(activity, "savefileType.txt", "kalyan");
        assertEquals("kalyan", activity.readFile(activity, "savefileType.txt"));
        // A file that was never saved reads as an empty string rather than throwing.
        assertEquals("", activity.readFile(activity, "never-saved.txt"));
    }
}
