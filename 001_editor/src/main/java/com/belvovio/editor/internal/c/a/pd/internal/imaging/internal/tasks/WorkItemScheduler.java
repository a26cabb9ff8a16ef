/*
 * Runs work items on a pool of background threads, and never runs two items that share a key at
 * the same time. Each key has its own queue. A key stays in activeKeys while one of its items
 * executes, and items are taken from a key's queue one at a time. setConverter enqueues an item
 * and signals workAvailable. Each worker loops in processQueue and blocks in dequeueNext until it
 * is signalled. getValue totals the cost still queued, and waitForCompletion polls until nothing
 * is queued or running. Code that takes both locks always takes pendingWorkByKey before
 * activeKeys.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tasks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AsyncComputation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AsyncPredicate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.Channel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.WorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.queues.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Action;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ResetEvent;

import java.util.Iterator;

public class WorkItemScheduler implements Channel {

    /**
     * Holds the queue of items not yet started for each key. An entry is created the first time a
     * key is used and is never removed, so emptied queues stay in the map.
     */
    private final Dictionary2<Integer, CadObject<WorkItem>> pendingWorkByKey = new Dictionary2<Integer, CadObject<WorkItem>>();
    /**
     * A key is added when dequeueNext hands out one of its items and removed after execute
     * returns, which is what stops a key's items from overlapping.
     */
    private final UniqueItemSet<Integer> activeKeys = new UniqueItemSet<Integer>();
    /**
     * Starts unsignalled. It is set by every enqueue and every completion, and reset by
     * dequeueNext when it finds nothing runnable.
     */
    private final ResetEvent workAvailable = new ResetEvent(false);

    /**
     * Stamped on each enqueued item; it is read and incremented only while the pendingWorkByKey
     * lock is held.
     */
    private long sequence = 0;

    public WorkItemScheduler() {
        this(0);
    }
    public WorkItemScheduler(int numThreads) {
        // Zero or less means one thread per processor, so the default constructor on an
        // 8-processor machine starts 8 workers.
        numThreads = numThreads > 0 ? numThreads : SystemEnvironment.getProcessorCount();
        for (int i = 0; i < numThreads; i++) {
            // Each worker runs processQueue on this scheduler; the threads are started here and no
            // reference to them is kept.
            ManagedThread thread = new ManagedThread(new Action() {
                @Override
                public void invoke() {
                    WorkItemScheduler.this.processQueue();
                }
            });
            thread.start();
        }
    }

    /**
     * Sums getCost over every item still waiting in a queue; items already handed to a worker have
     * left their queue and are not counted. Queues holding costs 3 and 4 under one key and 5 under
     * another give 12.
     */
    @Override
    public long getValue() {
        synchronized (this.pendingWorkByKey) {
            synchronized (this.activeKeys) {
                long queued = 0;
                Iterator iterator = pendingWorkByKey.iterator();
                try {
                    while (iterator.hasNext()) {
                        queued += Enumerable.sumLong((Iterable) ((DictionaryEntry2) iterator.next()).getValue(), new AsyncOperation<Long, WorkItem>() {
                            @Override
                            public Long compute(WorkItem workItem) {
                                return workItem.getCost();
                            }
                        });
                    }
                } finally {
                    // The iterator is disposed whenever it supports Disposable, even if summing
                    // throws.
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                return queued;
            }
        }

    }

    /**
     * Enqueues an item under its key, creating the key's queue on first use, stamps it with the
     * next sequence number and wakes the workers. Stamping and enqueueing share one lock, so
     * sequence numbers follow the order in which items enter their queues.
     */
    @Override
    public void setConverter(WorkItem workItem) {
        synchronized (pendingWorkByKey) {
            boolean isNewQueueNeeded = false;
            final CadObject[] queue = new CadObject[1];
            // tryGetValue fills queue[0] when the key already has a queue; the one-element array
            // only serves as an out-parameter.
            isNewQueueNeeded = !pendingWorkByKey.tryGetValue(workItem.getKey(), queue);
            if (isNewQueueNeeded) {
                queue[0] = new CadObject<WorkItem>();
                pendingWorkByKey.addItem(workItem.getKey(), (CadObject<WorkItem>) queue[0]);
            }

            workItem.setSequence(sequence);
            this.sequence++;
            ((CadObject<WorkItem>)queue[0]).enqueue(workItem);
            workAvailable.set();
        }
    }

    /**
     * Polls until no queue holds an item and no key is active. An item that is still running keeps
     * this waiting after the queues empty, because its key leaves activeKeys only once execute
     * returns.
     */
    public void waitForCompletion() {
        boolean isWaiting = false;
        do {
            synchronized (pendingWorkByKey) {
                synchronized (activeKeys) {
                    isWaiting = Enumerable.sumInt(pendingWorkByKey, new AsyncOperation<Integer, DictionaryEntry2<Integer, CadObject<WorkItem>>>() {
                        @Override
                        public Integer compute(DictionaryEntry2<Integer, CadObject<WorkItem>> workItems) {
                            return workItems.getValue().size();
                        }
                    }) > 0 || activeKeys.size() > 0;
                }
            }

            // Yields between polls, because nothing signals this method when work finishes.
            ManagedThread.sleep(0);
        } while (isWaiting);
    }

    /**
     * Takes an item, runs it outside both locks, then releases its key and sets workAvailable. The
     * signal makes other workers rescan, since that key's queue may have become eligible again.
     */
    private void processQueue() {
        try {
            while (ManagedThread.getCurrent().isAlive()) {
                WorkItem workItem = dequeueNext();
                // A null result means the wake-up found nothing runnable, so the loop returns to
                // waiting.
                if (workItem == null)
                    continue;

                workItem.execute();
                synchronized (activeKeys) {
                    activeKeys.removeItem(workItem.getKey());
                    workAvailable.set();
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including one thrown by execute, ends this worker's loop; only its
            // message reaches Diagnostics.traceError.
            Diagnostics.traceError(t.getMessage());
        }
    }

    /**
     * Waits for a signal, then, under both locks, picks the first entry in map iteration order
     * whose key is not active and whose queue is not empty. It dequeues one item and marks that
     * key active before releasing the locks, so no other worker can take the same key. With key 1
     * active and key 2 holding two items, it returns key 2's next item and key 2 becomes active.
     */
    private WorkItem dequeueNext() {
        workAvailable.waitOne();
        synchronized (pendingWorkByKey) {
            synchronized (activeKeys) {
                DictionaryEntry2<Integer, CadObject<WorkItem>>[] activeKvPs = Enumerable.where(pendingWorkByKey, new AsyncPredicate<DictionaryEntry2<Integer, CadObject<WorkItem>>>() {
                    @Override
                    public boolean test(DictionaryEntry2<Integer, CadObject<WorkItem>> o) {
                        return !activeKeys.containsItem(o.getKey()) && o.getValue().size() != 0;
                    }
                }, DictionaryEntry2.class);
                CadObject<WorkItem>[] nextActiveQueues = Enumerable.select(activeKvPs, new AsyncComputation<CadObject<WorkItem>, DictionaryEntry2<Integer, CadObject<WorkItem>>>() {
                    @Override
                    public CadObject<WorkItem> compute(DictionaryEntry2<Integer, CadObject<WorkItem>> o) {
                        return o.getValue();
                    }
                }, CadObject.class);
                CadObject<WorkItem> queue = Enumerable.first(nextActiveQueues);
                if (queue != null) {
                    WorkItem result = queue.dequeue();
                    activeKeys.addItem(result.getKey());
                    return result;
                }
                // With nothing runnable the signal is cleared, so workers block in waitOne until
                // the next enqueue or completion instead of spinning.
                workAvailable.reset();
            }
        }
        return null;
    }

    /**
     * Stores a set of distinct items as the keys of a Dictionary2 whose values are all null; size,
     * containment, removal and iteration all work on that key set.
     */
    public static class UniqueItemSet<T> implements MarkupRule<T> {
        private final Dictionary2<T, Object> items = new Dictionary2<T, Object>();

        /**
         * A null source gives an empty set, and duplicates in the source collapse to a single
         * entry.
         */
        public UniqueItemSet(Iterable<T> items) {
            this();
            if (items == null)
                return;

            Iterator iterator = items.iterator();
            try {
                while (iterator.hasNext()) {
                    addItem((T) iterator.next());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        public UniqueItemSet() {
        }

        @Override
        public int size() {
            return this.items.size();
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        @Override
        public void addItem(T item) {
            // A null item throws ArgumentNullException unless TypeHelper.isType matches it to
            // CloneableObject.
            if (!TypeHelper.isType(item, CloneableObject.class) && item == null) {
                throw new ArgumentNullException("item");
            }
            // set_Item overwrites an existing key, so adding a duplicate leaves the size unchanged
            // instead of failing.
            this.items.set_Item(item, null);
        }

        @Override
        public void clear() {
            this.items.clear();
        }

        @Override
        public boolean containsItem(T item) {
            return this.items.containsKey(item);
        }

        @Override
        public boolean removeItem(T item) {
            return this.items.removeItemByKey(item);
        }

        @Override
        public void copyToTArray(T[] array, int arrayIndex) {
            if (array == null)
                throw new ArgumentNullException("array");
            // arrayIndex must be at least 0 and below both the array length and the set's size.
            // With 3 items and a 10-slot array, index 2 passes and index 3 throws.
            if (arrayIndex < 0 || arrayIndex >= array.length || arrayIndex >= this.size()) {
                throw new ArgumentOutOfRangeException("arrayIndex");
            }
            this.items.getKeys().copyToTArray(array, arrayIndex);
        }

        @Override
        public Iterator2<T> iterator() {
            return this.items.getKeys().iterator();
        }

        public ObjectList<T> getEnumerator() {
            return new ObjectList<T>(this);
        }

        public UniqueItemSet<T> createEmpty() {
            return new UniqueItemSet<T>();
        }
    }
}
