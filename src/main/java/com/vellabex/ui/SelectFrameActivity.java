/*
 * Start screen with two image buttons handled by one click method. Share sends a plain-text
 * ACTION_SEND intent; select frame shows an interstitial ad and opens the frame grid in
 * MainActivity with a slide-up transition only when the ad's callback reports it is finished.
 */
package com.vellabex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.R;
import com.vellabex.ads.InterstitialAds;

public class SelectFrameActivity extends AppCompatActivity {

    @BindView(R.id.iv_select_frame)
    ImageView ivSelectFrame;
    @BindView(R.id.iv_share_app)
    ImageView ivShareApp;

    /**
     * Both ids share this handler, which tells the two taps apart by the clicked view's id.
     */
    @OnClick({R.id.iv_select_frame, R.id.iv_share_app})
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share_app:
                Intent shareintent = new Intent();
                shareintent.setAction(Intent.ACTION_SEND);
                shareintent.putExtra(Intent.EXTRA_TEXT, "Awesome!!! Padmavati Photo Suites Photo Frames use For Make Memories with Photo : \n\n https://share.example/app");
                shareintent.setType("text/plain");
                startActivity(shareintent);
                break;
            case R.id.iv_select_frame:
                // Navigation waits for onAdFinished; onAdReady does nothing, so MainActivity does
                // not open while the ad is still showing.
                InterstitialAds.showInterstitialAd(this, new InterstitialAds.AdCallback() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(SelectFrameActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so the custom enter and exit animations
                        // replace the default transition for this launch.
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                });

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        ButterKnife.bind(this);
    }

}
