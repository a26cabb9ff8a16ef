package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
 * The <strong>ImageColorSettings</strong> contains color settings of a raster image.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.ImageColorSettings")
public class ImageColorSettings {

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageColorSettings.mBrightness")
    private final float brightness;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageColorSettings.mColorMode")
    private final int colorMode;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageColorSettings.mContrast")
    private final float contrast;

    /**
     * Gets the brightness of the image.
     * The brightness is measured as a numeric value between 0 and 1
     * where 0 is black
     * and 1 is white
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageColorSettings.Brightness")
    public final float getBrightness() {
        return brightness;
    }

    /**
     * Gets the color mode for the image.
     * <p>
     * The <strong>ImageColorMode</strong>.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageColorSettings.ColorMode")
    public final int getColorMode() {
        return colorMode;
    }

    /**
     * Gets the contrast of the image.
     * <p>
     * The contrast is measured as a numeric value between 0 and 1.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageColorSettings.Contrast")
    public final float getContrast() {
        return contrast;
    }

    /**
     * Initializes a new instance of the <strong>ImageColorSettings</strong>.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageColorSettings.#ctor()")
    public ImageColorSettings() {
        // These values are exactly what isDefault accepts: no color change, with brightness and
        // contrast at the midpoint 0.5.
        this(ImageColorMode.NONE, 0.5F, 0.5F);
    }

    /**
     * Initializes a new instance of the <strong>ImageColorSettings</strong>.
     *
     * @param colorMode        The color mode.
     * @param imageBrightness  The image brightness.
     * @param ImageContrast The image contrast.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageColorSettings.#ctor(ImageColorModeCore,float,float)")
    public ImageColorSettings(int colorMode, float imageBrightness, float ImageContrast) {
        this.colorMode = colorMode;
        // Clamps to the range 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0. NaN fails both
        // comparisons and is stored unchanged.
        this.brightness = (imageBrightness > (float) 1) ? 1 : ((imageBrightness < (float) 0) ? 0 : imageBrightness);
        // Contrast is clamped the same way as brightness.
        this.contrast = (ImageContrast > (float) 1) ? 1 : ((ImageContrast < (float) 0) ? 0 : ImageContrast);
    }

    /**
     * Gets a value indicating whether this <strong>ImageColorSettings</strong> instance contains default image settings.
     *
     * @return true if this <strong>ImageColorSettings</strong> instance contains default image settings, otherwise, false.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageColorSettings.IsDefault()")
    public final boolean isDefault() {
        // True only when all three settings are at their defaults. A value near 0.5, such as
        // 0.505, still counts as default.
        return isDefaultColorMode(this.getColorMode()) && isDefaultBrightness(this.getBrightness()) && isDefaultContrast(this.getContrast());
    }

    /**
     * Determines whether the brightness in fact the default value.
     *
     * @param brightness The value to test.
     * @return true brightness if default value.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageColorSettings.IsDefaultBrightness(float)")
    public static boolean isDefaultBrightness(float brightness) {
        // The test uses an open interval around 0.5 with a width of 0.01 each side. For example,
        // 0.505 counts as default, while 0.52 does not, and neither do the bounds themselves.
        float epsilon = (float) 0.01;
        if (brightness > ((float) 0.5 - epsilon) && brightness < ((float) 0.5 + epsilon)) {
            return true;
        }

        return false;
    }

    /**
     * Determines whether the color mode in fact the default value.
     *
     * @param cMode The color mode to test.
     * @return true if the color mode is the default value.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageColorSettings.IsDefaultColorMode(ImageColorModeCore)")
    public static boolean isDefaultColorMode(int cMode) {
        // Only NONE counts as the default color mode.
        return cMode == ImageColorMode.NONE;
    }

    /**
     * Determines whether the contrast in fact the default value.
     *
     * @param contrast The contrast to test.
     * @return true contrast if default value.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageColorSettings.IsDefaultContrast(float)")
    public static boolean isDefaultContrast(float contrast) {
        // Uses the same open interval around 0.5 as the brightness test.
        float epsilon = (float) 0.01;
        if (contrast > ((float) 0.5 - epsilon) && contrast < ((float) 0.5 + epsilon)) {
            return true;
        }

        return false;
    }
}
