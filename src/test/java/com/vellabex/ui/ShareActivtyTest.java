package com.vellabex.ui;

import static com.vellabex.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.vellabex.R;
import com.vellabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivtyTest {

    @Test
    public void showsTheSavedImageSharesItAndGoesHome() throws Exception {
        File saved = TestSupport.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png"), 40, 40, 0x3366CC);
        ShareActivty activity = Robolectric.buildActivity(ShareActivty.class,
                new Intent().putExtra("img", saved.getPath())).setup().get();

        ImageView finalImage = activity.findViewById(R.id.iv_final_image);
        // The image loads asynchronously, so the looper runs until the view has a drawable.
        TestSupport.idleUntil(() -> finalImage.getDrawable() != null);
        assertNotNull("Glide shows the image", finalImage.getDrawable());

        click(activity, R.id.iv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so that intent's action, type
        // and stream are checked there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(activity, R.id.iv_home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getFlags is compared with assertEquals, so no other flag may be set on the home intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        // Going home also finishes this screen, so it does not stay on the back stack.
        assertTrue(activity.isFinishing());
    }
}
