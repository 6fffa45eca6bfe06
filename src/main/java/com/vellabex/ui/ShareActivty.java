/*
 * Shows the image whose path arrives in the "img" extra and offers two actions. The user can share
 * it through a system chooser as a file URI, or go back to MainActivity, finishing the activities
 * above it. The toolbar is set up with neither a title nor an up arrow, and Glide loads the image
 * into finalImage through ImageTarget.
 */
package com.vellabex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellabex.R;
import com.vellabex.view.SquareImageView;

import java.io.File;

public class ShareActivty extends AppCompatActivity {

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_final_image)
    SquareImageView finalImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        loadImage();
    }

    /**
     * With disk and memory caching both turned off, each load decodes the file at imagePath again,
     * so a file rewritten at the same path is not served from cache.
     */
    private void loadImage() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        imagePath = getIntent().getStringExtra("img");
        Log.e("ShareActivty", "init: "+imagePath );
        Glide.with(getApplicationContext())
                .load(imagePath)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageTarget());
    }

    /**
     * Receives the decoded bitmap from Glide and puts it on finalImage.
     */
    class ImageTarget extends SimpleTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
            finalImage.setImageBitmap(bitmap);
        }
    }

    @OnClick({R.id.iv_home, R.id.iv_share})
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                Log.e("ShareActivty", "Clicked: ");
                setResult(RESULT_OK);
                // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP
                // delivers this intent to that instance rather than creating a new one.
                Intent i = new Intent(ShareActivty.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
                break;
            case R.id.iv_share:
                Log.e("ShareActivty", "iv_share: ");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // imagePath must be non-null here, because it comes straight from the "img" extra
                // read in loadImage.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(share, "Select"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
