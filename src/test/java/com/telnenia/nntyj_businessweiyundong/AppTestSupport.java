package com.telnenia.nntyj_businessweiyundong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.telnenia.nntyj_businessweiyundong.util.ThreadTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import views.NiceSpinner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Waits for the app's worker threads and drives its views as a user would. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Runs the main looper (and its clock) until the condition holds; real threads get time too. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The phone's GPS gets a fix here (and keeps it as its last known one); the app's listeners take it. */
    public static void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's queued and running network tasks (ThreadTask) answer in this test: one left for after the
     * stand-in stops would post its failure into the next test's set-up.
     */
    public static void settle() {
        try {
            Field pool = ThreadTask.class.getDeclaredField("netExecutor");
            pool.setAccessible(true);
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) pool.get(ThreadTask.getInstance());
            waitFor("the app's network tasks", () -> tasks.getQueue().isEmpty() && tasks.getActiveCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A pull-up on a pull-to-refresh list, as the library runs it when the finger lets go at the list's end. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void pullUp(PullToRefreshBase list) {
        ReflectionHelpers.setField(list, "mCurrentMode", PullToRefreshBase.Mode.PULL_FROM_END);
        list.setRefreshing();
        ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(list, "mOnRefreshListener2")).onPullUpToRefresh(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a phone icon twice: without the call permission the tap only asks for it; once it is granted the tap
     * calls the number.
     */
    public static void callsOnlyWithPermission(Activity screen, View phone, String number) {
        phone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    /** The text of the latest toast (ToastUtil shows it in the etoast layout), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.norlavo.toast.R.id.mbMessage)).getText().toString();
    }

    /**
     * ButterKnife drops a click until the one before it has passed the main looper, and Robolectric drops
     * the looper's queue between tests: a test that clicks first turns clicks back on.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether every tile of the grid draws its whole image (R.id.iv) inside its cell: no part cut off or cropped. */
    public static boolean tilesShowWholeImages(GridView grid) {
        if (grid.getChildCount() == 0) return false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ImageView image = cell.findViewById(R.id.iv);
            RectF drawn = new RectF(image.getDrawable().getBounds());
            image.getImageMatrix().mapRect(drawn);
            drawn.offset(image.getPaddingLeft(), image.getPaddingTop());
            for (View v = image; v != cell; v = (View) v.getParent()) drawn.offset(v.getLeft(), v.getTop());
            if (drawn.left < 0 || drawn.top < 0 || drawn.right > cell.getWidth() || drawn.bottom > cell.getHeight()
                    || drawn.width() > image.getWidth() || drawn.height() > image.getHeight()) {
                return false;
            }
        }
        return true;
    }

    /** What every row of the list shows, built by its adapter as scrolling the whole list would. */
    public static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(' ').append(shownTexts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString().trim();
    }

    /** Drops the spinner's list down and picks the entry at position, as a tap does. */
    public static void pick(NiceSpinner spinner, int position) {
        spinner.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
    }

    /** The texts a user sees under root, in screen order. */
    public static String shownTexts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString().trim();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** The first shown view under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
