/*
 * Static work queue backed by one ThreadPoolExecutor that is created lazily. queueUserWorkItem
 * submits a WaitCallback, records its Future in activeTasks under syncObj, and starts a monitor
 * thread. The monitor prunes finished futures every 100 ms and, once none remain, shuts the
 * executor down and clears it so the next submission builds a new one. Wait registrations go to a
 * separate WaitOrTimerThreadPoolExecutor.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadPool {
    private static int maxThreadsCount = 500;
    private static int minThreadsCount = 2;
    private static int maxCompletionPortThreads = 1000;
    private static int minCompletionPortThreads = 2;

    private static ThreadPoolExecutor executor;

    /**
     * After the monitor shuts the executor down and clears the field, the next call here builds a
     * new one.
     */
    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // Core and maximum are both 500 and the queue is unbounded, so up to 500 items run at
            // once and the rest wait.
            executor = new ThreadPoolExecutor(maxThreadsCount, maxThreadsCount, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    private ThreadPool() {
    }

    /**
     * Fills only index 0, with maximum pool size minus active count; the completion-port array is
     * left untouched.
     */
    public static void getAvailableThreads(int[] workerThreads, int[] completionPortThreads) {
        workerThreads[0] = getExecutor().getMaximumPoolSize() - getExecutor().getActiveCount();
    }

    public static void getMaxThreads(int[] workerThreads, int[] workerCompletionPortThreads) {
        workerThreads[0] = getExecutor().getActiveCount();
    }

    public static void getMinThreads(int[] workerThreads, int[] workerCompletionPortThreads) {
        workerThreads[0] = minThreadsCount;
    }

    public static boolean queueUserWorkItem(WaitCallback callback) {

        return queueUserWorkItem(callback, null);
    }

    /**
     * Futures of submitted items, added and pruned only under syncObj.
     */
    private static List<Future<?>> activeTasks = new List<Future<?>>();

    /**
     * Holding syncObj keeps the add and the monitor's prune-and-shutdown from interleaving, so a
     * future is never added to an executor already being discarded by that step. Always returns
     * true.
     */
    public static boolean queueUserWorkItem(final WaitCallback callBack, final Object state) {
        synchronized (syncObj) {
            Future future = getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    callBack.invoke(state);
                }
            });
            activeTasks.add(future);
        }
        runTasksMonitor();
        return true;
    }

    public static boolean setMaxThreads(int workerThreads, int workerCompletionPortThreads) {
        getExecutor().setCorePoolSize(workerThreads);
        waitOrTimerCallbackExecutor.setMaximumPoolSize(workerThreads);
        return true;
    }

    public static boolean setMinThreads(int workerThreads, int workerCompletionPortThreads) {
        minThreadsCount = workerThreads;

        waitOrTimerCallbackExecutor.setCorePoolSize(minThreadsCount);
        return true;
    }

    public static boolean unsafeQueueUserWorkItem(WaitCallback callback, Object state) {
        queueUserWorkItem(callback, state);
        return true;
    }

    private static AtomicBoolean monitorStarted = new AtomicBoolean(false);
    private static final Object syncObj = new Object();

    /**
     * Static initialisers run in order, so minThreadsCount is already 2 here. The monitor never
     * shuts this executor down.
     */
    private static WaitOrTimerThreadPoolExecutor waitOrTimerCallbackExecutor = new WaitOrTimerThreadPoolExecutor(minThreadsCount);

    public static RegisteredWaitHandle registerWaitForSingleObject(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state, int millisecondsTimeOutInterval, boolean executeOnlyOnce) {
        return waitOrTimerCallbackExecutor.registerWaitForSingleObject(waitObject, callBack, state, millisecondsTimeOutInterval, executeOnlyOnce);
    }

    public static RegisteredWaitHandle registerWaitForSingleObject(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state, long milliseconds, boolean executeOnlyOnce) {
        return waitOrTimerCallbackExecutor.registerWaitForSingleObject(waitObject, callBack, state, milliseconds, executeOnlyOnce);
    }

    public static RegisteredWaitHandle registerWaitForSingleObject(WaitHandle waitObject, WaitOrTimerCallback callBack, Object state, TimeSpan2 timeout, boolean executeOnlyOnce) {
        return waitOrTimerCallbackExecutor.registerWaitForSingleObject(waitObject, callBack, state, timeout, executeOnlyOnce);
    }

    /**
     * Each pass removes finished futures under the lock. When the list is empty, it shuts the
     * executor down, clears it and exits; otherwise it sleeps 100 ms. For example, a single 250 ms
     * item is removed on about the third pass.
     */
    private static void runTasksMonitor() {
        if (!monitorStarted.get()) {
            Thread thread = new Thread(new ThreadStart() {
                @Override
                public void invoke() {
                    monitorStarted.set(true);
                    while (activeTasks.size() > 0) {
                        synchronized (syncObj) {
                            activeTasks.removeAll(new Predicate<Future<?>>() {
                                @Override
                                public boolean invoke(Future<?> f) {
                                    return f.isDone();
                                }
                            });
                            if (activeTasks.size() == 0) {
                                executor.shutdown();
                                executor = null;
                                break;
                            }
                        }
                        Thread.sleep(100);
                    }
                    monitorStarted.set(false);
                }
            });

            thread.start();
        }
    }
}
