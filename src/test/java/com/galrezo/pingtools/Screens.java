package com.galrezo.pingtools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: opening a tool from the home screen, and letting the app run.
 */
class Screens {

    /**
     * Taps the home screen's tile at index and starts the screen that it asks for.
     */
    static <T extends Activity> T openTile(int index) throws Exception {
        return Screens.<T>openTileController(index).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> openTileController(int index) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        tiles.getChildAt(index).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper and lets the app's threads work until done, failing after seconds.
     */
    static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("not done within " + seconds + " s", done.getAsBoolean());
    }
}
