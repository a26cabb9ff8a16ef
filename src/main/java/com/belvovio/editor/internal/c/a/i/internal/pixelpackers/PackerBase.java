package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import java.awt.image.BufferedImage;

/**
 * Base of the packers that turn decoded component planes (one byte array per component) into the
 * pixels of the target image. A subclass writes width x height pixels in packRows; the planes hold
 * lineStride samples per row, of which the first width are used.
 */
public abstract class PackerBase {
    protected final int width;
    protected final int height;
    protected final BufferedImage target;

    protected PackerBase(int width, int height, BufferedImage target) {
        this.width = width;
        this.height = height;
        this.target = target;
    }

    /** Packs the planes into the target image. */
    public void pack(byte[][] pixels, int lineStride) {
        packRows(pixels, lineStride);
    }

    protected abstract void packRows(byte[][] pixels, int lineStride);
}
