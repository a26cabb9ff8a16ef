/*
 * Creates image transform operations, one method per effect kind, with the same argument lists as
 * the add methods of IImageTransformOperationCollection.
 */
package com.belvovio.editor.internal.presentation;

public interface IImageTransformOperationFactory
{    
    IAlphaBiLevel createAlphaBiLevel(final float threshold);
    
    IAlphaCeiling createAlphCeiling();
    
    IAlphaFloor createAlphaFloor();
    
    IAlphaInverse createAlphaInverse();
    
    IAlphaModulate createAlphaModulate();
    
    IAlphaModulateFixed createAlphaModulateFixed(final float amount);
    
    IAlphaReplace createAlphaReplace(final float alpha);
    
    IBiLevel createBiLevel(final float threshold);
    
    /**
     * As in addBlurEffect, the radius is a double and grow a boolean.
     */
    IBlur createBlur(final double radius, final boolean grow);

	IColorChange createColorChange();
    
    IColorReplace createColorReplace();

	IDuotone createDuotone();

	IFillOverlay createFillOverlay();
    
    IGrayScale createGrayScale();
    
    IHSL createHSL(final float hue, final float saturation, final float luminance);
    
    ILuminance createLuminance(final float brightness, final float contrast);
    
    ITint createTint(final float amount, final float hue);
}
