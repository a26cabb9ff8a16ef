package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Holds a frame dimension together with its width, height and depth.
 */
public final class FrameDimensionInfo implements IDisposable {
    private FrameDimension2 dimension;
    private int width;
    private int height;
    private int depth;

    /**
     * Gets frame dimension ID.
     */
    public FrameDimension2 getDimension() {
        return dimension;
    }

    @Deprecated
    public int getDepth() {
        return depth;
    }

    /**
     * Frame width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Frame height.
     */
    public int getHeight() {
        return height;
    }

    private void release(boolean disposing) {
    }

    /**
     * release holds no resources, so dispose does nothing and can be called any number of times.
     */
    @Override
    public void dispose() {
        release(true);
    }
}
