package com.belvovio.editor.options;

import com.belvovio.editor.formats.PresentationFormats;

/**
 * Class PresentationSaveOptions represents presentation save options.
 */
public final class PresentationSaveOptions implements ISaveOptions {
    /**
     * Initializes a new instance of the <see cref = "PresentationSaveOptions" /> class. <br>
     * Default <b>OutputFormat</b> is: <b>Pptx</b>
     */
    public PresentationSaveOptions() {
        // Both constructors go through setOutputFormat, which performs no null check.
        this.setOutputFormat(PresentationFormats.Pptx);
    }

    /**
     * Initializes a new instance of the <see cref = "PresentationSaveOptions" /> class.
     *
     * @param outputFormat Selected output format.
     */
    public PresentationSaveOptions(PresentationFormats outputFormat) {
        this.setOutputFormat(outputFormat);
    }

    private String password;

    /**
     * Gets optional user-defined password to access resultant presentation file.
     * If this property value is an empty or NULL string, no password will be set for the result file.
     */
    public final String getPassword() {
        return password;
    }

    /**
     * Sets optional user-defined password to access resultant presentation file.
     * If this property value is an empty or NULL string, no password will be set for the result file.
     */
    public final void setPassword(String value) {
        password = value;
    }

    /**
     * Defaults to 0, which means all slides according to the comments below. No range check is
     * made.
     */
    private int slideNumber;

    /**
     * Gets the number of slides to save. <br>
     * The default value is  0, which means to save all slides.
     */
    public final int getSlideNumber() {
        return slideNumber;
    }

    /**
     * Sets the number of slides to save. <br>
     * The default value is 0, which means to save all slides.
     */
    public final void setSlideNumber(int value) {
        slideNumber = value;
    }

    /**
     * Defaults to false.
     */
    private boolean insertAsNewSlide;

    /**
     * Gets a value indicating whether the new slide with the original slide's source content
     * should be inserted into presentation instead of appending the content directly
     * to the original slide.
     * <br>The default value is <b>False</b>.
     */
    public final boolean getInsertAsNewSlide() {
        return insertAsNewSlide;
    }

    /**
     * Sets a value indicating whether the new slide with the original slide's source content
     * should be inserted into presentation instead of appending the content directly
     * to the original slide.<br>
     * The default value is <b>False</b>.
     */
    public final void setInsertAsNewSlide(boolean value) {
        insertAsNewSlide = value;
    }

    /**
     * Set by both constructors; Pptx is used when none is given.
     */
    private PresentationFormats outputFormat;

    /**
     * Gets the Output presentation format. <br>
     * The default is Pptx.
     */
    public final PresentationFormats getOutputFormat() {
        return outputFormat;
    }

    /**
     * Sets the Output presentation format.
     */
    public final void setOutputFormat(PresentationFormats value) {
        outputFormat = value;
    }

    /**
     * Defaults to null. The setter stores the caller's array reference, so later edits to that
     * array affect these options.
     */
    private int[] slideNumbersToDelete;

    /**
     * Gets the regular Integer array property which stores the list of indexes of slides to delete.
     * <br>
     * If you want to delete from your original presentation just a few pages of slides,
     * you can set their indexes to the property and all these pages of slides will be deleted from the output presentation file.
     * <pre>
     * saveOptions.setSlideNumbersToDelete(new int[]{1}); // delete 1-st slide from output presentation
     * </pre>
     */
    public final int[] getSlideNumbersToDelete() {
        return slideNumbersToDelete;
    }

    /**
     * Sets the regular Integer array property which stores the list of indexes of slides to delete.
     * <br>
     * If you want to delete from your original presentation just a few pages of slides,
     * you can set their indexes to the property and all these pages of slides will be deleted from the output presentation file.
     * <pre>
     * saveOptions.setSlideNumbersToDelete(new int[]{1}); // delete 1-st slide from output presentation
     * </pre>
     */
    public final void setSlideNumbersToDelete(int[] value) {
        // No copy or validation takes place: duplicates and out-of-range indexes are stored as
        // given.
        slideNumbersToDelete = value;
    }
}
