/*
 * Describes the min-height property with the numeric operand resolver and rejects negative
 * results. resolve lets the parent produce the value. It throws an invalid-value error when that
 * value is a CssLength or NumericValue below zero and returns it otherwise. The default is the
 * shared zero constant VALUE_0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class MinHeight extends NumericOperandResolver
{
    public MinHeight()
    {
    }

    @Override
    public String getName()
    {
        return "min-height";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MIN_HEIGHT;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Zero sits on the allowed boundary. The check in resolve is strictly below zero, so
        // VALUE_0 and an explicit 0 are both valid.
        return CssConstants.Values.VALUE_0;
    }

    @Override
    public CssValue resolve(CssTerm2 value, StyleResolver resolver)
    {
        CssValue base = super.resolve(value, resolver);
        CssDimension dimension = TypeHelper.<CssDimension>as(base, CssDimension.class);

        // Negative lengths and numbers are rejected.
        if (dimension != null &&
                (TypeHelper.isOfType(dimension, CssLength.class) ||
                        TypeHelper.isOfType(dimension, NumericValue.class)) &&
                dimension.getValue(dimension.getUnit()) < 0)
        {
            // The sign is read in the dimension's own unit, so -3em gives -3 and throws with the
            // text from toText. Other CssDimension types never reach this check.
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        }
        return base;
    }
}
