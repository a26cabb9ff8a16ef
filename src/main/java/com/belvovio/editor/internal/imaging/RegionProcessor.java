package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Color;

/**
 * Provides common logic for partial image processing, storing, loading etc
 */
public abstract class RegionProcessor extends ImageEncoder {
    private boolean enabled = true;
    private FilterSource colorModel;
    private RegionProcessor parent;
    private int backgroundRgb = Color.WHITE.getRGB();

    protected RegionProcessor() {
    }

    protected RegionProcessor(FilterSource colorModel) {
        this.colorModel = colorModel;
    }

    public Rectangle2 getBounds() {
        throwIfDisposed();
        return new Rectangle2(Point2.getEmpty().copy(), getSize().copy());
    }

    public RegionProcessor getParent() {
        return parent;
    }

    public abstract int getHeight();

    public FilterSource getColorModel() {
        return colorModel;
    }

    public void setColorModel(FilterSource value) {
        if (colorModel != value) {
            FilterSource oldValue = colorModel;
            onColorModelChanging(oldValue, value);
            colorModel = value;
            onColorModelChanged(oldValue, value);
        }
    }

    protected void onColorModelChanging(FilterSource oldModel, FilterSource newModel) {
    }

    protected void onColorModelChanged(FilterSource oldModel, FilterSource newModel) {
    }

    public Size2 getSize() {
        throwIfDisposed();
        return new Size2(getWidth(), getHeight());
    }

    public abstract int getWidth();

    /**
     * Returns value, indicating whether this processor can store pixels directly without loading whole raster in memory.
     *
     * <returns>Returns true, if can.</returns>
     */
    public boolean supportsPartialProcessing() {
        return false;
    }

    @Override
    protected void releaseManaged() {
        parent = null;
        colorModel = null;
        super.releaseManaged();
    }

    /**
     * Gets a value, indicating background (transparent pixels) color to use. Default color is white.
     */
    public int getBackgroundRgb() {
        return backgroundRgb;
    }

    public void setBackgroundRgb(int value) {
        backgroundRgb = value;
    }

    /**
     * Method calculates intersections of current area to process with image bounds.
     *
     */
    public static Rectangle2 intersectWithImage(Rectangle2 areaToProcess, int imageWidth, int imageHeight) {
        Rectangle2 area = Rectangle2
                .intersect(areaToProcess.copy(), new Rectangle2(new Point2(), new Size2(MathHelper.abs(imageWidth), MathHelper.abs(imageHeight)))).copy();
        if (area.getWidth() > 0 && area.getHeight() > 0) {
            return area;
        }

        throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
    }

    /**
     * Method checks pixel array for validity. If pixels array is null or a rectangle is invalid or out of bound then exception is
     * thrown.
     *
     */
    public static Rectangle2 validatePixelBuffer(Rectangle2 rect, int[] pixels, int dataWidth,
                                                 int dataHeight) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        Rectangle2 area = intersectWithImage(rect.copy(), dataWidth, dataHeight).copy();
        if (pixels.length < (area.getWidth() * area.getHeight())) {
            String message = StringHelper.format(
                    "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[]{area.getWidth() * area.getHeight(), pixels.length});
            throw new ArgumentException(message);
        }

        return area;
    }

    public void setParent(RegionProcessor value) {
        parent = value;
    }

    protected Rectangle2 getProcessingArea(Rectangle2 rect) {
        //Allow get rectangle of any size even with negative components. intersect with image bounds
        return intersectWithImage(rect.copy(), getWidth(), getHeight());
    }
}
