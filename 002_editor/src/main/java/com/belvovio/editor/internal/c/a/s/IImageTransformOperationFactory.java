package com.belvovio.editor.internal.c.a.s;

/**
 * These methods create operations without adding them to any collection. The add methods of
 * IImageTransformOperationCollection cover the create-and-add case for the same operation kinds.
 * Percent arguments use the same 0 to 100 scale, except Luminance, where both values run from -100
 * to 100. createHSL takes hue, saturation, luminance in that order, regardless of the order its
 * description uses. Parameter names such as threshold and amount stand where the collection uses
 * percentage, but the values mean the same.
 */
public interface IImageTransformOperationFactory {
    /**
     * Creates a new AlphaBiLevel operation and specify the value of the
     * operation's Threshold. Range: 0 to 100 (percent).
     *
     * Parameters:
     * threshold
     * The Threshold of the operation to be created.
     *
     * Returns:
     * The AlphaBiLevel operation object created.
     */
    IAlphaBiLevel createAlphaBiLevel(float threshold);

    /**
     * Creates a new AlphaCeiling operation.
     *
     * Returns:
     * The AlphaCeiling operation object created.
     */
    IAlphaCeiling createAlphCeiling();

    /**
     * Creates a new AlphaFloor operation.
     *
     * Returns:
     * The AlphaFloor operation object created.
     */
    IAlphaFloor createAlphaFloor();

    /**
     * Creates a new AlphaInverse operation.
     *
     * Returns:
     * The AlphaInverse operation object created.
     */
    IAlphaInverse createAlphaInverse();

    /**
     * Creates a new AlphaModulate operation.
     *
     * Returns:
     * The AlphaModulate operation object created.
     */
    IAlphaModulate createAlphaModulate();

    /**
     * Creates a new AlphaModulateFixed operation and specify the Amount to which
     * to modulate each pixel. Range: 0 to 100 (percent).
     *
     * Parameters:
     * amount
     * The Amount to which to modulate each pixel.
     *
     * Returns:
     * The AlphaModulateFixed operation object created.
     */
    IAlphaModulateFixed createAlphaModulateFixed(float amount);

    /**
     * Creates a new AlphaReplace operation.
     *
     * Parameters:
     * alpha
     * The A value for every pixel.
     *
     * Returns:
     * The AlphaReplace operation object created.
     */
    IAlphaReplace createAlphaReplace(float alpha);

    /**
     * Creates a new BiLevel operation.
     *
     * Parameters:
     * threshold
     * Brightness threshold above which pixel components will be white
     * and below which they will be black. Range: 0 to 100 (percent). Values
     * above 50 % will result in darkening the overall image, while values below
     * 50 % will result in lightening the overall image.
     *
     * Returns:
     * The BiLevel operation object created.
     */
    IBiLevel createBiLevel(float threshold);

    /**
     * Creates a new Blur operation.
     *
     * Parameters:
     * radius
     * The logical blur radius in 0 to 100 (percent).
     * grow
     * The expansion flag. If true, expands the target object by the same
     * amount as the blur radius.
     *
     * Returns:
     * The Blur operation object created.
     */
    IBlur createBlur(double radius, boolean grow);

    /**
     * Creates a new ColorChange operation.
     *
     * Returns:
     * The ColorChange operation object created.
     */
    IColorChange createColorChange();

    /**
     * Creates a new ColorReplace operation.
     *
     * Returns:
     * The ColorReplace operation object created.
     */
    IColorReplace createColorReplace();

    /**
     * Creates a new Duotone operation.
     *
     * Returns:
     * The Duotone operation object created.
     */
    IDuotone createDuotone();

    /**
     * Creates a new FillOverlay operation.
     *
     * Returns:
     * The FillOverlay operation object created.
     */
    IFillOverlay createFillOverlay();

    /**
     * Creates a new GrayScale operation.
     *
     * Returns:
     * The GrayScale operation object created.
     */
    IGrayScale createGrayScale();

    /**
     * Creates a new HSL operation and specify the HSL operation's HueAdjustment,
     * LuminanceAdjustment and SaturationAdjustment properties.
     *
     * Parameters:
     * hAdjust
     * The HueAdjustment of the HSL operation to be created.
     * sAdjust
     * The SaturationAdjustment of the HSL operation to be created.
     * lAdjust
     * The LuminanceAdjustment of the HSL operation to be created.
     *
     * Returns:
     * The HSL operation object created.
     */
    IHSL createHSL(float hAdjust, float sAdjust, float lAdjust);

    /**
     * Creates a new Luminance operation and specify the Luminance operation's
     * BrightnessPercentage and ContrastPercentage properties.
     *
     * Parameters:
     * brightnessPercentage
     * The BrightnessPercentage of the Luminance operation to be
     * created. Range: -100 to 100 (percent).
     * contrastPercentage
     * The ContrastPercentage of the Luminance operation to be created.
     * Range: -100 to 100 (percent).
     *
     * Returns:
     * The Luminance operation object created.
     */
    ILuminance createLuminance(float brightnessPercentage, float contrastPercentage);

    /**
     * Creates a new Tint operation and specify the Tint operation's HueAngle and
     * Amount properties.
     *
     * Parameters:
     * hueAngle
     * The HueAngle of the Tint operation to be created.
     * amount
     * The Amount of the Tint operation to be created. Range: 0 to 100
     * (percent).
     *
     * Returns:
     * The Tint operation object created.
     */
    ITint createTint(float hueAngle, float amount);
}
