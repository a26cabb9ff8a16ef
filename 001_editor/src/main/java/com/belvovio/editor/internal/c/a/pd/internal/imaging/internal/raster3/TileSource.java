package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;

/**
 * The tile strategy of a GenericRegionIterator: each advance sets the region's next tile as its
 * current one (through setCurrent); reset starts over.
 */
public abstract class TileSource<T> extends DisposableObject2 {
    /**
     * The iterator whose current tile this strategy sets.
     */
    protected final GenericRegionIterator<T> region;

    protected TileSource(GenericRegionIterator<T> region) {
        this.region = region;
    }

    /**
     * Moves to the next tile.
     *
     * @return false when there is no tile left
     */
    public abstract boolean advance();

    public abstract void reset();
}
