/*
 * Starts MainActivity under Robolectric with its server URL aimed at a local port that this helper
 * does not serve, then gives tests ways into the tuning screen: group buttons, AutoFragments,
 * ParamItemViews by param number and the frames SoundCard recorded. Each constructed screen stays
 * in a static list until closeAll destroys it and resets ParamRegistry, so tests call closeAll
 * once they are done. waitFor and idle run the main looper, which is how work posted back from
 * other threads becomes visible to assertions.
 */
package com.torlatec.audio.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlatec.audio.AppConfig;
import com.torlatec.audio.R;
import com.torlatec.audio.activity.MainActivity;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.viewauto.base.ParamItemView;
import com.torlatec.audio.viewauto.layout.ParamRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.torlatec.soundcard.SoundCard;

/**
 * Test helper: starts MainActivity as the app does (no server: the bundled rule) and finds the
 * tuning screen's views.
 */
public class TuningScreen {
    /**
     * Every screen built since the last closeAll; static so that closeAll can reach screens opened
     * anywhere in a test.
     */
    private static final List<TuningScreen> open = new ArrayList<>();
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public TuningScreen() {
        // Port 0 lets the OS pick a free port; the socket closes at the end of the try, so baseUrl
        // names a port this helper no longer listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConfig.baseUrl = "http://localhost:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Cleared before setup so that frames recorded during and after startup belong to this
        // screen only.
        SoundCard.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        open.add(this);
        // setup() has run create, start and resume, but fragments can arrive through posted work,
        // so the looper runs until at least one AutoFragment is attached.
        waitFor(() -> !fragments().isEmpty());
    }

    /**
     * Destroys the screens a test opened, so their EventBus subscribers don't outlive it, and
     * empties the static registries they loaded.
     */
    public static void closeAll() {
        for (TuningScreen screen : open) {
            // Screens a test already destroyed are skipped; the rest go through pause, stop and
            // destroy in lifecycle order.
            if (!screen.activity.isDestroyed()) screen.controller.pause().stop().destroy();
        }
        open.clear();
        // An empty groupList bean overwrites both registries, so params loaded by one test do not
        // carry into the next.
        SoundEffectBean none = new Gson().fromJson("{groupList:[]}", SoundEffectBean.class);
        ParamRegistry.loadEffectParams(none);
        ParamRegistry.loadDeviceParams(none);
    }

    /** Runs the main looper until the condition holds (results posted from other threads arrive so), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        // A 30000 ms deadline; with 20 ms sleeps that allows at most about 1500 rounds, and fewer
        // when idling takes time.
        long end = System.currentTimeMillis() + 30000;
        // The looper is idled once before the first check and again after each sleep, so a
        // condition met after one idle returns without any sleep.
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            // Past the deadline this fails the test with an AssertionError "timed out" instead of
            // looping on.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public List<AutoFragment> fragments() {
        List<AutoFragment> list = new ArrayList<>();
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AutoFragment) list.add((AutoFragment) f);
        }
        return list;
    }

    /**
     * Clicks the group button at index and gives that group's fragment.
     */
    public AutoFragment group(int index) {
        // Assumes the index-th button in this row and the index-th AutoFragment in fragments()
        // belong to the same group; idle() runs the click's work before the list is read.
        LinearLayout row = activity.findViewById(R.id.ll_main_groups);
        row.getChildAt(index).performClick();
        idle();
        return fragments().get(index);
    }

    /**
     * Walks depth-first with the root first: the root itself counts if it matches, and each match
     * is appended to found, which is returned so a caller can pass in a list to extend.
     */
    public static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        return find(root, type, new ArrayList<>());
    }

    /**
     * Returns the first ParamItemView in find's pre-order whose getParmNo equals paramNo, or fails
     * with an AssertionError naming the number.
     */
    public static ParamItemView param(AutoFragment fragment, int paramNo) {
        for (ParamItemView view : find(fragment.getView(), ParamItemView.class)) {
            if (view.getParmNo() == paramNo) return view;
        }
        throw new AssertionError("no view for param " + paramNo);
    }

    /**
     * index counts matches in find's pre-order, so 0 is the nearest match at or under view; too
     * large an index throws IndexOutOfBoundsException.
     */
    public static <T extends View> T part(View view, Class<T> type, int index) {
        return find(view, type).get(index);
    }

    /**
     * The newest frame; with no frames recorded, frames.size() - 1 is -1 and get throws, so call
     * this only after a send.
     */
    public static Map<Integer, Integer> lastFrame() {
        List<Map<Integer, Integer>> frames = SoundCard.getFrames();
        return frames.get(frames.size() - 1);
    }
}
