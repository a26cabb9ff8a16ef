/*
 * Records an image's pixel dimensions and stored resolution and converts pixels to millipoints
 * using the system dpi given at construction. The factor mptPerPixel is fixed then, so
 * setPixelSize changes the millipoint sizes while setResolution does not affect them.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class ImageSize2 {
    private int pixelWidth;
    private int pixelHeight;
    private int pixelOffset;
    private double horizontalResolution;
    private double verticalResolution;
    /**
     * Whole millipoints per pixel, computed once from the system dpi.
     */
    private int mptPerPixel;

    /**
     * Example: a system dpi of 96 gives 72000 / 96 = 750 millipoints per pixel, so a
     * 100-pixel-wide image is 75000 mpt wide.
     */
    public ImageSize2(int pixelWidth, int pixelHeight, double horizontalResolution, double verticalResolution, float systemDpi) {
        this.setPixelSize(pixelWidth, pixelHeight);
        this.setResolution(horizontalResolution, verticalResolution);
        // millipoints per pixel at the given system resolution
        this.mptPerPixel = TypeHelper.toInt(Float.valueOf(72000.0F / systemDpi), 13);
    }

    public final void setPixelSize(int pixelWidth, int pixelHeight) {
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
    }

    public final void setResolution(double horizontalResolution, double verticalResolution) {
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    public final int getPixelOffset() {
        return this.pixelOffset;
    }

    public final int getPixelWidth() {
        return this.pixelWidth;
    }

    public final int getPixelHeight() {
        return this.pixelHeight;
    }

    /**
     * Plain int multiplication, which wraps on overflow for very large pixel counts.
     */
    public final int getWidthMpt() {
        return this.pixelWidth * this.mptPerPixel;
    }

    public final int getHeightMpt() {
        return this.pixelHeight * this.mptPerPixel;
    }

    public final double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public final double getVerticalResolution() {
        return this.verticalResolution;
    }

    @Override
    public String toString() {
        // Lists the millipoint size first, then in parentheses the pixel size and the stored
        // resolution, e.g. 75000x60000 mpt for 100x80 px at a system dpi of 96.
        TextBuilder2 builder = new TextBuilder2();
        builder.append("Size: ");
        builder.appendInt(this.getWidthMpt()).append('x').appendInt(this.getHeightMpt()).append(" mpt");
        builder.append(" (");
        builder.appendInt(this.getPixelWidth()).append('x').appendInt(this.getPixelHeight()).append(" px");
        builder.append(" at ").append(this.getHorizontalResolution()).append('x').append(this.getVerticalResolution());
        builder.append(" dpi");
        builder.append(")");
        return builder.toString();
    }
}
