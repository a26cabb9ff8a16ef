/*
 * Base for scalers that turn a buffer of width by height packed PNG samples into a new byte array;
 * IsIndex marks palette data.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

abstract class PngImageDataScaler {
    protected final boolean IsIndex;
    protected final int height;
    protected final int width;

    protected PngImageDataScaler(int width, int height, boolean isIndex) {
        this.width = width;
        this.height = height;
        this.IsIndex = isIndex;
    }

    public abstract byte[] scaleBytes(byte[] bytes);

}
