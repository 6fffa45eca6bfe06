package com.vellabex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
        activity.findViewById(R.id.iv_share_app).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
    }

    @Test
    public void selectFrameOpensFrameGridAfterTheAdStep() {
        SelectFrameActivity activity = Robolectric.setupActivity(SelectFrameActivity.class);
        activity.findViewById(R.id.iv_select_frame).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(null, shadow.peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.push_up_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_up_out, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
