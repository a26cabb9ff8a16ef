/*
 * A shared, stateless effect whose apply step does nothing and whose pixel transform hands the
 * buffer to AlphaFloor.applyFloor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class NoOpEffectiveData implements IAlphaFloorEffectiveData, TextFramePropertyConstants, ILayoutMarker
{
    /**
     * The single shared instance; the private constructor stops any other instance being created.
     */
    static final NoOpEffectiveData Instance = new NoOpEffectiveData();

    private NoOpEffectiveData()
    {
    }

    @Override
    public final String getLabel()
    {
        return ObjectHelper.getType(this).getName();
    }

    @Override
    public final void apply(IBaseSlide slide, EffectContext context)
    {
    }

    @Override
    public final PixelBuffer transform(PixelBuffer inputDib)
    {
        return AlphaFloor.applyFloor(inputDib);
    }
}
