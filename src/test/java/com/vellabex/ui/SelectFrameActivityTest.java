/*
 * Checks the two buttons of SelectFrameActivity. Share app must start an ACTION_SEND intent of
 * type text/plain. Select frame must start MainActivity with the push_up_in and push_up_out
 * transitions.
 */
package com.vellabex.ui;

import static com.vellabex.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {

    @Test
    public void shareAppSendsPlainText() {
        SelectFrameActivity activity = Robolectric.setupActivity(SelectFrameActivity.class);
        click(activity, R.id.iv_share_app);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
    }

    @Test
    public void selectFrameOpensFrameGridAfterTheAdStep() {
        SelectFrameActivity activity = Robolectric.setupActivity(SelectFrameActivity.class);
        // The started activity and both transition resources are read right after the click, with
        // no looper idling in between.
        click(activity, R.id.iv_select_frame);
        ShadowActivity shadow = shadowOf(activity);

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.push_up_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_up_out, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
