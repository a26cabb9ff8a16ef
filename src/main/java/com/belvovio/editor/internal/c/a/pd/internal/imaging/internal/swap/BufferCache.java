/*
 * Tracks a set of Page2 buffers, each holding itemsPerBuffer elements, and counts the bytes of
 * those held in memory against the Settings size limit. Subclasses decide which buffer leaves
 * memory: they implement loadBuffer, reset and trimTo, and use initSwap, getSwapStream and
 * setUsedBytes to move buffer contents to a PagedArray and keep the count current. New buffer
 * contents come from createArray, which passes the current value to the element type's
 * ArrayCreator as the starting value. dispose releases the temp storage and the swap accessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.swap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4.ArrayHolderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays4.ArrayHolderFactory.ArrayCreator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage.PageAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage.TempFileStorage;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Keeps fixed-size buffers (one Page2 each) in memory and counts their bytes against the settings
 * size limit. Buffers that are swapped out go to paged temp storage, which is only created on
 * first use.
 */
public abstract class BufferCache implements IDisposable {
    /**
     * Element count of every buffer; multiplied by elementSize it gives the per-buffer byte size
     * used in all accounting.
     */
    private final int itemsPerBuffer;
    protected final Settings settings;
    /**
     * Guards only swap creation in initSwap; dispose synchronizes on this instead.
     */
    private final Object lock;
    private final Class<?> elementType;
    private final int elementSize;
    private TempFileStorage storage;
    private boolean initialized;
    private final ArrayCreator arrayHolder;
    /**
     * Starting value handed to the ArrayCreator for each new buffer array.
     */
    private Object value;
    private boolean modified;
    private Page2[] buffers;
    private PageAccessor swapStream;
    /**
     * Bytes currently counted as in memory; each resident buffer adds getBufferSizeBytes() plus
     * its getLastUsed().
     */
    private long usedBytes;

    protected BufferCache(Class<?> cls, Settings settings, Page2[] buffers, int i) {
        if (buffers == null) {
            throw new ArgumentNullException("buffers", "buffers array is null.");
        }
        this.elementType = cls;
        this.elementSize = ElementSize.sizeOf(this.elementType);
        this.settings = settings;
        this.buffers = buffers;
        this.itemsPerBuffer = i;
        this.lock = new Object();
        this.initialized = false;
        this.usedBytes = 0;
        this.arrayHolder = ArrayHolderFactory.createHolder(cls);
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final long getLength() {
        return this.settings.getSizeLimit();
    }

    /**
     * Lowering the limit below the counted bytes swaps out first. For example, with a limit of
     * 1000 and 800 used, a new value of 500 calls trimTo(500), while 900 only changes the limit.
     * Zero, negative or larger values are stored without trimming.
     */
    public final void setLength(long value) {
        if (value == getLength()) {
            return;
        }
        if ((value > 0) && (value < getLength())) {
            if (value < this.usedBytes) {
                trimTo(value);
            }
        }
        this.settings.setSizeLimit(value);
    }

    public final boolean isModified() {
        return this.modified;
    }

    public final void setModified(boolean value) {
        this.modified = value;
    }

    protected final int getBufferSizeBytes() {
        return this.itemsPerBuffer * this.elementSize;
    }

    protected final Page2[] getBuffers() {
        return this.buffers;
    }

    protected final PageAccessor getSwapStream() {
        return this.swapStream;
    }

    protected final long getUsedBytes() {
        return this.usedBytes;
    }

    protected final void setUsedBytes(long value) {
        this.usedBytes = value;
    }

    public final Page2 getBuffer(int bufferIndex) {
        checkBufferIndex(bufferIndex);
        return this.buffers[bufferIndex];
    }

    public abstract void loadBuffer(Page2 b2, int bufferIndex);

    /**
     * Only a buffer flagged loaded (swapOutOne sets this after writing it to swap) whose data is
     * null is reloaded; resident buffers are left as they are.
     */
    public final void ensureLoaded(Page2 b2, int bufferIndex) {
        if (b2.isLoaded() && b2.getData() == null) {
            loadBuffer(b2, bufferIndex);
        }
    }

    public final Object createArray() {
        return this.arrayHolder.createArray(this.itemsPerBuffer, this.value);
    }

    public abstract void reset();

    /**
     * Shrinking the array subtracts the bytes of each dropped buffer that still holds data, adding
     * getLastUsed() only for those flagged loaded. Any existing swap accessor is resized to one
     * buffer-sized slot per new entry.
     */
    public void setBuffers(Page2[] buffers) {
        if (buffers == null) {
            throw new ArgumentException("buffers", "buffers array is null.");
        }
        Page2[] oldBuffers = getBuffers();
        if (oldBuffers.length > buffers.length) {
            long removedBuffersSize = 0;
            for (int bufferIndex = buffers.length; bufferIndex < oldBuffers.length; bufferIndex++) {
                Page2 b2 = oldBuffers[bufferIndex];
                if (b2.getData() != null) {
                    if (b2.isLoaded()) {
                        removedBuffersSize += getBufferSizeBytes() + b2.getLastUsed();
                    } else {
                        removedBuffersSize += getBufferSizeBytes();
                    }
                }
            }
            this.usedBytes -= removedBuffersSize;
        }
        this.buffers = buffers;
        if (this.swapStream != null) {
            this.swapStream.setLength(getBufferSizeBytes() * (long) buffers.length);
        }
    }

    @Override
    public final void dispose() {
        TempFileStorage r = null;
        // The storage reference is taken and cleared under this object's monitor, so it is
        // disposed at most once, outside the lock.
        synchronized (this) {
            r = this.storage;
            this.storage = null;
        }
        if (r != null) {
            r.dispose();
        }
        // The swap accessor is released only when it implements IDisposable; otherwise the
        // reference is kept.
        if (this.swapStream instanceof IDisposable) {
            ((IDisposable)this.swapStream).dispose();
            this.swapStream = null;
        }
    }

    /**
     * Throws ArgumentOutOfRangeException for indices outside 0 to buffers.length - 1.
     */
    protected final void checkBufferIndex(int bufferIndex) {
        checkBuffers();
        if (bufferIndex < 0 || bufferIndex >= getBuffers().length) {
            throw new ArgumentOutOfRangeException("bufferIndex", "bufferIndex is out of range.");
        }
    }

    protected final void checkBuffers() {
        if (getBuffers() == null) {
            throw new NullReferenceException("buffers array is null.");
        }
    }

    protected abstract void trimTo(long maxLength);

    /**
     * Creates the PagedArray on first use, with one buffer-sized slot per buffer. After that the
     * initialized flag skips the lock, and the swapStream check inside the lock stops a second
     * creation when two calls race.
     */
    protected final void initSwap() {
        if (this.initialized) {
            return;
        }

        synchronized (this.lock) {
            if (this.swapStream != null) {
                return;
            }
            PagedArray ps = new PagedArray(this.elementType, this.settings, getBufferSizeBytes(), this.buffers.length);
            this.swapStream = ps.getAccessor();
            this.storage = ps.getStorage();
            this.initialized = true;
        }
    }
}
