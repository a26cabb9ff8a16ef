package com.belvovio.editor.internal.c.a.i.internal.model;

/**
 * The pixel bytes of an image as RasterImage2.toImageData returns them: the packed samples, an
 * optional alpha mask, whether that mask is needed (the image has non-opaque pixels), the
 * bitmap type (0 colour, 1 indexed, 2 bilevel) and the bits per component.
 */
public class PixelData {
    private final byte[] data;
    private final byte[] mask;
    private final boolean alpha;
    private final int bitmapType;
    private final int bitsPerComponent;

    public PixelData(byte[] data, byte[] mask, boolean alpha, int bitmapType, int bitsPerComponent) {
        this.data = data;
        this.mask = mask;
        this.alpha = alpha;
        this.bitmapType = bitmapType;
        this.bitsPerComponent = bitsPerComponent;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * Whether the alpha mask is needed, i.e. some pixel is not fully opaque.
     */
    public boolean hasAlpha() {
        return this.alpha;
    }
}
