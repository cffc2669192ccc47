/*
 * The launcher class comes from the manifest through the package manager, so the run follows
 * whichever activity is the launcher. Looper time moves only when the looper is idled, so the
 * loading wait passes in an instant. print walks the view tree depth first, indenting each level
 * by two more spaces, and names only visible views, with their resource id and text where they
 * have them.
 */
package com.quanotra.clock.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, no test (the normal test run leaves it out): mvn test -Dtest=AppStart
 * Starts the launcher activity from the manifest's launcher intent through its full lifecycle,
 * lets the loading time pass, saves the screen as target/start.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A loading_time_ms of 3000 moves the clock 4000 ms; the extra second is a margin past the
        // loading time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Integer.parseInt(activity.getString(R.string.loading_time_ms)) + 1000));

        View screen = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so it has the emulated screen's size; NATIVE graphics
        // mode makes draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println(launcher.getSimpleName() + " shows (saved as target/start.png):");
        print(screen, "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Views with no id (getId() is -1) print none.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
