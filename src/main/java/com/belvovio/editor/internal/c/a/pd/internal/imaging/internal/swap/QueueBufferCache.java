/*
 * Evicts buffers in first-in, first-out order: each buffer brought into memory by storeBuffer
 * appends its index to indexQueue, and swapOutOne removes the oldest index and writes that buffer
 * to swap. loadBuffer frees one buffer when the new one would pass the size limit. trimTo frees
 * buffers until the count fits, and storeBuffer frees up to three on OutOfMemoryError and then
 * retries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.swap;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

import java.util.concurrent.ArrayBlockingQueue;

public final class QueueBufferCache extends BufferCache {
    private static final int SWAP_CHECK_INTERVAL = 10;
    /**
     * Indices of buffers loaded into memory, oldest at the head; its capacity is the buffer count,
     * at least 1.
     */
    private ArrayBlockingQueue<Integer> indexQueue;
    private int swapCount;

    public QueueBufferCache(Class<?> cls, Settings settings, Page2[] buffers, int i) {
        super(cls, settings, buffers, i);
        this.indexQueue = new ArrayBlockingQueue<Integer>(Math.max(1, buffers.length));
        this.swapCount = 0;
    }

    @Override
    public void loadBuffer(Page2 b2, int bufferIndex) {
        if (b2.getData() != null) {
            return;
        }

        // Only one buffer is swapped out even if the new one still overflows; for example, with a
        // 4000 limit, 3500 used and a 1000 byte buffer with nothing last used, one eviction
        // happens before storing.
        boolean swapOutBufer = getUsedBytes() + getBufferSizeBytes() + b2.getLastUsed() > this.settings.getSizeLimit();
        if (swapOutBufer) {
            swapOutOne();
        }
        storeBuffer(b2, bufferIndex);
    }

    /**
     * Clears only the byte count, the queue and the counter; buffer data already in memory is not
     * released.
     */
    @Override
    public synchronized void reset() {
        setUsedBytes(0);
        this.indexQueue.clear();
        this.swapCount = 0;
    }

    @Override
    public void setBuffers(Page2[] buffers) {
        super.setBuffers(buffers);
        // Keeps the old queue order but drops indices that no longer exist in the new array.
        ArrayBlockingQueue<Integer> qu = new ArrayBlockingQueue<Integer>(Math.max(1, buffers.length));
        int len = buffers.length;
        while (!this.indexQueue.isEmpty()) {
            int bufferIndex = this.indexQueue.poll();
            if (bufferIndex < len) {
                try {
                    qu.put(bufferIndex);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InvalidOperationException(e.getMessage(), e);
                }
            }
        }
        this.indexQueue = qu;
    }

    @Override
    protected void trimTo(long maxLength) {
        while (getUsedBytes() > maxLength) {
            swapOutOne();
        }
    }

    private boolean swapOutOne() {
        if (this.indexQueue.isEmpty()) {
            return false;
        }

        int bufferIndex = 0;
        try {
            bufferIndex = this.indexQueue.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InvalidOperationException(e.getMessage(), e);
        }

        Page2 b2 = getBuffers()[bufferIndex];
        synchronized (b2.getLock()) {
            // An index whose buffer has no data is still consumed and counts as a success, but no
            // bytes are subtracted.
            if (b2.getData() == null) {
                return true;
            }

            initSwap();
            long size = getBufferSizeBytes() + b2.getLastUsed();
            getSwapStream().writeObject(bufferIndex, b2);
            // The loaded flag tells storeBuffer to read this buffer back from swap the next time
            // it is stored.
            b2.setLoaded(true);
            b2.setData(null);
            setUsedBytes(getUsedBytes() - size);
        }

        // Every few swapped buffers, reclaim memory unless the cache is marked as modified
        if (this.swapCount++ >= SWAP_CHECK_INTERVAL) {
            // The check above compares swapCount before incrementing it, so with an interval of 10
            // the collection runs on the eleventh swap since the counter was last cleared.
            this.swapCount = 0;
            if (!isModified()) {
                GarbageCollector.collect();
            }
        }

        return true;
    }

    private boolean swapOutSeveral(int count) {
        boolean result = false;
        while (count-- > 0) {
            if (swapOutOne()) {
                result = true;
            }
        }
        return result;
    }

    private void storeBuffer(Page2 b2, int bufferIndex) {
        try {
            // Asks for twice the buffer bytes, waiting up to the read timeout; for example, 1000
            // buffer bytes plus 24 last used requests 2048.
            CadEntity.ensureMemory((getBufferSizeBytes() + b2.getLastUsed()) * (long)2, this.settings.getReadTimeout());
            Object data = createArray();
            b2.setData(data);
            if (b2.isLoaded()) {
                getSwapStream().readObject(bufferIndex, b2);
            }
            this.indexQueue.put(bufferIndex);
            setUsedBytes(getUsedBytes() + (getBufferSizeBytes() + b2.getLastUsed()));
        } catch (OutOfMemoryError oe) {
            // Retries recursively after freeing memory; if the queue held nothing to free, the
            // error is rethrown.
            if (swapOutSeveral(3)) {
                GarbageCollector.collect();
                storeBuffer(b2, bufferIndex);
            } else {
                throw oe;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InvalidOperationException(e.getMessage(), e);
        }
    }
}
