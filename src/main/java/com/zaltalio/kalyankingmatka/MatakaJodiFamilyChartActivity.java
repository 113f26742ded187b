/*
 * Shows a chart screen whose content comes entirely from its layout resource, since no data is set
 * in code, framed by a banner ad and a full-screen ad. onCreate sets the layout, initializes the
 * ad SDK, places and loads the banner, then loads the full-screen ad, which shows itself as soon
 * as it is ready. onDestroy releases both ads before handing over to the superclass.
 */
package com.zaltalio.kalyankingmatka;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MatakaJodiFamilyChartActivity extends AppCompatActivity {

    AdView adView;

    private InterstitialAd interstitialAd;

    private final String TAG = MatakaJodiFamilyChartActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mataka_jodi_family_chart);

        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from the string resource banner, and its height is fixed
        // at 50 dp.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // The container id differs from the jodi count screen's, because each layout holds its own
        // container.
        LinearLayout adContainer = findViewById(R.id.linear_ad_cointainer_matakajodifamily);
        adContainer.addView(adView);
        adView.loadAd();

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
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // The ad appears whenever loading completes; a load error only logs and leaves the
                // chart visible.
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
        // Loading starts here, and the listener receives the result later through the config.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }



    @Override
    protected void onDestroy() {
        // Null checks cover an onCreate that stopped before the ads were built.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
