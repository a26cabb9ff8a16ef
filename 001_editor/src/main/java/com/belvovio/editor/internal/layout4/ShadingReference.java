/*
 * Shape fill element that wraps a ColorValue and turns it into a color, a solid fill or a Shading,
 * using the drawing state's theme provider and fill. The list is created lazily through
 * getShadingList, so every reader sees a DefaultColorValue instead of null. The same list backs
 * getPrimaryFill and setPrimaryFill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.SolidFill2;

class ShadingReference extends ShapeElement2
{
    private ColorValue shadingList;

    ShadingReference()
    {
    }

    ShadingReference(ColorValue shadingList)
    {
        this.shadingList = shadingList;
    }

    @Override
    public final void applyProperty(ColorValue property)
    {
        getShadingList().onAttach(property);
    }

    @Override
    public final Shading toShading(DrawingState state) throws Exception
    {
        return Shading.fromColor(createColor(state));
    }

    @Override
    public boolean equals(Object o)
    {
        // The cast relies on super.equals having rejected objects of other types; calling
        // getShadingList on both sides may create default lists as a side effect.
        if (!super.equals(o))
            return false;
        ShadingReference other = (ShadingReference) o;
        return MapUtil.areEqual(other.getShadingList(), getShadingList());
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // Uses the lazily created list, so an unset list hashes as a DefaultColorValue.
        return hash ^ getShadingList().hashCode();
    }

    @Override
    final ShapeElement2 copy()
    {
        ShadingReference copy = new ShadingReference();
        // Uses a copy rather than sharing this list's reference.
        copy.shadingList = getShadingList().copy();
        return copy;
    }

    @Override
    final FillResult createDefaultShading(DrawingState state) throws Exception
    {
        ColorValue2 color = createColor(state);
        return new SolidFill2(color);
    }

    @Override
    final ColorValue2 createColor(DrawingState state) throws Exception
    {
        // Each caller, including toShading and createDefaultShading, resolves the color anew from
        // the current state instead of caching it.
        return getShadingList().transform(state.getThemeProvider(), state.getFill());
    }

    @Override
    final ColorValue getPrimaryFill()
    {
        return getShadingList();
    }

    @Override
    final void setPrimaryFill(ColorValue fill)
    {
        shadingList = fill;
    }

    @Override
    final int getType7()
    {
        return 5;
    }

    final ColorValue getShadingList()
    {
        if (shadingList == null)
            shadingList = new DefaultColorValue();
        return shadingList;
    }

    final void setShadingList(ColorValue shadingList)
    {
        this.shadingList = shadingList;
    }

    final boolean isEmptyShading()
    {
        return getShadingList().isEmpty();
    }
}
