package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.i.internal.segments.Segment;
import com.belvovio.editor.internal.bundled.imaging.core.system.Threading.Monitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * Pixel data enumerator base.
 * Converts array segments to pixel data blocks.
 *
 * @param <T> Pixel data type.
 */
public abstract class PixelEnumeratorBase<T> extends DisposableEnumerator<T> {
    /**
     * Walks the owner's range of the array segment by segment and holds a monitor on each
     * segment's source object while its block is the owner's current one.
     */
    private final ArrayBase source;
    private final IGenericEnumerator<Segment> enumerator;
    private boolean hasCurrent;
    private Object lockedObject;

    /**
     * Initializes a new instance of the {@link PixelEnumeratorBase&lt;T&gt;} class.
     */
    protected PixelEnumeratorBase(ArrayBase source, PixelDataEnumerator<T> owner) {
        super(owner);

        this.source = source;
        this.enumerator = source.enumerateRange(owner.offset, owner.length, owner.readOnly).iterator();
    }

    @Override
    public final boolean moveNext() {
        // The previous block is released before its lock is dropped, so any write-back runs under
        // the lock. next() here must still yield that previous segment.
        if (this.hasCurrent) {
            this.releaseBlock(this.enumerator.next());
            this.unlockObject();
            if (!this.source.isSelfIndexed()) {
                GC.collect();
            }
        }

        // Both next() calls below must yield the same segment. The lock is taken before the block
        // is built, so any copying runs under it.
        this.hasCurrent = this.enumerator.hasNext();
        if (this.hasCurrent) {
            this.lockObject(this.enumerator.next().getSource());
            this.owner.setCurrent(this.createBlock(this.enumerator.next()));
        }

        return this.hasCurrent;
    }

    @Override
    public void reset() {
        this.unlockObject();
        this.hasCurrent = false;
        this.owner.setCurrent(null);
        this.enumerator.reset();
    }

    @Override
    protected void releaseManagedResources() {
        this.enumerator.dispose();
        super.releaseManagedResources();
    }

    @Override
    protected void releaseUnmanagedResources() {
        this.unlockObject();
        super.releaseUnmanagedResources();
    }

    /**
     * Creates the new pixel data block from the low-level segment information.
     *
     * @param segment Source data segment.
     * @return The {@link BufferSegment&lt;T&gt;} value.
     */
    protected abstract BufferSegment<T> createBlock(Segment segment);

    /**
     * Releases the pixel data block.
     *
     * @param segment Source block segment.
     */
    protected abstract void releaseBlock(Segment segment);

    /**
     * lockedObject is set only after enter returns, so unlockObject never exits a monitor that was
     * not entered.
     */
    private void lockObject(Object value) {
        Monitor.enter(value);
        this.lockedObject = value;
    }

    /**
     * Safe to call repeatedly: the field is cleared after exit, so reset and disposal can both
     * call it.
     */
    private void unlockObject() {
        Object value = this.lockedObject;
        if (value != null) {
            Monitor.exit(value);
            this.lockedObject = null;
        }
    }
}
