/*
 * Tracks Cleanable objects through phantom references. register wraps the object, stores the
 * wrapper in a static registry under a fresh id and starts one daemon thread that waits on the
 * shared queue. When the object is collected, ReferenceCleaner takes the wrapper from the queue
 * and calls release, which removes the entry and runs the action captured at registration.
 * unregister removes the entry and clears that action, so a later enqueue runs nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Disposer<T extends Cleanable> extends PhantomReference<T>
{
    static final ReferenceQueue<Cleanable> queue;
    /**
     * Holds a strong reference to each live Disposer; without it the phantom reference itself
     * could be collected and never enqueued.
     */
    private static final HashMap<Integer, Disposer<?>> registry;
    private static Thread cleanerThread;
    private static final AtomicInteger nextId;
    private static final Object lock;
    private Runnable action;
    private final int id;

    private Disposer(final T referent)
    {
        super(referent, Disposer.queue);
        // The action is captured now because a phantom reference never returns its referent. The
        // action must not refer back to the referent, or the referent stays reachable and is never
        // enqueued.
        this.action = referent.asRunnable();
        // Ids start at 1 because incrementAndGet is applied to an initial 0.
        this.id = Disposer.nextId.incrementAndGet();
        synchronized (Disposer.lock) {
            Disposer.registry.put(this.id, this);
        }
    }

    void release()
    {
        synchronized (Disposer.lock) {
            Disposer.registry.remove(this.id);
        }
        if (this.action != null) {
            this.action.run();
        }
    }

    private void clearAction()
    {
        this.action = null;
    }

    public static synchronized <T extends Cleanable> int register(final T referent)
    {
        final Disposer<T> disposer = new Disposer<T>(referent);
        startCleaner();
        return disposer.id;
    }

    public static synchronized void unregister(final int handle)
    {
        Disposer<?> disposer;
        synchronized (Disposer.lock) {
            disposer = Disposer.registry.remove(handle);
        }
        if (disposer != null) {
            disposer.clearAction();
        }
    }

    private static synchronized void startCleaner()
    {
        // At most one cleaner thread runs; stopCleaner resets the field so the next register
        // starts a new one.
        if (Disposer.cleanerThread != null) {
            return;
        }
        Disposer.cleanerThread = new Thread(new ReferenceCleaner());
        Disposer.cleanerThread.setName("DisposerCleaner");
        // Runs as a daemon so the cleaner does not keep the JVM alive.
        Disposer.cleanerThread.setDaemon(true);
        Disposer.cleanerThread.start();
    }

    static synchronized void stopCleaner()
    {
        Disposer.cleanerThread = null;
    }

    static {
        queue = new ReferenceQueue<Cleanable>();
        registry = new HashMap<Integer, Disposer<?>>();
        Disposer.cleanerThread = null;
        nextId = new AtomicInteger(0);
        lock = new Object();
    }
}
