/*
 * Base for converters that write planar component bytes into a BufferedImage of the given width
 * and height. convert delegates straight to convertRows, whose step argument is the row stride of
 * the component arrays.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import java.awt.image.BufferedImage;

public abstract class PixelConverter {

    public final int width;
    public final int height;

    protected final BufferedImage image;

    protected PixelConverter(int width, int height,  BufferedImage image) {
        this.width = width;
        this.height = height;
        this.image = image;
    }

    public void convert(byte[][] components, int step) {
        convertRows(components, step);
    }

    protected abstract void convertRows(byte[][] components, int step);
}
