/*
 * Checks TaskExecutor's pools, its plain and delayed posting, and MainThreadRunner. Recorded is a
 * CallbackTask whose listener logs start and end around the work and then releases a latch. This
 * lets the test thread wait for a task running on another thread. dispatch picks a pool by mode
 * number; the test tries modes 1 to 3 and one unknown mode.
 */
package app.core.lib.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.util.common.MainThreadRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {
    /**
     * The executor is a shared singleton, so its pools persist across tests.
     */
    private final TaskExecutor executor = TaskExecutor.getInstance();

    private static class Recorded extends CallbackTask {
        final List<String> events;
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the pool thread and read by the test thread, hence volatile.
         */
        volatile Thread ranOn;

        Recorded(List<String> events, String name) {
            this.events = events;
            // listener is inherited from CallbackTask. Its callbacks bracket doWork, which gives
            // the order start, work, end.
            listener = new TaskListener() {
                public void onTaskStart(CallbackTask task) { events.add("start " + name); }
                // The latch is counted down only after "end" is added, so a successful await means
                // all three events are recorded.
                public void onTaskEnd(CallbackTask task) { events.add("end " + name); done.countDown(); }
            };
        }

        @Override
        public void doWork() {
            ranOn = Thread.currentThread();
            events.add("work");
        }
    }

    @Test
    public void tasksRunOnEachPoolAndTheListenerSeesStartAndEnd() throws InterruptedException {
        for (int mode = 1; mode <= 3; mode++) {
            // A thread-safe list, because the events are added on a pool thread.
            List<String> events = new CopyOnWriteArrayList<>();
            Recorded task = new Recorded(events, "m" + mode);
            executor.dispatch(task, mode);
            assertTrue(task.done.await(5, TimeUnit.SECONDS));
            assertEquals(List.of("start m" + mode, "work", "end m" + mode), events);
            // Every pool runs the task off the test thread.
            assertNotEquals(Thread.currentThread(), task.ranOn);
        }
        List<String> events = new CopyOnWriteArrayList<>();
        Recorded submitted = new Recorded(events, "s");
        executor.submit(submitted);
        assertTrue(submitted.done.await(5, TimeUnit.SECONDS));

        Recorded unknown = new Recorded(new CopyOnWriteArrayList<>(), "x");
        executor.dispatch(unknown, 7);
        // Mode 7 selects no pool, so within 200 ms the task has not even started.
        assertFalse(unknown.done.await(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void postedRunnablesRunAfterTheirDelay() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(2);
        long start = System.nanoTime();
        executor.post(ran::countDown);
        executor.postDelayed(ran::countDown, 300);
        // A null runnable is accepted without throwing and counts nothing toward the latch's 2.
        executor.post(null);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Both counts being done means the delayed runnable ran, and not before its 300 ms had
        // passed.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));
    }

    @Test
    public void mainThreadRunnerRunsAtOnceOnTheMainThreadAndPostsFromOthers() throws InterruptedException {
        List<String> order = new CopyOnWriteArrayList<>();
        MainThreadRunner.runOnMainThread(() -> order.add("main"));
        // On the main thread, the runnable runs before runOnMainThread returns.
        assertEquals(List.of("main"), order);
        Thread worker = new Thread(() -> MainThreadRunner.runOnMainThread(
                () -> order.add(Looper.myLooper() == Looper.getMainLooper() ? "posted to main" : "wrong thread")));
        worker.start();
        worker.join();
        // From the worker it was only queued, so even after the join it has not run.
        assertEquals(1, order.size());
        ShadowLooper.idleMainLooper();
        // Idling the main looper runs it, and the check inside confirms it runs on the main
        // thread.
        assertEquals(List.of("main", "posted to main"), order);
    }
}
