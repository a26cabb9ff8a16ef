package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

/**
 * An image leaf of the render tree: the image's bytes drawn in a box given by its origin (a packed
 * point) and its size (a packed width and height).
 */
public class GlyphBox extends ShapeElement2 {
    private final long origin;
    private final long size;
    private final byte[] imageBytes;
    private boolean clipped;

    public GlyphBox(long origin, long size, byte[] imageBytes) {
        this.origin = origin;
        this.size = size;
        this.imageBytes = imageBytes;
    }

    public final long getOrigin() {
        return this.origin;
    }

    public final long getSizeValue() {
        return this.size;
    }

    public final byte[] getImageBytes() {
        return this.imageBytes;
    }

    /** The box the image is drawn in. */
    public final RectF getRect() {
        // Packed pairs hold the first value in the low 32 bits and the second in the high 32 bits.
        return new RectF(Float.intBitsToFloat((int) this.origin), Float.intBitsToFloat((int) (this.origin >>> 32)),
                Float.intBitsToFloat((int) this.size), Float.intBitsToFloat((int) (this.size >>> 32)));
    }

    public final RectF getBounds() {
        return getRect();
    }

    /** Whether the image is clipped to its box. */
    public final boolean isClipped() {
        return this.clipped;
    }

    public final void setClipped(boolean value) {
        this.clipped = value;
    }

    @Override
    public void accept(RenderVisitor visitor) throws Exception {
        visitor.visitImage(this);
    }

    @Override
    public ShapeElement2 copy() {
        GlyphBox result = new GlyphBox(this.origin, this.size, this.imageBytes);
        copyTo(result);
        result.clipped = this.clipped;
        return result;
    }
}
