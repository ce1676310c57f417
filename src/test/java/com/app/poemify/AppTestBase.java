package com.app.poemify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.poemify.main.MainActivity;
import com.app.poemify.model.UserItem;
import com.balysv.materialripple.MaterialRippleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the stand-in backend on a free loopback port, points the networking setting at it and
 * drives MainActivity on Robolectric's main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;
    protected MainActivity activity;

    @Before
    public void startBackend() throws ReflectiveOperationException {
        // Database's static singleton outlives Robolectric's fresh app per test: drop it, so each test starts empty.
        java.lang.reflect.Field db = com.app.poemify.utils.Database.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        backend = BackendServer.start(0);
        online();
    }

    /** Points the networking setting at a closed port, so every request fails as with no network. */
    protected void offline() {
        System.setProperty("poemify.backend", "http://127.0.0.1:1");
    }

    protected void online() {
        System.setProperty("poemify.backend", "http://127.0.0.1:" + backend.getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("poemify.backend");
    }

    /** Starts MainActivity and lets the splash screen pass. */
    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(3100);
        return activity;
    }

    /** Signs a user up through the login screen's skip button and waits for the home screen. */
    protected MainActivity startSignedUp() {
        start();
        click(R.id.skipBtn);
        waitUntil(() -> UserItem.getUser() != null && fragment() instanceof com.app.poemify.main.HomeFragment);
        // The home screen's user refresh lands now, so it overwrites nothing that a test sets next.
        settle(500);
        return activity;
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, letting network threads answer meanwhile. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper for about this many real milliseconds, so network answers arrive. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    protected Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The newest overlay, or the screen itself when there is none. */
    protected View top() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View view = top().findViewById(id);
        return (T) (view != null ? view : activity.findViewById(id));
    }

    /** Clicks the view, or the child of a ripple layout, which holds the ripple's listener. */
    protected void click(int id) {
        click(view(id));
    }

    protected void click(View view) {
        (view instanceof MaterialRippleLayout ? ((MaterialRippleLayout) view).getChildView() : view).performClick();
        idle(1100);
    }
}
