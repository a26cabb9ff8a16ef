/*
 * Runs asynchronous operations on a pool of worker threads started in the constructor. Operations
 * are grouped into queues by queue key, so at most one operation per key runs at a time while
 * different keys run in parallel. enqueue appends to the key's queue and signals the newWork
 * event; each worker blocks on that event, and dequeue picks the first non-empty queue whose key
 * is not in activeQueues and marks that key active. After the operation runs, the worker clears
 * the key and signals again. Whenever both locks are held, itemsByQueue is taken first, and
 * waitForIdle polls until no queued or running work remains.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncops;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IAsyncOperation;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.async.IOperationScheduler;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.containers.RectangleList;
import com.belvovio.editor.internal.c.a.i.internal.core.CloneableType;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AsyncDelegate2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AsyncPredicate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SequenceUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.bundled.graphics.imaging.system.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.bundled.graphics.imaging.system.Threading.ThreadStart;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Runs operations on worker threads, at most one operation per queue key at a time.
 */
public class OperationScheduler implements IOperationScheduler {

    /**
     * One queue per queue key, created on the first enqueue for that key and not removed
     * afterwards, so emptied queues stay in the map.
     */
    private final Dictionary<Integer, RectangleList<IAsyncOperation>> itemsByQueue = new Dictionary<Integer, RectangleList<IAsyncOperation>>();
    /**
     * Keys whose operation is running right now: dequeue adds a key and the worker removes it
     * after run returns, which keeps each key to one operation at a time.
     */
    private final ItemSet<Integer> activeQueues = new ItemSet<Integer>();
    /**
     * Manual-reset, so one set wakes every waiting worker, and it stays signalled until a dequeue
     * finds nothing eligible and resets it.
     */
    private final ManualResetEvent newWork = new ManualResetEvent(false);
    /**
     * Read and advanced only under the itemsByQueue lock, so each enqueued operation gets a
     * distinct, increasing sequence number.
     */
    private long nextSequence = 0;

    /**
     * Инициализирует новый экземпляр класса {@link OperationScheduler}.
     */
    public OperationScheduler() {
        // Zero is not positive, so this gives one worker per processor, as reported by
        // Environment2.processorCount.
        this(0);
    }

    /**
     * Инициализирует новый экземпляр класса {@link OperationScheduler}.
     *
     * @param workers the number of worker threads; the processor count when not positive.
     */
    public OperationScheduler(int workers) {
        // For example, workers 4 starts four threads, while 0 or -1 falls back to the processor
        // count.
        final int count = workers > 0 ? workers : Environment2.processorCount();
        for (int i = 0; i < count; i++) {
            // Each thread runs runWorker on its own; the threads are not kept in any field.
            Thread thread = new Thread(new ThreadStart() {

                @Override
                public void invoke() {
                    runWorker();
                }
            });
            thread.start();
        }
    }

    /**
     * Gets the pending size.
     *
     * @return the pending size.
     */
    @Override
    public long getPendingSize() {
        // Counts only operations still waiting in queues; running ones were already dequeued and
        // are not included. activeQueues is locked too, in the same order as elsewhere.
        synchronized (this.itemsByQueue) {
            synchronized (this.activeQueues) {
                long size = 0;
                Iterator<KeyValuePair<Integer, RectangleList<IAsyncOperation>>> iterator = this.itemsByQueue.iterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair<Integer, RectangleList<IAsyncOperation>> kvp = iterator.next();
                        // Adds each queued operation's getSize: one queue holding sizes 10 and 5
                        // and another holding 7 give 22.
                        size += SequenceUtils.sumLong(kvp.getValue(), new AsyncDelegate2<Long, IAsyncOperation>() {
                            @Override
                            public Long invoke(IAsyncOperation item) {
                                return item.getSize();
                            }
                        });
                    }
                } finally {
                    // The iterator is disposed when it implements IDisposable, even if summing
                    // throws.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                return size;
            }
        }
    }

    @Override
    public void enqueue(IAsyncOperation item) {
        // The whole enqueue runs under the itemsByQueue lock, so creating the queue, numbering the
        // item and signalling cannot interleave with dequeue or another enqueue.
        synchronized (this.itemsByQueue) {
            // The one-element array serves as the out parameter that tryGetValue fills.
            RectangleList<IAsyncOperation>[] queueHolder = new RectangleList[]{null};
            boolean queueExists = this.itemsByQueue.tryGetValue(item.getQueueKey(), queueHolder);
            RectangleList<IAsyncOperation> queue = queueHolder[0];
            if (queueExists == false) {
                queue = new RectangleList<IAsyncOperation>();
                this.itemsByQueue.addItem(item.getQueueKey(), queue);
            }

            // Numbering is global, not per key: the first three enqueues get 0, 1 and 2 whatever
            // their keys.
            item.setSequence(this.nextSequence);
            this.nextSequence++;
            queue.enqueue(item);
            // Set while the lock is held; dequeue resets only while holding this lock too, so a
            // new item cannot arrive between dequeue's emptiness check and its reset.
            this.newWork.set();
        }
    }

    /**
     * Blocks the caller until every queue is empty and no key is active. dequeue moves an item
     * from its queue into activeQueues under both locks, and the key is cleared only after run
     * returns, so this ends only once the last operation's run call has finished.
     */
    public void waitForIdle() {
        boolean shouldWait;
        do {
            synchronized (this.itemsByQueue) {
                synchronized (this.activeQueues) {
                    shouldWait = SequenceUtils.sumInt(this.itemsByQueue,
                                    new AsyncDelegate2<Integer, KeyValuePair<Integer, RectangleList<IAsyncOperation>>>() {

                        @Override
                        public Integer invoke(KeyValuePair<Integer, RectangleList<IAsyncOperation>> kvp) {
                            return kvp.getValue().size();
                        }
                    }) > 0 || this.activeQueues.size() > 0;
                }
            }

            // Yields between polls; the loop keeps polling instead of waiting on an event.
            Thread.sleep(0);
        } while (shouldWait);
    }

    /**
     * Worker loop: each pass blocks in dequeue until signalled, runs at most one operation, then
     * releases that operation's key.
     */
    private void runWorker() {
        try {
            // The current thread is alive while it runs this code, so the loop ends only when
            // something throws.
            while (Thread.getCurrentThread().get_IsAlive()) {
                IAsyncOperation item = this.dequeue();
                if (item == null) {
                    // Null means no queue was eligible and the event was reset, so the next pass
                    // blocks again in waitOne.
                    continue;
                }

                item.run();
                synchronized (this.activeQueues) {
                    // Clearing the key and setting newWork wakes waiting workers, so a queued
                    // operation with the same key can now be picked.
                    this.activeQueues.removeItem(item.getQueueKey());
                    this.newWork.set();
                }
            }
        } catch (java.lang.Throwable e) {
            // Any Throwable that escapes dequeue or run ends this worker after its message is
            // traced, and the pool then has one thread fewer.
            Trace.writeLine(e.getMessage());
        }
    }

    private IAsyncOperation dequeue() {
        // Waits before taking any lock, so a blocked worker holds nothing. Several workers may
        // wake at once and compete; those that find nothing get null.
        this.newWork.waitOne();
        synchronized (this.itemsByQueue) {
            synchronized (this.activeQueues) {
                // Pick the first non-empty queue that has no operation running.
                RectangleList<IAsyncOperation> queue = SequenceUtils.first(SequenceUtils.selectToArray(SequenceUtils.filterToArray(this.itemsByQueue,
                        new AsyncPredicate<KeyValuePair<Integer, RectangleList<IAsyncOperation>>>() {

                    @Override
                    public boolean invoke(KeyValuePair<Integer, RectangleList<IAsyncOperation>> kvp) {
                        // A queue is eligible when its key is not running and it holds work: with
                        // key 1 active and key 2 holding two items, key 2's queue is chosen.
                        return OperationScheduler.this.activeQueues.containsItem(kvp.getKey()) == false
                                && kvp.getValue().size() != 0;
                    }
                }, KeyValuePair.class), new AsyncDelegate<RectangleList<IAsyncOperation>, KeyValuePair<Integer, RectangleList<IAsyncOperation>>>() {

                    @Override
                    public RectangleList<IAsyncOperation> invoke(KeyValuePair<Integer, RectangleList<IAsyncOperation>> kvp) {
                        return kvp.getValue();
                    }
                }, RectangleList.class));

                // A null queue means no queue qualified.
                if (queue != null) {
                    IAsyncOperation item = queue.dequeue();
                    // The key is marked active before the locks are released, so no other worker
                    // can start a second operation with the same key.
                    this.activeQueues.addItem(item.getQueueKey());
                    return item;
                }

                // Reset while both locks are held, so workers sleep until the next enqueue or
                // completion sets the event again.
                this.newWork.reset();
                return null;
            }
        }
    }

    /**
     * A set of items kept as the keys of a dictionary.
     *
     * @param <T> the generic type.
     */
    public static class ItemSet<T> implements IGenericCollection<T> {

        /**
         * Only the keys matter; add stores null as every value.
         */
        private final Dictionary<T, Object> items = new Dictionary<T, Object>();


        /**
         * Initializes a new instance of the {@link ItemSet} class.
         */
        public ItemSet() {
        }

        /**
         * Initializes a new instance of the {@link ItemSet} class.
         *
         * @param items the items.
         */
        public ItemSet(IGenericEnumerable<T> items) {
            // A null source gives an empty set, and duplicates in the source collapse into one
            // key.
            this();
            if (items == null) {
                return;
            }

            Iterator<T> iterator = items.iterator();
            try {
                while (iterator.hasNext()) {
                    this.addItem(iterator.next());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #size()
         */
        @Override
        public int size() {
            return this.items.size();
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #isReadOnly()
         */
        @Override
        public boolean isReadOnly() {
            return false;
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #addItem(java.lang.Object)
         */
        @Override
        public void addItem(T item) {
            if (!TypeHelper.isAssignableTo(item, CloneableType.class) && item == null) {
                throw new ArgumentNullException("item");
            }

            // set_Item overwrites, so adding an item that is already present leaves the set
            // unchanged rather than throwing.
            this.items.set_Item(item, null);
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #clear()
         */
        @Override
        public void clear() {
            this.items.clear();
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #containsItem(java.lang.Object)
         */
        @Override
        public boolean containsItem(T item) {
            return this.items.containsKey(item);
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #removeItem(java.lang.Object)
         */
        @Override
        public boolean removeItem(T item) {
            return this.items.removeItemByKey(item);
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection
         * #copyToTArray(java.lang.Object[], int)
         */
        @Override
        public void copyToTArray(T[] array, int arrayIndex) {
            if (array == null) {
                throw new ArgumentNullException("array");
            }

            // The index must lie within both the target array and the set's count: a set of 3
            // rejects arrayIndex 3, and an empty set rejects every index.
            if (arrayIndex < 0 || arrayIndex >= array.length || arrayIndex >= this.size()) {
                throw new ArgumentOutOfRangeException("arrayIndex");
            }

            this.items.getKeys().copyToTArray(array, arrayIndex);
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable
         * #iterator()
         */
        @Override
        public IGenericEnumerator<T> iterator() {
            // Enumerates the dictionary's keys, so the order follows the dictionary.
            return this.items.getKeys().iterator();
        }

        /**
         * Converts the content of this {@link IGenericCollection} to the
         * {@link List}&lt;T&gt;.
         *
         * @return the {@link List}&lt;T&gt;.
         */
        public List<T> toList() {
            return new List<T>(this);
        }

        /**
         * Creates a new empty item set.
         *
         * @return the {@link ItemSet}.
         */
        public ItemSet<T> emptyCopy() {
            return new ItemSet<T>();
        }
    }
}
