package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

/**
 * Base for regions whose size comes from subclasses. The pixel source can be swapped, with hooks
 * run around the change.
 */
public abstract class ImageRegion extends StreamImage {
    /**
     * Initializes a new instance of the  class.
     */
    protected ImageRegion() {
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param source Source.
     */
    protected ImageRegion(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping source) {
        this.source = source;
    }

    /**
     * Gets the bounding rectangle of this region.
     *
     * @return Rectangle.
     */
    public Rectangle2 getBounds() {
        // The bounds always start at (0, 0) and take the region's own size. Throws
        // ObjectDisposedException after dispose.
        this.checkNotDisposed();
        return new Rectangle2(Point2.getEmpty().copy(), getSize().copy());
    }

    private ImageRegion parent;

    /**
     * Gets the parent region.
     *
     * @return Parent region.
     */
    public ImageRegion getParent() {
        return parent;
    }

    /**
     * Returns the height of this region.
     *
     * @return Int.
     */
    public abstract int getHeight();

    private boolean enabled = true;

    private com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping source;

    public com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping getSource() {
        return source;
    }

    public void setSource(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping value) {
        // Compares by identity, so assigning the same instance runs no hooks. onSourceChanging
        // runs while getSource still returns the old value. If it throws, the source is left
        // unchanged.
        if (source != value) {
            com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping oldSource = source;
            this.onSourceChanging(oldSource, value);
            source = value;
            this.onSourceChanged(oldSource, value);
        }
    }

    /**
     * Gets the size of this region.
     *
     * @return Size.
     */
    public Size2 getSize() {
        // Throws ObjectDisposedException once the region is disposed.
        this.checkNotDisposed();
        return new Size2(getWidth(), getHeight());
    }

    /**
     * Returns the width of this region.
     *
     * @return int.
     */
    public abstract int getWidth();

    /**
     * Gets a value indicating whether the instance supports transparency.
     *
     * @return Boolean.
     */
    public boolean supportsTransparency() {
        return false;
    }

    /**
     * Returns backgorund color.
     *
     * @return Background color.
     */
    public int getBackgroundColor() {
        // Opaque white as an ARGB int (0xFFFFFFFF).
        return Color.WHITE.getRGB();
    }

    /**
     * Limits a given rectangle to a square of specified size.
     *
     * @param rect   Rectangle to clip
     * @param width  Max width
     * @param height Max height.
     * @return Rectangle.
     */
    public static Rectangle2 clipToSize(Rectangle2 rect, int width, int height) {
        // Clips to (0, 0, |width|, |height|), so negative limits act as positive. For example,
        // (-5,-5,20,20) within 10x10 gives (0,0,10,10). No overlap, or only touching edges, leaves
        // zero area and throws ArgumentException.
        Rectangle2 result = Rectangle2.intersect(rect.copy(), new Rectangle2(new Point2(), new Size2(MathHelper.abs(width), MathHelper.abs(height)))).copy();
        if (result.getWidth() <= 0 || result.getHeight() <= 0) {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }

        return result;
    }

    /**
     * Limits a given rectangle to a square of specified size with arguments check.
     *
     * @param rect   Rectangle to clip
     * @param pixels Pixels data
     * @param width  Max width
     * @param height Max height.
     * @return Rectangle.
     */
    public static Rectangle2 clipToSizeChecked(Rectangle2 rect, int[] pixels, int width, int height) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        Rectangle2 result = clipToSize(rect.copy(), width, height).copy();
        // The array must hold at least width*height of the clipped rectangle; a longer array is
        // accepted. A clipped 10x10 area needs at least 100 entries.
        if (pixels.length < result.getWidth() * result.getHeight()) {
            throw new ArgumentException(StringHelper.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.", new Object[]{(result.getWidth() * result.getHeight()), pixels.length}));
        }

        return result;
    }

    public void setParent(ImageRegion value) {
        // The parent is only referenced here and is not disposed with this region.
        parent = value;
    }

    protected Rectangle2 clipToOwnSize(Rectangle2 rect) {
        // Uses the subclass's getWidth and getHeight; it does not check for disposal itself.
        return clipToSize(rect.copy(), getWidth(), getHeight());
    }

    /**
     * Method invoked when the source has been changed.
     *
     * @param oldSource Old source.
     * @param newSource New source.
     */
    protected void onSourceChanged(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping oldSource, com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping newSource) {
    }

    /**
     * Method invoked when the source is going to be changed.
     *
     * @param oldSource Old source.
     * @param newSource New source.
     */
    protected void onSourceChanging(com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping oldSource, com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping newSource) {
    }

    /**
     * Releases the managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // Only drops the references; neither the parent nor the source is disposed here.
        parent = null;
        source = null;
        super.releaseManagedResources();
    }
}
