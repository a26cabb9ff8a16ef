/*
 * Reads fill properties from an element's style. Each getter fetches the raw value for one
 * PropertyId through the inherited getValue and wraps it with the matching value type's of
 * factory. The font entry is the one exception: it is read as a RowKind through getTypedValue. The
 * class keeps no state of its own, so the getters can be called in any order and each call repeats
 * its lookup.
 */
package com.belvovio.editor.internal.c.a.i.internal.styles2;

import com.belvovio.editor.internal.c.a.i.internal.css4.ElementNode;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.StyleHolder;
import com.belvovio.editor.internal.html.layout.engine.internal.values.FillColorValue;
import com.belvovio.editor.internal.html.layout.engine.internal.values.FillPatternValue;
import com.belvovio.editor.internal.html.layout.engine.internal.values.FillImageValue;
import com.belvovio.editor.internal.html.layout.engine.internal.values.FillRuleValue;
import com.belvovio.editor.internal.html.layout.engine.internal.values.FillModeValue;
import com.belvovio.editor.internal.constants.internal.kinds.RowKind;

public class FillStyle extends StyleHolder
{

    public FillStyle(ElementNode owner)
    {
        super(owner);
    }

    public FillModeValue getFillMode()
    {
        return FillModeValue.of(getValue(PropertyId.FILL_MODE));
    }

    public FillRuleValue getFillRule()
    {
        return FillRuleValue.of(getValue(PropertyId.FILL_RULE));
    }


    /**
     * This getter converts through getTypedValue with the RowKind class, not through a value-type
     * factory like the other getters.
     */
    public RowKind getFont()
    {
        return getTypedValue(PropertyId.FILL_FONT, RowKind.class);
    }

    public FillImageValue getFillImage()
    {
        return FillImageValue.of(getValue(PropertyId.FILL_IMAGE));
    }

    public  FillColorValue getFillColor()
    {
        return FillColorValue.of(getValue(PropertyId.FILL_COLOR));
    }

    public FillPatternValue  getFillPattern()
    {
        return FillPatternValue.of(getValue(PropertyId.FILL_PATTERN));
    }
}
