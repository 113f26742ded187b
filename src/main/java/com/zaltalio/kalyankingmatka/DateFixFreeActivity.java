/*
 * Shows today's date and eight result names read live from the Firebase Realtime Database,
 * alongside a banner ad and an interstitial ad that appears as soon as it loads. onCreate sets up
 * both ads, formats the date, binds eight TextViews, and attaches one value listener to each of
 * eight children of the second node. Each listener fills its own TextView whenever its node exists
 * and changes. Every reference and its listener go into the listeners map so that onDestroy can
 * detach them all and also destroy both ads. Two helpers write and read a private app file as one
 * whole string.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateFixFreeActivity extends AppCompatActivity {

    /**
     * Log tag used by every interstitial callback.
     */
    private final String TAG = DateFixFreeActivity.class.getSimpleName();

    /**
     * Kept as a field so onAdLoaded can call show on it and onDestroy can destroy it.
     */
    private InterstitialAd interstitialAd;
    AdView adView;

    TextView rowtxtnamemilannight,rowtxtnamemilanday,rowtxtnamemainratan,rowtxtnametimebazar,
            rowtxtnamekalyannight,rowtxtnamerajdhaninight,rowtxtnamekalyan,rowtxtnametimebazarday,currenttime;

    DatabaseReference referencekalyannight,referencerajdhaninight,referencekalyan, referencetimebazarday,
            referencemilannight,referencetimebazar,referencemainratan,referencemilanday;
    /**
     * Pairs each reference with the exact listener object registered on it, because
     * removeEventListener needs that same instance. Without the map, the listeners would keep
     * receiving updates after the activity is gone.
     */
    final Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();

    /**
     * Name of a private app file, in the form that saveFile and readFile take as their name
     * argument.
     */
    String savefileType = "savefileType.txt";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_fix_free);

        //ads
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.linear_ad_cointainer_datafix);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        //full page ads
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.initialise));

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

            // A failed load is only logged, and the screen carries on without an interstitial.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Calling show here makes the ad appear as soon as loading finishes, with no user
            // action.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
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

        // Loading starts here and the listener's callbacks arrive later, so the ad is shown after
        // onCreate has returned.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        // SimpleDateFormat uses the device's default time zone and locale. The pattern gives a
        // two-digit day and month and a four-digit year, so day 7 of month 3 prints as "07/03/"
        // followed by the year.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
        String date=simpleDateFormat.format(new Date());

        currenttime=findViewById(R.id.currenttime);
        currenttime.setText("Date:- "+date);

        rowtxtnamemilannight=(TextView) findViewById(R.id.rowtxtnamemilannight2);
        rowtxtnamemilanday=(TextView) findViewById(R.id.rowtxtnamemilanday2);
        rowtxtnametimebazarday=(TextView) findViewById(R.id.rowtxtnametimebazarday2);
        rowtxtnametimebazar=(TextView) findViewById(R.id.rowtxtnametimebazar2);
        rowtxtnamemainratan=(TextView) findViewById(R.id.rowtxtnamemainratan2);
        rowtxtnamerajdhaninight=(TextView) findViewById(R.id.rowtxtnamerajdhaninight2);
        rowtxtnamekalyannight=(TextView) findViewById(R.id.rowtxtnamekalyannight2);
        rowtxtnamekalyan=(TextView) findViewById(R.id.rowtxtnamekalyan2);





        // The eight blocks that follow share one pattern: a child of second, named by a key that
        // may contain spaces, feeds one TextView. addValueEventListener returns the listener it
        // was given, so the map stores exactly the registered instance.
        referencemilannight= FirebaseDatabase.getInstance().getReference().child("second").child("milan night");
        listeners.put(referencemilannight, referencemilannight.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // exists() is false when the node is missing or has been deleted, and the TextView
                // then keeps its previous text.
                if (dataSnapshot.exists())
                {

                    // Maps the snapshot onto UploadData, and only its name is shown.
                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamemilannight.setText(uploadData.getName());

                }
            }
            // Cancellation, such as a permission denial, is ignored, so the row keeps its last
            // text.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


        // Same pattern, reading second/milan day into the milan day row.
        referencemilanday= FirebaseDatabase.getInstance().getReference().child("second").child("milan day");
        listeners.put(referencemilanday, referencemilanday.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamemilanday.setText(uploadData.getName());


                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


        // Same pattern for second/time bazar day. Note that its key differs from the time bazar
        // key below only by the word "day".
        referencetimebazarday= FirebaseDatabase.getInstance().getReference().child("second").child("time bazar day");
        listeners.put(referencetimebazarday, referencetimebazarday.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnametimebazarday.setText(uploadData.getName());


                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


        referencetimebazar= FirebaseDatabase.getInstance().getReference().child("second").child("time bazar");
        listeners.put(referencetimebazar, referencetimebazar.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnametimebazar.setText(uploadData.getName());


                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


        // Same pattern for second/main ratan.
        referencemainratan= FirebaseDatabase.getInstance().getReference().child("second").child("main ratan");
        listeners.put(referencemainratan, referencemainratan.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamemainratan.setText(uploadData.getName());
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


        referencerajdhaninight= FirebaseDatabase.getInstance().getReference().child("second").child("rajdhani night");
        listeners.put(referencerajdhaninight, referencerajdhaninight.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamerajdhaninight.setText(uploadData.getName());

                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


        // Same pattern for second/kalyan night, which is a separate node from second/kalyan
        // further down.
        referencekalyannight= FirebaseDatabase.getInstance().getReference().child("second").child("kalyan night");
        listeners.put(referencekalyannight, referencekalyannight.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamekalyannight.setText(uploadData.getName());

                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));

        // Last of the eight listeners, reading second/kalyan.
        referencekalyan= FirebaseDatabase.getInstance().getReference().child("second").child("kalyan");
        listeners.put(referencekalyan, referencekalyan.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists())
                {

                    UploadData uploadData = dataSnapshot.getValue(UploadData.class);
                    rowtxtnamekalyan.setText(uploadData.getName());

                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        }));


    }



    @Override
    protected void onDestroy() {
        // Detaches each listener from the same reference it was added to, using the pairs recorded
        // in onCreate.
        for (Map.Entry<DatabaseReference, ValueEventListener> listener : listeners.entrySet()) {
            listener.getKey().removeEventListener(listener.getValue());
        }
        if (adView != null) {
            // destroy releases the banner ad's resources once the screen is closing.
            adView.destroy();
        }

        // Destroy the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // super.onDestroy runs last, after the listeners and both ads have been released.
        super.onDestroy();
    }

    /**
     * Writes data to a private app file, replacing any earlier content, using the platform default
     * charset. Errors are only printed; the result tells callers whether the save happened.
     */
    public boolean saveFile(Context context, String name, String data) {
        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE opens the file for this app only and truncates any existing content.
            outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.close();
            // true is returned only after both the write and the close completed without an
            // exception.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after one of the exceptions above has been printed.
        return false;
    }

    /**
     * Reads the whole named private file into a String, and returns the initial empty result when
     * opening or reading fails.
     */
    public String readFile(Context context, String name) {
        String result = "";
        FileInputStream inputStream;
        try {
            inputStream = context.openFileInput(name);

            // The buffer is sized by available(), which is the byte count the stream reports as
            // readable now. For a 12-byte file that gives a 12-byte buffer filled by a single
            // read.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Decodes with the platform default charset, matching the getBytes call in saveFile,
            // so text saved there reads back the same on that device.
            result = new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
