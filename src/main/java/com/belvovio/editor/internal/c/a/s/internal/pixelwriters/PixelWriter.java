/*
 * Base for writers that fill a BufferedImage's raster; write just forwards to writeRows.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import java.awt.image.BufferedImage;

public abstract class PixelWriter {
    public final int width;

    public final int height;

    protected final BufferedImage image;

    protected PixelWriter(int width, int height, BufferedImage image) {
        // The fields take the arguments swapped: width holds the row count and height the pixels
        // per row, as the subclass loops expect.
        this.width = height;
        this.height = width;
        this.image = image;
    }

    public void write(byte[][] bytes, int scanLineSize) {
        writeRows(bytes, scanLineSize);
    }

    protected abstract void writeRows(byte[][] bytes, int scanLineSize);
}
