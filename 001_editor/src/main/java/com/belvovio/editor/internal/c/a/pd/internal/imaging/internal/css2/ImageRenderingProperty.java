/*
 * Supplies the image-orientation property to the operand resolver it extends: a name, a
 * PropertyId, a true reference flag and a default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.HeaderOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "image-orientation" property: slot 186 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds ImageOrientationProperty.
 */
public class ImageRenderingProperty extends HeaderOperandResolver
{
    @Override
    public String getName()
    {
        return "image-orientation";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.IMAGE_ORIENTATION;
    }

    @Override
    public boolean isReference()
    {
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        // Unlike most classes here, this one defines no keyword table of its own; its default is
        // the length0Type11 constant from CssConstants.Values.
        return CssConstants.Values.length0Type11;
    }
}
