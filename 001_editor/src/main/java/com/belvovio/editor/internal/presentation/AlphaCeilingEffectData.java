package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class AlphaCeilingEffectData implements IAlphaCeilingEffectiveData, SlideTransformer, ILayoutMarker
{
    /**
     * The single shared instance; the constructor is private and the class holds no state.
     */
    static final AlphaCeilingEffectData INSTANCE = new AlphaCeilingEffectData();

    private AlphaCeilingEffectData()
    {
    }

    @Override
    public final PixelBuffer transform(PixelBuffer image)
    {
        // All the work happens here; apply leaves the shape unchanged.
        return AlphaCeiling.applyCeiling(image);
    }

    @Override
    public final String getLabel()
    {
        // The label is the runtime class name.
        return ObjectHelper.getType(this).getName();
    }

    /**
     Aplies effect to specified object.
     
     @param shape Shape to aply effect to.
     @param cachingOwner The caching owner instance.*/
    @Override
    public final void apply(IBaseSlide shape, StyleKey cachingOwner)
    {
    }
}
