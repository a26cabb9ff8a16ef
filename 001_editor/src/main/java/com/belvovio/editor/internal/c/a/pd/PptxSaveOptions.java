package com.belvovio.editor.internal.c.a.pd;

/**
 * Represents a class for possible save options of PPTX document.
 */
public class PptxSaveOptions extends UnifiedSaveOptions {
    private boolean slidesAsImages;

    private boolean separateImages;

    /**
     * 192 is the default resolution; the setter accepts any value without validation.
     */
    private int imageResolution = 192;

    private boolean optimizeTextBoxes;

    /**
     * Null means no custom progress handler has been set.
     */
    private ConversionProgressEventHandler customProgressHandler = null;

    /**
     * Initializes a new instance of the PptxSaveOptions class.
     */
    public PptxSaveOptions() {
        // Sets the format in the constructor, so every instance identifies as PPTX without the
        // caller setting it.
        this.saveFormat = SaveFormat.Pptx;
    }

    /**
     * If this parameter is setting as 'true', every page of the source PDF document will be converted into a PowerPoint
     * slide with image inside. Default is 'false'.
     */
    public boolean getSlidesAsImages() {
        return this.slidesAsImages;
    }

    public void setSlidesAsImages(final boolean value) {
        this.slidesAsImages = value;
    }

    /**
     * Sets pptx image resolution for pptx saving. The default value is 192.
     */
    public final int getImageResolution() {
        return this.imageResolution;
    }

    public final void setImageResolution(final int value) {
        // Stored as given; zero or negative values are not rejected here.
        this.imageResolution = value;
    }

    /**
     * Gets a value indicating whether separate images should be created. The default value is False.
     */
    public boolean getSeparateImages() {
        return this.separateImages;
    }

    public void setSeparateImages(final boolean value) {
        this.separateImages = value;
    }

    /**
     * Gets or sets a value indicating whether optimization of text boxes is enabled. The default value is false.
     */
    public final boolean isOptimizeTextBoxes() {
        return this.optimizeTextBoxes;
    }

    public final void setOptimizeTextBoxes(final boolean value) {
        this.optimizeTextBoxes = value;
    }

    /**
     * Gets or sets the custom progress report handler for saving.
     */
    public final UnifiedSaveOptions.ConversionProgressEventHandler getCustomProgressHandler() {
        return this.customProgressHandler;
    }

    /**
     * Sets the custom progress report handler for saving.
     */
    public final void setCustomProgressHandler(final UnifiedSaveOptions.ConversionProgressEventHandler value) {
        this.customProgressHandler = value;
    }
}
