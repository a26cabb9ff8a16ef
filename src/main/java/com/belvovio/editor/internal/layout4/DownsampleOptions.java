package com.belvovio.editor.internal.layout4;

/**
 * Provides options that control the downsampling of images.
 */
public class DownsampleOptions {
    /**
     * Gets or sets a value indicating whether to downsample images.
     * <p>
     * The default value is <c>true</c>.
     */
    private boolean downsampleImages = true;

    /**
     * Gets or sets a value indicating whether to downsample images.
     * <p>
     * The default value is <c>true</c>.
     */

    public boolean getDownsampleImages() {
        return this.downsampleImages;
    }

    /**
     * Gets or sets a value indicating whether to downsample images.
     * <p>
     * The default value is <c>true</c>.
     */

    public void setDownsampleImages(boolean value) {
        this.downsampleImages = value;
    }

    /**
     * Gets or sets the resolution, in DPI, to which an image is downsampled if the image's resolution is higher
     * than {@link #getResolutionThreshold()}.
     * <p>
     * The default value is 220.
     */
    private int resolution = 220;

    /**
     * Gets or sets the resolution, in DPI, to which an image is downsampled if the image's resolution is higher
     * than {@link #getResolutionThreshold()}.
     * <p>
     * The default value is 220.
     */

    public int getResolution() {
        return this.resolution;
    }

    /**
     * Gets or sets the resolution, in DPI, to which an image is downsampled if the image's resolution is higher
     * than {@link #getResolutionThreshold()}.
     * <p>
     * The default value is 220.
     */

    public void setResolution(int value) {
        // Zero and negative resolutions throw, so 1 is the smallest accepted value. The field
        // keeps its previous value when the check fails.
        if (value <= 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" +
                                                       "Parameter name: value");
        }
        this.resolution = value;
    }

    /**
     * Gets or sets a minimum resolution, in DPI. Images whose resolution is higher than this value are
     * downsampled by {@link #getResolution()}.
     * <p>
     * The default value is 0.
     */
    private int resolutionThreshold;

    /**
     * Gets or sets a minimum resolution, in DPI. Images whose resolution is higher than this value are
     * downsampled by {@link #getResolution()}.
     * <p>
     * The default value is 0.
     */

    public int getResolutionThreshold() {
        return this.resolutionThreshold;
    }

    /**
     * Gets or sets a minimum resolution, in DPI. Images whose resolution is higher than this value are
     * downsampled by {@link #getResolution()}.
     * <p>
     * The default value is 0.
     */

    public void setResolutionThreshold(int value) {
        // Unlike resolution, 0 is accepted here and is also the default. Only negative values
        // throw.
        if (value < 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\n" +
                                                       "Parameter name: value");
        }
        this.resolutionThreshold = value;
    }

    /**
     * Copies these options into a new DownsampleSettings instance.
     */
    final com.belvovio.editor.internal.layout4.internal.DownsampleSettings toSettings() {
        // Each call builds a fresh settings object from the current values. Later setter calls on
        // these options do not reach settings returned earlier.
        com.belvovio.editor.internal.layout4.internal.DownsampleSettings settings =
                new com.belvovio.editor.internal.layout4.internal.DownsampleSettings();
        settings.setDownsampleImages(getDownsampleImages());
        // Resolution and threshold are copied as they are. Nothing requires one to exceed the
        // other, so resolution 220 with threshold 300 passes through unchanged.
        settings.setResolution(getResolution());
        settings.setResolutionThreshold(getResolutionThreshold());
        return settings;
    }
}
