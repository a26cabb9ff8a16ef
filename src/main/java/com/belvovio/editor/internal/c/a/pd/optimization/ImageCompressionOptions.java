package com.belvovio.editor.internal.c.a.pd.optimization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Settings for image optimization. The defaults leave images as they are: no compression, no
 * resizing, quality 100, maximum resolution 6000 and encoding Unchanged.
 */
public class ImageCompressionOptions {
    /**
     * Gets or sets the value for compress images property.
     */
    private boolean compressImages = false;
    private int imageQuality = 100;
    private int maxResolution = 6000;
    private int version = 0;
    private boolean resizeImages = false;
    private int encoding = ImageEncoding.Unchanged;
    
    /**
     * Gets or sets the value for compress images property.
     */
    public final boolean isCompressImages() {
        return compressImages;
    }
    public final void setCompressImages(boolean value) {
        compressImages = value;
    }
    
    /**
     * Gets or sets the value for resize images property.
     */
    public final boolean getResizeImages() {
        return resizeImages;
    }
    public final void setResizeImages(boolean value) {
        resizeImages = value;
    }
    
    /**
     * Gets or sets the value for image quality property.
     */
    public final int getImageQuality() {
        return imageQuality;
    }
    public final void setImageQuality(int value) {
        // Both bounds are inclusive, so 0 and 100 are accepted. A value such as -1 or 101 throws
        // and keeps the previous quality.
        if (value >= 0 && value <= 100)
        {
            imageQuality = value;
        }
        else
        {
            throw new ArgumentException("Image quality value must be in range [0...100]");
        }
    }
    
    /**
     * Get or set the value for maximum resolution property.
     */
    public final int getMaxResolution() {
        return maxResolution;
    }
    public final void setMaxResolution(int value) {
        // Any int is stored as given; image quality is the only range-checked property.
        maxResolution = value;
    }
    
    /**
     * Gets or sets version property.
     */
    public final int getVersion() {
        return version;
    }
    public final void setVersion(int value) {
        version = value;
    }
    
    /**
     * Gets or sets image encoding property.
     */
    public final int getEncoding() {
        return encoding;
    }
    public final void setEncoding(int value) {
        // Meant to hold one of the ImageEncoding constants, but the value is stored without a
        // check.
        encoding = value;
    }
}
