/*
 * Holds image transform operations as an indexed generic collection and offers one add method per
 * effect kind. Each add method returns the new operation typed as its specific interface. Effects
 * whose settings are plain numbers take them as arguments, while the others are added without any.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;

public interface IImageTransformOperationCollection extends IGenericCollection<IImageTransformOperation>
{
    IImageTransformOperation get_Item(final int index);
    
    void removeAt(final int index);
    
    IAlphaBiLevel addAlphaBiLevelEffect(final float threshold);
    
    IAlphaCeiling addAlphaCeilingEffect();
    
    IAlphaFloor addAlphaFloorEffect();
    
    IAlphaInverse addAlphaInverseEffect();
    
    IAlphaModulate addAlphaModulateEffect();
    
    IAlphaModulateFixed addAlphaModulateFixedEffect(final float amount);
    
    IAlphaReplace addAlphaReplaceEffect(final float alpha);
    
    IBiLevel addBiLevelEffect(final float threshold);
    
    /**
     * The blur radius is a double paired with a boolean, unlike the float arguments of the other
     * effects.
     */
    IBlur addBlurEffect(final double radius, final boolean grow);
    
    IColorChange addColorChangeEffect();
    
    IColorReplace addColorReplaceEffect();
    
    IDuotone addDuotoneEffect();
    
    IFillOverlay addFillOverlayEffect();
    
    IGrayScale addGrayScaleEffect();
    
    IHSL addHSLEffect(final float hue, final float saturation, final float luminance);
    
    ILuminance addLuminanceEffect(final float brightness, final float contrast);
    
    ITint addTintEffect(final float amount, final float hue);
}
