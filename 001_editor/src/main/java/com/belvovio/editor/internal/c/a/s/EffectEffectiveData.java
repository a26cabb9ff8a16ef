/*
 * Base for effect data: subclasses supply applyEffect, describe returns the runtime class name for
 * subclasses to extend, and two hooks default to doing nothing.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public abstract class EffectEffectiveData implements IEffectEffectiveData
{

    abstract PixelBuffer applyEffect(PixelBuffer p);

    String describe()
    {
        return ObjectHelper.getType(this).getName();
    }

    void renderToSlide(IBaseSlide slide, RenderContext renderContext)
    {
    }

    void attachComponent(IPresentationComponent component)
    {
    }
    
}
