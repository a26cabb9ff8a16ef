package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Represents an array of pixels with a known bounds.
 */
public final class PixelRegion extends CloneableBase {
    /**
     * Gets or sets the pixels array.
     */
    private int[] pixels;

    /**
     * Gets the bounds of the pixels array.
     *
     * @return The bounds of the pixels array.
     */
    public Rectangle getBounds() {
        // Returns the region's own rectangle, not a copy, so changing the result changes this
        // region's bounds.
        return bounds;
    }

    /**
     * Sets the bounds of the pixels array.
     *
     * @param value The bounds of the pixels array.
     */
    public void setBounds(Rectangle value) {
        // The rectangle object held by this region is never replaced; value is passed to CloneTo
        // with that rectangle as the target. A null value throws before anything changes.
        value.CloneTo(bounds);
    }

    private final Rectangle bounds = new Rectangle();

    /**
     * Gets or sets the pixels array.
     *
     * @return The pixels array.
     */
    public int[] getPixels() {
        return pixels;
    }

    /**
     * Gets or sets the pixels array.
     *
     * @param value The pixels array.
     */
    public void setPixels(int[] value) {
        pixels = value;
    }

    public void copyTo(PixelRegion obj) {
        // Only the array reference is copied, so both regions share and see the same pixel data.
        obj.pixels = this.pixels;
        this.bounds.CloneTo(obj.getBounds());
    }

    /**
     * The new region shares this region's pixel array, so writes through either one show in both.
     */
    public PixelRegion duplicate() {
        PixelRegion item = new PixelRegion();
        this.copyTo(item);
        return item;
    }

    private boolean isEqual(PixelRegion obj) {
        // Pixels are compared by reference. Two regions whose separate arrays hold equal values
        // are not equal.
        return this.pixels == obj.pixels && (this.bounds.equals(obj.bounds));
    }

    /**
     * Initializes a new instance of the <see cref="PixelRegion"/> class.
     */
    public PixelRegion() {
    }

    /**
     * Initializes a new instance of the <see cref="PixelRegion"/> class.
     *
     * @param pixels The pixels array.
     * @param bounds The bounds of the image.
     */
    public PixelRegion(int[] pixels, Rectangle bounds) {
        this.pixels = pixels;
        bounds.CloneTo(this.bounds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelRegion)) {
            return false;
        }
        return isEqual((PixelRegion) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static boolean areEqual(PixelRegion pr1, PixelRegion pr2) {
        // pr1 must not be null. A null pr2 gives false because instanceof fails on null.
        return pr1.equals(pr2);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException when obj is not a PixelRegion.
        copyTo((PixelRegion) obj);
    }
}
