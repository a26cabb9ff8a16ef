package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

/**
 * Represents a collection of ImageTransformOperation items
 */
public interface IImageTransformOperationCollection extends IGenericCollection<IImageTransformOperation> {
    /**
     * removeAt takes a zero-based index, and get_Item reads by the same indexing. Each add method
     * puts one operation into this collection and returns that same object, so later changes to
     * the returned object apply to the collection entry. Percent arguments use a 0 to 100 scale,
     * not 0 to 1. For example, a BiLevel threshold of 50 sits at the midpoint: higher values
     * darken the image and lower values lighten it. Luminance brightness and contrast run from
     * -100 to 100. addHSLEffect takes its arguments as hue, saturation, luminance, which differs
     * from the order its description lists them in. The blur radius is a double, while every other
     * amount is a float.
     */
    IImageTransformOperation get_Item(int index);
    /**
     * Remove the ImageTransformOperation at the specified index in
     * ImageTransformInfo.ImageTransformOperationCollection collection.
     *
     * Parameters:
     * index
     * The zero-based index of the item to remove.
     */
    void removeAt(int index);

    /**
     * Add the AlphaBiLevel effect and specify the value of the AlphaBiLevel
     * operation's Threshold. Range: 0 to 100 (percent).
     *
     * Parameters:
     * percentage
     * The Threshold of the AlphaBiLevel operation to be added.
     *
     * Returns:
     * The AlphaBiLevel operation object added.
     */
    IAlphaBiLevel addAlphaBiLevelEffect(float percentage);

    /**
     * Add the AlphaCeiling effect.
     *
     * Returns:
     * The AlphaCeiling operation object added.
     */
    IAlphaCeiling addAlphaCeilingEffect();

    /**
     * Add the AlphaFloor effect.
     *
     * Returns:
     * The AlphaFloor operation object added.
     */
    IAlphaFloor addAlphaFloorEffect();

    /**
     * Add the AlphaInverse effect.
     *
     * Returns:
     * The AlphaInverse operation object added.
     */
    IAlphaInverse addAlphaInverseEffect();

    /**
     * Add the AlphaModulate effect.
     *
     * Returns:
     * The AlphaModulate operation object added.
     */
    IAlphaModulate addAlphaModulateEffect();

    /**
     * Add the AlphaModulateFixed effect and specify the Amount to which to
     * modulate each pixel. Range: 0 to 100 (percent).
     *
     * Parameters:
     * percentage
     * The Amount to which to modulate each pixel.
     *
     * Returns:
     * The AlphaModulateFixed operation object added.
     */
    IAlphaModulateFixed addAlphaModulateFixedEffect(float percentage);

    /**
     * Add the AlphaReplace effect.
     *
     * Parameters:
     * alpha
     * The A value for every pixel.
     *
     * Returns:
     * The AlphaReplace operation object added.
     */
    IAlphaReplace addAlphaReplaceEffect(float alpha);

    /**
     * Add the BiLevel effect.
     *
     * Parameters:
     * percentage
     * Brightness threshold above which pixel components will be white
     * and below which they will be black. Range: 0 to 100 (percent). Values
     * above 50 % will result in darkening the overall image, while values below
     * 50 % will result in lightening the overall image.
     *
     * Returns:
     * The BiLevel operation object added.
     */
    IBiLevel addBiLevelEffect(float percentage);

    /**
     * Add the Blur effect.
     *
     * Parameters:
     * radius
     * The logical blur radius in 0 to 100 (percent).
     * grow
     * The expansion flag. If true, expands the target object by the same
     * amount as the blur radius.
     *
     * Returns:
     * The Blur operation object added.
     */
    IBlur addBlurEffect(double radius, boolean grow);

    /**
     * Add the ColorChange effect.
     *
     * Returns:
     * The ColorChange operation object added.
     */
    IColorChange addColorChangeEffect();

    /**
     * Add the ColorReplace effect.
     *
     * Returns:
     * The ColorReplace operation object added.
     */
    IColorReplace addColorReplaceEffect();

    /**
     * Add the Duotone effect.
     *
     * Returns:
     * The Duotone operation object added.
     */
    IDuotone addDuotoneEffect();

    /**
     * Add the FillOverlay effect.
     *
     * Returns:
     * The FillOverlay operation object added.
     */
    IFillOverlay addFillOverlayEffect();

    /**
     * Add the GrayScale effect.
     *
     * Returns:
     * The GrayScale operation object added.
     */
    IGrayScale addGrayScaleEffect();

    /**
     * Add the HSL effect and specify the HSL operation's HueAdjustment,
     * LuminanceAdjustment and SaturationAdjustment properties.
     *
     * Parameters:
     * hueShift
     * The HueAdjustment of the HSL operation to be added.
     * saturationShift
     * The SaturationAdjustment of the HSL operation to be added.
     * luminanceShift
     * The LuminanceAdjustment of the HSL operation to be added.
     *
     * Returns:
     * The HSL operation object added.
     */
    IHSL addHSLEffect(float hueShift, float saturationShift, float luminanceShift);

    /**
     * Add the Luminance effect and specify the Luminance operation's
     * BrightnessPercentage and ContrastPercentage properties.
     *
     * Parameters:
     * brightness
     * The BrightnessPercentage of the Luminance operation to be added.
     * Range: -100 to 100 (percent).
     * contrast
     * The ContrastPercentage of the Luminance operation to be added.
     * Range: -100 to 100 (percent).
     *
     * Returns:
     * The Luminance operation object added.
     */
    ILuminance addLuminanceEffect(float brightness, float contrast);

    /**
     * Add the Tint effect and specify the Tint operation's HueAngle and Amount
     * properties.
     *
     * Parameters:
     * hueAngle
     * The HueAngle of the Tint operation to be added.
     * amount
     * The Amount of the Tint operation to be added. Range: 0 to 100
     * (percent).
     *
     * Returns:
     * The Tint operation object added.
     */
    ITint addTintEffect(float hueAngle, float amount);

    /**
     * Add the BrightnessContrast effect.
     *
     * Parameters:
     * brightness
     * The Brightness of the BrightnessContrast operation to be added.
     * contrast
     * The Contrast of the BrightnessContrast operation to be added.
     *
     * Returns:
     * The BrightnessContrast operation object added.
     */
    IBrightnessContrast addBrightnessContrastEffect(float brightness, float contrast);
}
