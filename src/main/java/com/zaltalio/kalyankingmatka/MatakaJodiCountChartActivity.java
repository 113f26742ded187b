/*
 * Builds a screen of ten text rows, each filled live from its own child of the realtime database
 * node "forth", framed by a banner ad and a full-screen ad. onCreate sets the layout, starts the
 * ad SDK, loads both ads and then registers one value listener per row, recording each reference
 * with its listener in a shared map. onDestroy walks that map to detach every listener before
 * destroying the two ads, so no database callback reaches the rows after the screen is gone. Two
 * helpers write and read a whole string to and from a private app file.
 */
package com.zaltalio.kalyankingmatka;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MatakaJodiCountChartActivity extends AppCompatActivity {
    /**
     * One row per digit 0 to 9; each row is written only by the listener on the database child
     * with the same digit.
     */
    TextView rowtxtnamecount1,rowtxtnamecount2,rowtxtnamecount3,
            rowtxtnamecount4,rowtxtnamecount5,rowtxtnamecount6,
                    rowtxtnamecount7,rowtxtnamecount8,rowtxtnamecount9,rowtxtnamecount0;


    /**
     * References to children "0" to "9" under "forth"; each one is also a key in listeners, which
     * is what lets onDestroy find it again.
     */
    DatabaseReference referencecount1,referencecount2,referencecount3,
            referencecount4, referencecount5, referencecount6,referencecount7,
                      referencecount8,referencecount9,referencecount0;
    /**
     * Pairs each reference with the listener that addValueEventListener returned for it, so
     * onDestroy can hand the very same object back to removeEventListener; one entry is added per
     * row in onCreate.
     */
    final Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();

    /**
     * Banner ad created in onCreate and destroyed in onDestroy.
     */
    AdView adView;

    /**
     * Full-screen ad; its own load callback shows it.
     */
    private InterstitialAd interstitialAd;

    String savefileType = "savefileType.txt";

    /**
     * Simple class name, used as the log tag for ad events.
     */
    private final String TAG = MatakaJodiCountChartActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mataka_jodi_count_chart);

        // The ad SDK is initialized before any ad object is built or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner's placement id is read from the string resource banner, and its height is
        // fixed at 50 dp.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.linear_ad_cointainer_matakajodi);
        // Adding the view to the layout container puts the banner on screen; loadAd then fetches
        // its content asynchronously.
        adContainer.addView(adView);
        adView.loadAd();

        // Placement id for the full-screen ad comes from the string resource initialise.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.initialise));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged, and the screen carries on without the full-screen
                // ad.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Showing straight from the load callback means the ad covers the chart whenever
                // loading finishes, which may be after the rows have already filled.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        // The listener travels inside the load config; loading starts here and every callback
        // above arrives later.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // Views are looked up after setContentView, because before it findViewById has no layout
        // to search and returns null.
        rowtxtnamecount1=(TextView)findViewById(R.id.rowtxtnamecount1);
        rowtxtnamecount2=(TextView)findViewById(R.id.rowtxtnamecount2);
        rowtxtnamecount3=(TextView)findViewById(R.id.rowtxtnamecount3);
        rowtxtnamecount4=(TextView)findViewById(R.id.rowtxtnamecount4);
        rowtxtnamecount5=(TextView)findViewById(R.id.rowtxtnamecount5);
        rowtxtnamecount6=(TextView)findViewById(R.id.rowtxtnamecount6);
        rowtxtnamecount7=(TextView)findViewById(R.id.rowtxtnamecount7);

        rowtxtnamecount8=(TextView)findViewById(R.id.rowtxtnamecount8);
        rowtxtnamecount9=(TextView)findViewById(R.id.rowtxtnamecount9);
        rowtxtnamecount0=(TextView)findViewById(R.id.rowtxtnamecount0);


        // Every block below follows one pattern: read one child of "forth" as UploadData and put
        // its name in the matching row. Listeners stay attached until onDestroy and fire again on
        // each change to that child, so rows update while the screen is open.
        referencecount0 = FirebaseDatabase.getInstance().getReference().child("forth").child("0");

        // addValueEventListener returns the listener it was given, so the map stores exactly the
        // object that must be removed later; the first callback delivers the current value, and
        // later ones deliver each change.
        listeners.put(referencecount0, referencecount0.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // exists() is false when the child is absent or deleted, and in that case the row
                // keeps whatever text it last had instead of being cleared.
                if(dataSnapshot.exists()) {
                    // getValue maps the snapshot's fields onto UploadData's properties; only the
                    // name is shown.
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount0.setText(uploadData.getName());
                }
            }

            // A cancelled listener leaves the row showing its last text.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount1 = FirebaseDatabase.getInstance().getReference().child("forth").child("1");

        listeners.put(referencecount1, referencecount1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount1.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));

        referencecount2 = FirebaseDatabase.getInstance().getReference().child("forth").child("2");

        listeners.put(referencecount2, referencecount2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount2.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount3 = FirebaseDatabase.getInstance().getReference().child("forth").child("3");

        listeners.put(referencecount3, referencecount3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount3.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount4 = FirebaseDatabase.getInstance().getReference().child("forth").child("4");

        listeners.put(referencecount4, referencecount4.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount4.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount5 = FirebaseDatabase.getInstance().getReference().child("forth").child("5");

        listeners.put(referencecount5, referencecount5.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount5.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount6 = FirebaseDatabase.getInstance().getReference().child("forth").child("6");

        listeners.put(referencecount6, referencecount6.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount6.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount7 = FirebaseDatabase.getInstance().getReference().child("forth").child("7");

        listeners.put(referencecount7, referencecount7.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount7.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount8 = FirebaseDatabase.getInstance().getReference().child("forth").child("8");

        listeners.put(referencecount8, referencecount8.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount8.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));


        referencecount9 = FirebaseDatabase.getInstance().getReference().child("forth").child("9");

        listeners.put(referencecount9, referencecount9.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamecount9.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Listeners are detached first, so no late database callback touches views of a destroyed
        // screen.
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        // Null checks cover an onCreate that stopped before the ads were built.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // super.onDestroy runs last, after every resource of this screen has been released.
        super.onDestroy();
    }


    /**
     * Writes the whole string to a file in the app's internal storage and replaces any earlier
     * content. MODE_PRIVATE keeps other apps from reading it. getBytes uses the platform default
     * charset. Errors are printed and swallowed; a false result tells the caller that a write failed.
     */
    public boolean saveFile(Context mcoContext, String fileName, String stBuffer) {
        FileOutputStream fosfile = null;
        try {
            // MODE_PRIVATE opens the file for writing from the start, so a shorter new string
            // leaves no tail of the old content.
            fosfile = mcoContext.openFileOutput(fileName, MODE_PRIVATE);
            fosfile.write(stBuffer.getBytes());
            fosfile.close();
            return true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns the whole content of a private app file as a string, or an empty string if the file
     * is missing or cannot be read; errors are printed and not thrown.
     */
    public String readFile(Context mycontext, String fileName) {
        String content = "";
        FileInputStream fisfile = null;
        try {
            fisfile = mycontext.openFileInput(fileName);
            // The buffer is sized from available() and then filled by a single read call.
            byte[] input = new byte[fisfile.available()];
            fisfile.read(input);
            fisfile.close();
            // Bytes are decoded with the platform default charset, the same one saveFile's
            // getBytes uses, so saveFile(ctx, "a.txt", "12") followed by readFile(ctx, "a.txt")
            // returns "12".
            content += new String(input);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

}
