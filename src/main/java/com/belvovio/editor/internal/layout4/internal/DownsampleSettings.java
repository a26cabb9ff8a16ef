package com.belvovio.editor.internal.layout4.internal;

/**
 * The image downsampling settings handed to the PDF output: whether images are downsampled, the
 * target resolution, and the resolution above which an image is downsampled (both in DPI).
 */
public final class DownsampleSettings {
    private boolean downsampleImages;
    private int resolution;
    private int resolutionThreshold;

    public void setDownsampleImages(boolean value) {
        this.downsampleImages = value;
    }

    public void setResolution(int value) {
        this.resolution = value;
    }

    public void setResolutionThreshold(int value) {
        this.resolutionThreshold = value;
    }
}
