package com.belvovio.editor.internal.imaging.tiff;

import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;

/**
 * Represents image frame.
 */
public class ImageFrame {
    
    /**
     * Left and top are kept but no getter in this class returns them.
     */
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private double horizontalResolution;
    private double verticalResolution;
    
    private boolean defaultResolution;
    
    
    public static ImageFrame ofResolution(int width, int height, double horizontalResolution, double verticalResolution) {
        return new ImageFrame(0, 0, width, height, horizontalResolution, verticalResolution);
    }
    
    /**
     * Resolution is pixels per inch of the EMU extent: right - left = 200 over widthEmu 1828800 (2
     * in) gives 100 DPI. A zero extent yields 0, which the constructor turns into the default.
     */
    public static ImageFrame ofPixels(int left, int top, int right, int bottom, int widthEmu, int heightEmu) {
        int width = right - left;
        int height = bottom - top;
        double horizontalResolution = widthEmu != 0 ? (width / UnitConverter.emuToInches(widthEmu)) : 0;
        double verticalResolution = heightEmu != 0 ? (height / UnitConverter.emuToInches(heightEmu)) : 0;
        return new ImageFrame(left, top, width, height, horizontalResolution, verticalResolution);
    }
    
    private ImageFrame(int left, int top, int width, int height, double horizontalResolution, double verticalResolution) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        
        //store resolution assumption
        if (horizontalResolution == 0 || verticalResolution == 0) {
            // If either axis is zero, both axes become 96 and the flag is set, so a known value on
            // the other axis is dropped as well.
            defaultResolution = true;
            this.horizontalResolution = 96;
            this.verticalResolution = 96;
        }
    }
    
    /**
     * Gets the width.
     * @return The width.
     */
    public final int getWidth() {
        return width;
    }
    
    /**
     * Gets the height.
     * @return The height.
     */
    public final int getHeight() {
        return height;
    }
    
    /**
     * Returns DPI after the 96 fallback, unlike getVerticalResolution, which returns points.
     */
    public final double getRawVerticalResolution() {
        return verticalResolution;
    }
    
    /**
     * Shows if the resolution is default or not.
     * @return true if the default resolution of 96 DPI is used.
     */
    public final boolean isDefaultResolution() {
        return defaultResolution;
    }
    
    /**
     * Gets the width of the frame in points at its horizontal resolution.
     * @return The width in points.
     */
    public final double getHorizontalResolution() {
        // Returns a length: 192 px at 96 DPI is 2 inches, or 144 points.
        return UnitConverter.pixelsToPointsAtDpi(width, horizontalResolution);
    }
    
    /**
     * Gets the height of the frame in points at its vertical resolution.
     * @return The height in points.
     */
    public final double getVerticalResolution() {
        return UnitConverter.pixelsToPointsAtDpi(height, verticalResolution);
    }
}
