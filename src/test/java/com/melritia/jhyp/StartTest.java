package com.melritia.jhyp;

import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void applicationStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        StartActivity start = start(StartActivity.class, null);
        settle();
        System.out.println(texts(start.getWindow().getDecorView()));
    }
}
