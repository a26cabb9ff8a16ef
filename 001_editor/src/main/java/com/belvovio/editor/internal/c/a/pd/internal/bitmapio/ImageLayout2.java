/*
 * Describes a pixel rectangle with its horizontal and vertical resolution, built through static
 * factories that take a size, two corners, or two corners plus dpi values. The constructor
 * replaces a missing resolution with 96 in both directions and records that it did so. The getters
 * derive right and bottom edges and convert width and height to inches and other units through
 * UnitConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

public class ImageLayout2 {
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    /**
     * Not final because the constructor may overwrite both resolutions with the 96 fallback.
     */
    private double horizontalResolution;
    private double verticalResolution;
    /**
     * True only when the constructor applied the fallback, which lets callers tell a real 96 from
     * a missing value.
     */
    private boolean defaultResolution;

    public static ImageLayout2 empty() {
        return new ImageLayout2(0, 0, 0, 0, 0.0, 0.0);
    }

    public static ImageLayout2 ofSize(int width, int height, double horizontalResolution, double verticalResolution) {
        return new ImageLayout2(0, 0, width, height, horizontalResolution, verticalResolution);
    }

    public static ImageLayout2 fromCorners(int left, int top, int right, int bottom, double horizontalResolution, double verticalResolution) {
        // Width and height are right minus left and bottom minus top with no check, so reversed
        // corners give negative sizes.
        return new ImageLayout2(left, top, right - left, bottom - top, horizontalResolution, verticalResolution);
    }

    public static ImageLayout2 fromCornersWithDpi(int left, int top, int right, int bottom, int horizontalDpi, int verticalDpi) {
        int width = right - left;
        int height = bottom - top;
        // A zero dpi yields a 0.0 resolution, which the constructor then replaces with the
        // fallback.
        double horizontalResolution = horizontalDpi != 0 ? (width / UnitConverter.pointsToInches(horizontalDpi)) : 0.0;
        double verticalResolution = verticalDpi != 0 ? (height / UnitConverter.pointsToInches(verticalDpi)) : 0.0;
        return new ImageLayout2(left, top, width, height, horizontalResolution, verticalResolution);
    }

    private ImageLayout2(int left, int top, int width, int height, double horizontalResolution, double verticalResolution) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        // A missing resolution falls back to 96 dpi in both directions
        if (horizontalResolution == 0.0 || verticalResolution == 0.0) {
            this.defaultResolution = true;
            this.horizontalResolution = 96.0;
            this.verticalResolution = 96.0;
        }
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return getLeft() + getWidth();
    }

    public int getBottom() {
        return getTop() + getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    public boolean isDefaultResolution() {
        return defaultResolution;
    }

    public double getWidthInches() {
        return UnitConverter.pixelsToInches(width, horizontalResolution);
    }

    public double getHeightInches() {
        return UnitConverter.pixelsToInches(height, verticalResolution);
    }

    /**
     * Goes through inches first, using the stored and possibly fallback resolution, then converts
     * the result with inchesToEmu.
     */
    public int getWidthPixels() {
        return UnitConverter.inchesToEmu(getWidthInches());
    }

    public int getHeightPixels() {
        return UnitConverter.inchesToEmu(getHeightInches());
    }

    public int getScaledWidth() {
        return UnitConverter.scaleByResolution(getWidth(), getHorizontalResolution());
    }

    public int getScaledHeight() {
        return UnitConverter.scaleByResolution(getHeight(), getVerticalResolution());
    }

    public Extent getSize() {
        return new Extent(width, height);
    }
}
