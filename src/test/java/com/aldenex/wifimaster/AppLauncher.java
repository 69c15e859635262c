/*
 * Boots the app under Robolectric the way the home screen would, then lets tests read what it
 * shows. launch clears two pieces of static state that an earlier test may have left behind. It
 * then resolves the manifest's launcher activity, takes it through its full lifecycle and advances
 * the main looper. windows and texts then walk the resulting screen and the dialogs showing over
 * it. The start test chains all three: it prints each window's texts and paints the screen, with
 * any dialogs dimmed and centred on top, into one PNG.
 */
package com.aldenex.wifimaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Starts the app as the launcher does, under Robolectric: prints the texts on its screen and saves
 * a picture of it as target/start.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * The manifest's MAIN/LAUNCHER activity, started with its intent; the Application runs first,
     * the app's server (the stand-in of stubs/) answers on this machine.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        // The server is started first because the Application and the first activity make their
        // calls while they are being created below.
        StandInServer.start();
        // a new start is a new process: the view-model factory keeps the Application it first saw,
        // and the bindings' tap debounce may still wait for the last test's main looper
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // sInstance is private, so it is opened by reflection; clearing it forces the factory to
        // be built again around this test's Application.
        factory.setAccessible(true);
        factory.set(null, null);
        // While enabled is false, every click listener from the bindings ignores taps, so it is
        // forced on before any view is touched.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package makes resolveActivity return this app's
        // launcher entry and no other MAIN/LAUNCHER activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // When nothing matches, info is null and the next line throws NullPointerException, so a
        // manifest without a launcher entry fails here.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Naming the class makes the launcher intent explicit, while the activity still receives
        // the action and category a launcher would send.
        intent.setClassName(app, info.activityInfo.name);
        // The class is loaded from the resolved name because the test does not know it at compile
        // time; the unchecked cast is what the annotation suppresses.
        Class<Activity> type = (Class<Activity>) Class.forName(info.activityInfo.name);
        // setup() drives the activity through create, start, post-create, resume and becoming
        // visible, so its views are attached and laid out when it returns.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // lets the start's server calls answer and its timers run (3.5 s of the app's time)
        for (int i = 0; i < 35; i++) {
            // Each round moves the app's clock by 100 ms and runs whatever became due, so 35
            // rounds give 3.5 s. The 10 ms real sleep lets answers from other threads arrive and
            // post to the looper before the next round, which adds about 350 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return activity;
    }

    /** The screen's window and the dialogs shown over it. */
    public static List<View> windows(Activity activity) {
        // The activity's decor always comes first, so start draws the base screen before any
        // dialog.
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            // Only fragments added directly to the activity's support manager are checked, so a
            // dialog held by a child fragment manager is not returned.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A DialogFragment whose dialog is not created yet, or is no longer showing, is
                // skipped, so only windows on screen are returned.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    windows.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
        return windows;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // INVISIBLE and GONE both end the walk for the whole subtree, since the children of a
        // hidden parent are not shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so a blank label never adds an "" entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order after the parent's own text, depth first, so a
        // labelled row's text comes before the texts inside it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        // The bitmap takes the decor's size; the qualifiers give 360 by 640 dp at xhdpi's density
        // of 2, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows(activity)) {
            for (String text : texts(window)) {
                System.out.println("  " + text);
            }
            // Only the first window is the decor; every later one is a dialog window.
            if (window != decor) {
                // 0x99000000 is black at alpha 0x99 out of 0xFF, so what was already drawn shows
                // through darkened, as it does behind a dialog.
                canvas.drawColor(0x99000000);
                // This centres the dialog: with the 720-pixel decor and a 600-pixel-wide dialog
                // the shift is (720 - 600) / 2 = 60 pixels. The canvas is never restored, so a
                // later dialog's shift adds to this one.
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
        }
        // The relative path resolves against the process's working directory, and FileOutputStream
        // throws if target does not exist there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
