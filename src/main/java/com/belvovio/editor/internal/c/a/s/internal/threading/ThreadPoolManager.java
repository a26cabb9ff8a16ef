package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread pool that runs queued work items on a shared executor.
 */
public class ThreadPoolManager {
    /**
     * The executor is fixed at 500 threads with an unbounded queue, so extra work waits instead of
     * being rejected.
     */
    private static int maxThreads = 500;
    private static int corePoolSize = 2;
    private static int cleanupIntervalMs = 1000;
    private static int maxIdleChecks = 2;
    static ThreadPoolExecutor executor = null;
    private static TrackingThreadPoolExecutor corePool;
    static List<Future<?>> pendingFutures = new List<Future<?>>();
    static AtomicBoolean cleanupRunning = new AtomicBoolean(false);
    final static Object lockObject = new Object();

    static {
        // corePool is separate from the executor that runs work items. setCorePoolSize changes
        // only corePool.
        corePool = new TrackingThreadPoolExecutor(corePoolSize);
    }

    private static ThreadPoolExecutor getExecutor() {
        // Created on demand and set to null by the cleanup thread, so the next queued item builds
        // a new executor. It is called only under lockObject.
        if (executor == null) {
            executor = new ThreadPoolExecutor(maxThreads, maxThreads, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }

    /**
     * Queues the work item for execution.
     *
     * @param workItem The work item callback.
     */
    public static boolean queueWorkItem(final WorkItemCallback workItem) {
        return ThreadPoolManager.queueWorkItem(workItem, null);
    }

    /**
     * Queues the work item for execution.
     *
     * @param workItem The work item callback.
     * @param state    The state.
     */
    public static boolean queueWorkItem(final WorkItemCallback workItem, final Object state) {
        // Submitting and recording under lockObject keeps cleanup from shutting the executor down
        // between submit and add.
        synchronized (lockObject) {
            final Object localState = state;
            Future future = ThreadPoolManager.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    workItem.execute(localState);
                }
            });
            pendingFutures.add(future);
        }

        startCleanup();
        // Always true. Submission failures propagate as exceptions instead.
        return true;
    }

    /**
     * sets the maximum core pool size to the thread pool.
     *
     * @param plynMaxWorkerThreads         The core pool size for the thread pool.
     * @param plynMaxCompletionPortThreads Not used.
     * @return true if pool size is set properly.
     */
    public static boolean setCorePoolSize(int plynMaxWorkerThreads, int plynMaxCompletionPortThreads) {
        corePoolSize = plynMaxWorkerThreads;
        corePool.setCorePoolSize(corePoolSize);
        return true;
    }

    // Starts a thread that drops finished futures every 100 ms and shuts the
    // executor down once no queued work remains.
    private static void startCleanup() {
        // The flag keeps one cleanup thread running at a time. The next queueWorkItem after it
        // clears starts another.
        if (!cleanupRunning.get()) {
            cleanupRunning.set(true);
            new ManagedThread(new ThreadStart() {
                @Override
                public void invoke() {
                    while (pendingFutures.size() > 0) {
                        synchronized (lockObject) {
                            pendingFutures.removeAll(new FutureDonePredicate(this));
                            // If there are no more items to wait for execution
                            if (pendingFutures.size() == 0) {
                                // Shutdown the current executor
                                executor.shutdown();
                                // Set down the executor for the GC to find
                                executor = null;
                                // The executor is already shut down and cleared, so leave without
                                // sleeping.
                                break;
                            }
                        }
                        // The sleep happens outside lockObject, so queueWorkItem is not blocked
                        // for those 100 ms.
                        ManagedThread.sleep(100);
                    }
                    cleanupRunning.set(false);
                }
            }).start();
        }
    }

}
