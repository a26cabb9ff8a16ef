/*
 * Pairs a raster image with the surface handle currently bound to it; the owner is fixed at
 * construction, while the handle can be replaced or cleared.
 */
package com.belvovio.editor.internal.pixels3;

/**
 * Holds the owner image and its current surface handle.
 */
public class RasterImageContext {

    private RasterImage2 owner;
    private RasterImageHandle surfaceHolder;

    public RasterImageContext(RasterImage2 owner) {
        this.setOwner(owner);
    }

    public final RasterImage2 getOwner() {
        return this.owner;
    }

    private void setOwner(RasterImage2 value) {
        this.owner = value;
    }

    public final RasterImageHandle getSurfaceHolder() {
        return this.surfaceHolder;
    }

    /**
     * A null holder makes the next getStateSurface call bind a ForwardingSurface.
     */
    public final void setSurfaceHolder(RasterImageHandle value) {
        this.surfaceHolder = value;
    }
}
