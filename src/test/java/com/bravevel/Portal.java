package com.bravevel;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A MockWebServer portal for one test: each path (under /analytics/index.php/ or /analytics/)
 * answers the JSON given to answer(), any other path 404. RestClient is pointed at it.
 */
public class Portal extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** While set, answers wait until it is counted down, as on a slow network. */
    public volatile CountDownLatch gate;

    public Portal answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** The requests made so far to a path that contains part. */
    public long count(String part) {
        return requests.stream().filter(r -> r.getPath().contains(part)).count();
    }

    public RecordedRequest last(String part) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests)
            if (r.getPath().contains(part))
                found = r;
        return found;
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requests.add(request);
                CountDownLatch held = gate;
                if (held != null)
                    held.await();
                String path = request.getPath().split("\\?")[0]
                        .replace("/analytics/index.php/", "").replace("/analytics/", "");
                String json = answers.get(path);
                return json == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
            }
        });
        server.start();
        System.setProperty("portal.url", server.url("/analytics/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper until the condition holds, as Retrofit answers arrive on it. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 150; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Plays a second of frames on views that animate by scrolling (pager, drawer): the host
     * draws nothing, so nothing else calls their computeScroll.
     */
    public static void animate(View... views) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            for (View view : views)
                view.computeScroll();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row at position of a list, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Lets pending answers arrive and be handled. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
