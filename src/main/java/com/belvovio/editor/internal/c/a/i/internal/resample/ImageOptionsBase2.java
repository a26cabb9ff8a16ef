/*
 * Holds settings shared by image export options: an alpha flag, a color map, output settings,
 * resolution options and encoder settings. Each of them has plain accessors except the alpha flag,
 * which has none. The copy constructor takes only the alpha flag and the color map from its
 * source, so the other three fields stay null in the copy.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.Source;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.tiff3.DrawingOptions;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;

public abstract class ImageOptionsBase2 {

    /**
     * Use alpha.
     */
    private boolean useAlpha;

    /**
     * Color space.
     */
    private ColorMap2 colorSpace;

    private Source outputSettings;

    private ResolutionSetting options;

    private DrawingOptions encoderSettings;

    protected ImageOptionsBase2() {

    }

    /**
     * A null source throws ArgumentNullException rather than producing an options object with
     * default values.
     */
    protected ImageOptionsBase2(ImageOptionsBase2 imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        }
        this.useAlpha = imageOptions.useAlpha;
        this.colorSpace = imageOptions.colorSpace;
    }

    public Source getOutputSettings() {
        return outputSettings;
    }

    /**
     * Setters store the value as given, null included, with no validation.
     */
    public void setOutputSettings(Source value) {
        this.outputSettings = value;
    }


    /**
     * Gets or sets the color space.
     */
    public ColorMap2 getColorSpace() {
        return this.colorSpace;
    }

    public void setColorSpace(ColorMap2 value) {
        this.colorSpace = value;
    }

    /**
     * Gets or sets additional options.
     */
    public ResolutionSetting getOptions() {
        return options;
    }

    public void setOptions(ResolutionSetting value) {
        this.options = value;
    }

    public DrawingOptions getEncoderSettings() {
        return encoderSettings;
    }

    public void setEncoderSettings(DrawingOptions encoderSettings) {
        this.encoderSettings = encoderSettings;
    }

}
