/*
 * Drives a sequence of tiles over a slice of an ArrayBase, handing each segment to a subclass to
 * wrap and later release. advance finishes the current tile through releaseTile and exits the
 * monitor held on its raw array. It then publishes the next tile to the shared region through
 * createTile while holding a monitor on that segment's raw array. The held monitor is also exited
 * on reset and during unmanaged-resource release.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Monitor2;

public abstract class ResourceBackedIterator<T> extends TileSource<T> {
    private final Iterator2<com.belvovio.editor.internal.imaging.internal.segments.ArraySegment> source;

    private final ArrayBase factory;
    /**
     * True while a tile is published; advance releases a tile only when this is set.
     */
    private boolean hasCurrent;
    /**
     * Object whose monitor is held, or null when none is.
     */
    private Object retained;

    protected ResourceBackedIterator(ArrayBase factory, GenericRegionIterator<T> region) {
        super(region);
        this.factory = factory;
        // Segments cover region.startOffset to region.endOffset and are walked backwards when the
        // region is reversed.
        this.source = factory.slice(region.startOffset, region.endOffset, region.isReversed).iterator();
    }

    @Override
    public final boolean advance() {
        if (this.hasCurrent) {
            this.releaseTile(this.source.next());
            this.releaseRetained();
            // A collection is requested after each release unless the factory reports itself
            // dirty.
            if (!this.factory.isDirty()) {
                GarbageCollector.collect();
            }
        }

        this.hasCurrent = this.source.hasNext();
        if (this.hasCurrent) {
            // hold a lock on the segment's raw array until it is released
            this.retain(this.source.next().getRawArray());

            this.region.setCurrent(this.createTile(this.source.next()));
        }

        return this.hasCurrent;
    }

    @Override
    public void reset() {
        this.releaseRetained();
        // Cleared so the next advance does not release a tile that was already abandoned.
        this.hasCurrent = false;
        this.region.setCurrent(null);
        this.source.reset();
    }

    @Override
    protected void releaseManagedResources() {
        this.source.dispose();
        super.releaseManagedResources();
    }

    @Override
    protected void releaseUnmanagedResources() {
        this.releaseRetained();
        super.releaseUnmanagedResources();
    }

    protected abstract ArraySegment<T> createTile(com.belvovio.editor.internal.imaging.internal.segments.ArraySegment tile);

    protected abstract void releaseTile(com.belvovio.editor.internal.imaging.internal.segments.ArraySegment tile);

    private void retain(Object o) {
        Monitor2.enter(o);
        this.retained = o;
    }

    /**
     * The null check makes repeated calls harmless, since reset and disposal can both run.
     */
    private void releaseRetained() {
        if (this.retained != null) {
            Monitor2.exit(this.retained);
            this.retained = null;
        }

    }
}
