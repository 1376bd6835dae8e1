/*
 * Runs the app from its launcher intent as a phone would, against whatever server api.base names,
 * defaulting to a fixed loopback port when the property is unset. Each step advances the main
 * looper by 500 ms of clock, clicks the agree button of any showing dialog, on WelcomeActivity
 * jumps to the last guide page and clicks it, prints the screen's text when it changes, and builds
 * any activity the current one started. The walk stops at MainActivity or after 60 steps, lets two
 * more seconds run, then draws the screen into a bitmap and writes it as a PNG.
 */
package com.melritia.jhyp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.WelcomeActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): plays the phone's part. It opens the manifest's launcher activity against
 * the server that `api.base` names, answers the consent dialog, lets time run, taps the last
 * guide page, and prints what each screen shows; the screen it lands on goes to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneLauncher {

    @Test
    public void launch() throws Exception {
        // Only a default: a value set on the command line, or earlier in the same JVM, is kept.
        if (System.getProperty("api.base") == null) System.setProperty("api.base", "http://127.0.0.1:8090");
        // Robolectric starts no content provider from the manifest; Picasso's takes the context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melritia.jhyp");
        Activity screen = open(intent);
        String shown = "";
        // At most 60 steps of 500 ms caps the walk at about 30 s of looper clock; the real sleeps
        // give background threads time for replies.
        for (int step = 0; step < 60 && !(screen instanceof MainActivity); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            // The latest dialog may already be dismissed; the isShowing check keeps it from being
            // clicked again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View agree = find(dialog.getWindow().getDecorView(), "同意");
                if (agree != null) {
                    System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
                    agree.performClick();
                }
            }
            if (screen instanceof WelcomeActivity) {
                ViewPager pager = screen.findViewById(R.id.vp_pic);
                // Pages are looked up by a tag holding their position, so a last page tagged
                // otherwise gets no click.
                int last = pager.getAdapter().getCount() - 1;
                pager.setCurrentItem(last, false);
                shadowOf(Looper.getMainLooper()).idle();
                View page = pager.findViewWithTag(last);
                if (page != null) page.performClick();
            }
            String now = texts(screen.getWindow().getDecorView()).toString();
            // Prints only changed, non-empty text, so steps where nothing moved add no output.
            if (!now.equals(shown) && !now.equals("[]")) System.out.println("  shows " + now);
            shown = now;
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) screen = open(next);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("landed on " + screen.getClass().getSimpleName() + ": " + texts(root));
        // The bitmap takes the decor view's size, set by the qualifiers (360×640 dp at xhdpi,
        // 720×1280 px); the native graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen " + type.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static View find(View v, String text) {
        // Depth-first; returns the first TextView whose text equals the string exactly and, unlike
        // texts(), ignores visibility.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view drops its whole subtree from the list.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
