package com.melritia.jhyp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.StartActivity;
import com.melritia.jhyp.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunGoesFromConsentThroughAdvertAndGuideToMain() {
        StartActivity start = start(StartActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(texts(consent.getWindow().getDecorView()).contains("同意"));
        consent.findViewById(R.id.tv_right).performClick();
        waitFor(() -> texts(start.getWindow().getDecorView()).toString().contains("跳过"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity welcome = follow(start);
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = welcome.findViewById(R.id.vp_pic);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.findViewWithTag(last);
        page.performClick();
        assertTrue(follow(welcome) instanceof MainActivity);
    }
}
