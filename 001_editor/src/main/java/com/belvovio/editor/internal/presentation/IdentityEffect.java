/*
 * A shared stateless singleton whose transform returns the pixel buffer it is given, whose label
 * is its runtime type name, and whose Apply does nothing, so passing it leaves pixels and slides
 * untouched.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class IdentityEffect implements IAlphaModulateEffectiveData, SlideTransformer, ILayoutMarker
{
    static final IdentityEffect instance =  new IdentityEffect();
    private IdentityEffect()
    {
    }
    
    @Override
    public final PixelBuffer transform(PixelBuffer pixels)
    {
        return pixels;
    }
    
    @Override
    public final String getLabel()
    {
        return ObjectHelper.getType(this).getName();
    }
    
    
    @Override
    public final void Apply(IBaseSlide baseSlide, StyleKey styleKey)
    {
        // 	Empty
    }
}
