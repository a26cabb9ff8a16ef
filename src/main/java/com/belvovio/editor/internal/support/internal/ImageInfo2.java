package com.belvovio.editor.internal.support.internal;

/**
 * The size of an image in pixels and its resolution in dots per inch. An image that states no
 * resolution is taken at 96 dpi and says so with isResolutionUnknown.
 */
public class ImageInfo2 {

    static final double DEFAULT_RESOLUTION = 96.0;

    private final int pixelWidth;
    private final int pixelHeight;
    private final double horizontalResolution;
    private final double verticalResolution;
    private final boolean resolutionUnknown;

    ImageInfo2(int pixelWidth, int pixelHeight, double horizontalResolution, double verticalResolution) {
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.resolutionUnknown = !(horizontalResolution > 0) || !(verticalResolution > 0);
        this.horizontalResolution = this.resolutionUnknown ? DEFAULT_RESOLUTION : horizontalResolution;
        this.verticalResolution = this.resolutionUnknown ? DEFAULT_RESOLUTION : verticalResolution;
    }

    public static ImageInfo2 create(int pixelWidth, int pixelHeight, double resolution) {
        return new ImageInfo2(pixelWidth, pixelHeight, resolution, resolution);
    }

    public int getWidth() {
        return this.pixelWidth;
    }

    public int getHeight() {
        return this.pixelHeight;
    }

    public int getPixelWidth() {
        return this.pixelWidth;
    }

    public int getPixelHeight() {
        return this.pixelHeight;
    }

    public double getHorizontalResolution() {
        return this.horizontalResolution;
    }

    public double getVerticalResolution() {
        return this.verticalResolution;
    }

    public boolean isResolutionUnknown() {
        return this.resolutionUnknown;
    }

    /** The width in points (1/72 inch) at the image's resolution. */
    public double getWidthPoints() {
        return this.pixelWidth * 72.0 / this.horizontalResolution;
    }

    /** The height in points (1/72 inch) at the image's resolution. */
    public double getHeightPoints() {
        return this.pixelHeight * 72.0 / this.verticalResolution;
    }
}
