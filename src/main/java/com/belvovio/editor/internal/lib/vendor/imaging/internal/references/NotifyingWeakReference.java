/*
 * Every instance shares one reference queue, and a daemon thread started when the class loads
 * blocks on it. For each reference it takes off the queue, it calls that reference's handler with
 * the reference, on that thread. A null handler means nothing runs.
 */
package com.belvovio.editor.internal.lib.vendor.imaging.internal.references;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference that calls its handler with itself once its referent has been collected.
 */
public class NotifyingWeakReference<T> extends WeakReference<T> {

    /**
     * The cast in the constructor lets this one Object queue serve references of any T.
     */
    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<Object>();

    static {
        Thread notifier = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Reference<?> ref = QUEUE.remove();
                        if (ref instanceof NotifyingWeakReference) {
                            ((NotifyingWeakReference<?>) ref).notifyCollected();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread, and with it the notifications of all later
                        // collections.
                        return;
                    } catch (RuntimeException e) {
                        // A failing handler must not stop the notifications of the other references.
                    }
                }
            }
        }, "NotifyingWeakReference");
        // A daemon thread never keeps the JVM running on its own.
        notifier.setDaemon(true);
        notifier.start();
    }

    private final TypedDelegate<WeakReference<?>> handler;

    @SuppressWarnings("unchecked")
    public NotifyingWeakReference(T referent, TypedDelegate<? super WeakReference<?>> handler) {
        super(referent, (ReferenceQueue<? super T>) (ReferenceQueue<?>) QUEUE);
        // Unchecked cast: the handler is only ever invoked with this reference.
        this.handler = (TypedDelegate<WeakReference<?>>) handler;
    }

    private void notifyCollected() {
        if (handler != null) {
            handler.invoke(this);
        }
    }
}
