/*
 * Holds the inputs for one watermarking run: optional image bytes, optional text, and an options
 * object for each. Both option fields start as new default instances, but their setters overwrite
 * them, including with null.
 */
package com.belvovio.editor.internal.c.a.w;

public class WatermarkerContext extends ProcessorContext {
    private byte[] imageWatermark;
    private String textWatermark;
    private ImageWatermarkOptions imageWatermarkOptions = new ImageWatermarkOptions();
    private TextWatermarkOptions textWatermarkOptions = new TextWatermarkOptions();

    public byte[] getImageWatermark() {
        return imageWatermark;
    }

    public void setImageWatermark(byte[] imageWatermark) {
        this.imageWatermark = imageWatermark;
    }

    public String getTextWatermark() {
        return textWatermark;
    }

    public void setTextWatermark(String textWatermark) {
        this.textWatermark = textWatermark;
    }

    public ImageWatermarkOptions getImageWatermarkOptions() {
        return imageWatermarkOptions;
    }

    /**
     * Final and package-private, so only code in this package can replace the options; the
     * text-options setter below works the same way.
     */
    final void setImageWatermarkOptions(ImageWatermarkOptions value) {
        imageWatermarkOptions = value;
    }

    public TextWatermarkOptions getTextWatermarkOptions() {
        return textWatermarkOptions;
    }

    final void setTextWatermarkOptions(TextWatermarkOptions value) {
        textWatermarkOptions = value;
    }

}
