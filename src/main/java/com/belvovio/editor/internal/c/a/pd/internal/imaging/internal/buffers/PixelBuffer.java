package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * <p>
 * Contains ARGB32 pixel buffer along with bounds of that area (ROI).
 * </p>
 * 
 */
public final class PixelBuffer extends CloneableBase {
    // fields
    private int[] pixels;
    /**
     * Final and owned by this buffer. The constructor and setBounds copy into it, so the caller's
     * rectangle is never kept, but getBounds returns this instance itself.
     */
    private final Rectangle2 bounds = new Rectangle2();

    /**
     * Initializes a new instance of the {@link PixelBuffer} class.
     */
    public PixelBuffer() {
    }

    /**
     * Initializes a new instance of the {@link PixelBuffer} class.
     * 
     * @param pixels
     *            The pixel buffer.
     * @param bounds
     *            The pixel buffer bounds.
     */
    public PixelBuffer(int[] pixels, Rectangle2 bounds) {
        this.pixels = pixels;
        bounds.CloneTo(this.bounds);
    }

    /**
     * Gets the pixel buffer.
     * 
     * @return The pixel buffer.
     */
    public int[] getPixels() {
        return this.pixels;
    }

    public void setPixels(int[] value) {
        this.pixels = value;
    }

    /**
     * Gets the pixel buffer bounds.
     * 
     * @return The pixel buffer bounds.
     */
    public Rectangle2 getBounds() {
        return this.bounds;
    }

    public void setBounds(Rectangle2 value) {
        value.CloneTo(this.bounds);
    }

    /**
     * Clones this buffer to specified instance.
     * 
     * @param instance
     *            The instance.
     */
    public void copyTo(PixelBuffer instance) {
        // Shallow copy: the pixel array is shared, so writes through either buffer show in both.
        // Only the bounds are copied.
        instance.pixels = this.pixels;
        this.bounds.CloneTo(instance.bounds);
    }

    /**
     * Creates a full copy of this image buffer.
     * 
     * @return Copy of this instance.
     */
    public PixelBuffer copy() {
        PixelBuffer instance = new PixelBuffer();
        this.copyTo(instance);
        return instance;
    }

    private boolean sameAs(PixelBuffer other) {
        // Pixels compare by array reference, so two buffers holding equal contents in separate
        // arrays are not equal.
        return this.pixels == other.pixels && this.bounds.equals(other.bounds);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof PixelBuffer)) {
            return false;
        }

        return this.sameAs(PixelBuffer.class.cast(obj));
    }

    @Override
    public int hashCode() {
        return (int) super.hashCode();
    }

    /**
     * Determines whether specified buffers are equal.
     * 
     * @param obj1
     *            The object 1.
     * @param obj2
     *            The object 2.
     * @return <c>true</c> if objects are equal; otherwise <c>false</c>.
     */
    public static boolean areEqual(PixelBuffer obj1, PixelBuffer obj2) {
        // obj1 must not be null; obj2 may be.
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((PixelBuffer) (PixelBuffer.class.cast(target)));
    }
}
