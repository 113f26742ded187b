/*
 * Shows eight names read live from the Realtime Database under the "fifth" node, one TextView per
 * child key, with a banner ad and an interstitial ad around them. onCreate sets up both ads, binds
 * the views, then attaches one ValueEventListener per child path and records each reference and
 * listener pair in listeners. onDestroy walks that map to detach every listener and destroys both
 * ads before calling super. Each listener maps its snapshot into UploadData and copies only the
 * name field into the matching row. saveFile and readFile handle an app-private text file and
 * touch neither the views nor the listeners.
 */
package com.zaltalio.kalyankingmatka;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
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

public class DhanDailyFixActivity extends AppCompatActivity {
    /**
     * One row view per child key under "fifth"; each is written only by the listener of the
     * reference with the same suffix.
     */
    TextView rowtxtnamemilannight, rowtxtnamemilanday, rowtxtnametimebazarday, rowtxtnametimebazar,
            rowtxtnamemainratan, rowtxtnamerajdhaninight, rowtxtnamekalyannight, rowtxtnamekalyan;
    /**
     * References to the eight child paths; the same objects are also the keys of listeners, which
     * is how onDestroy reaches them.
     */
    DatabaseReference referencemilannight, referencemilanday, referencetimebazarday, referencetimebazar,
            referencemainratan, referencerajdhaninight, referencekalyannight, referencekalyan;
    /**
     * Pairs each reference with the listener attached to it; addValueEventListener returns the
     * listener it was given, so the stored value is the exact object removeEventListener needs
     * later.
     */
    final Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();
    Button btnaddCategory;
    String savefileType = "savefileType.txt";
    /**
     * Both ads are fields so onDestroy can release them; either stays null only if onCreate never
     * reached its creation.
     */
    AdView adView;private InterstitialAd interstitialAd;
    private final String TAG = DhanDailyFixActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below find views only once this layout is set, so this must come
        // before them.
        setContentView(R.layout.activity_dhan_daily_fix);

        //load ads//

        AudienceNetworkAds.initialize(this);
        // AudienceNetworkAds.initialize runs just above, before any ad object is built; the banner
        // takes its placement id from the banner string resource and a fixed height of 50.
        adView=new AdView(this,getResources().getString(R.string.banner),AdSize.BANNER_HEIGHT_50);
        LinearLayout adcontainer=findViewById(R.id.linear_ad_cointainer_dhandaily);
        // The view is added to the container before loadAd, so the ad has a place to render when
        // it arrives.
        adcontainer.addView(adView);
        adView.loadAd();

        // The interstitial's placement id comes from the initialise string resource; nothing is
        // fetched until loadAd below runs with the listener.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.initialise));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Shows the ad as soon as loading finishes, so it appears over this screen with no
                // user action; if loading fails, onError only logs and nothing is shown.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The listener goes in through the load config, so every callback above applies to this
        // single load request.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // Row views are bound before any database listener is attached, since a listener may fire
        // and call setText on them.
        rowtxtnamemilannight = (TextView) findViewById(R.id.rowtxtnamemilannightdhan2);
        rowtxtnamemilanday = (TextView) findViewById(R.id.rowtxtnamemilandaydhan2);
        rowtxtnametimebazarday = (TextView) findViewById(R.id.rowtxtnametimebazardaydhan2);
        rowtxtnametimebazar = (TextView) findViewById(R.id.rowtxtnametimebazardhan2);
        rowtxtnamemainratan = (TextView) findViewById(R.id.rowtxtnamemainratandhan2);
        rowtxtnamerajdhaninight = (TextView) findViewById(R.id.rowtxtnamerajdhaninightdhan2);
        rowtxtnamekalyannight = (TextView) findViewById(R.id.rowtxtnamekalyannightdhan2);
        rowtxtnamekalyan = (TextView) findViewById(R.id.rowtxtnamekalyandhan2);

        // Path is root, "fifth", "milan night"; the seven blocks below repeat this pattern with
        // their own child key and row view.
        referencemilannight = FirebaseDatabase.getInstance().getReference().child("fifth").child("milan night");
        // The listener fires once with the current value and again on every change until onDestroy
        // removes it.
        listeners.put(referencemilannight, referencemilannight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node leaves the row unchanged, keeping the layout's text or the last
                // value shown.
                if (snapshot.exists()) {
                    // getValue maps the snapshot's children onto UploadData by property name; only
                    // the name property is used here.
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamemilannight.setText(uploadData.getName());
                }
            }

            // A cancelled read, such as a denied permission, is ignored and the row keeps whatever
            // text it had.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencemilanday = FirebaseDatabase.getInstance().getReference().child("fifth").child("milan day");
        listeners.put(referencemilanday, referencemilanday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamemilanday.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencetimebazarday = FirebaseDatabase.getInstance().getReference().child("fifth").child("time bazar day");
        listeners.put(referencetimebazarday, referencetimebazarday.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnametimebazarday.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencetimebazar = FirebaseDatabase.getInstance().getReference().child("fifth").child("time bazar");
        listeners.put(referencetimebazar, referencetimebazar.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnametimebazar.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));

        referencemainratan = FirebaseDatabase.getInstance().getReference().child("fifth").child("main ratan");
        listeners.put(referencemainratan, referencemainratan.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamemainratan.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencerajdhaninight = FirebaseDatabase.getInstance().getReference().child("fifth").child("rajdhani night");
        listeners.put(referencerajdhaninight, referencerajdhaninight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamerajdhaninight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencekalyannight = FirebaseDatabase.getInstance().getReference().child("fifth").child("kalyan night");
        listeners.put(referencekalyannight, referencekalyannight.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamekalyannight.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
        referencekalyan = FirebaseDatabase.getInstance().getReference().child("fifth").child("kalyan");
        listeners.put(referencekalyan, referencekalyan.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    UploadData uploadData = snapshot.getValue(UploadData.class);
                    rowtxtnamekalyan.setText(uploadData.getName());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Detaches every listener added in onCreate so no later snapshot writes into views of a
        // destroyed activity.
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        // The null checks cover an onCreate that ended before the ad was created.
        if (adView != null) {
            adView.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // super.onDestroy runs last, after all listeners and ads are released.
        super.onDestroy();
    }


    /**
     * Writes data to an app-private file called name. MODE_PRIVATE replaces any existing content
     * instead of appending. getBytes uses the platform default charset, so readFile decodes the
     * same way. Errors are printed and swallowed; a false result is the caller's sign of failure.
     */
    public boolean saveFile(Context context, String name, String data) {
        try {
            FileOutputStream fileOutputStream = context.openFileOutput(name, context.MODE_PRIVATE);
            fileOutputStream.write(data.getBytes());
            fileOutputStream.close();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the whole content of the app-private file name, decoded with the platform default
     * charset just as saveFile encodes it. If the file is missing or reading throws, the trace is
     * printed and an empty string comes back, so an empty result does not tell a missing file from
     * an empty one.
     */
    public String readFile(Context context, String name) {
        String res = "";
        try {
            FileInputStream fileInputStream = context.openFileInput(name);
            // The buffer is sized by available() on the freshly opened stream; for a file holding
            // "abc" that is 3 bytes, which decode to "abc".
            byte[] input = new byte[fileInputStream.available()];
            fileInputStream.read(input);
            fileInputStream.close();

            // Reached only when opening and reading succeed; otherwise res keeps the empty string
            // set above.
            res = new String(input);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;

    }
}
