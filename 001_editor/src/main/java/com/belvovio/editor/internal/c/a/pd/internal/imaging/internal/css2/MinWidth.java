/*
 * Describes the min-width property with the numeric operand resolver and keeps its resolved value
 * from going negative. resolve calls the parent first, then checks only lengths and plain numbers.
 * It throws an invalid-value error for a value below zero and passes every other result through.
 * The default is the shared zero constant VALUE_0.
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

public class MinWidth extends NumericOperandResolver
{
    public MinWidth()
    {
    }

    @Override
    public String getName()
    {
        return "min-width";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MIN_WIDTH;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Zero is allowed because the check in resolve uses strict less-than. The default
        // therefore passes the same rule as any explicit value.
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
            // getValue is asked for the dimension's own unit, so the sign needs no conversion. For
            // example, -1px reads as -1 and throws with the text from toText. Values of other
            // CssDimension types skip this branch.
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        }
        return base;
    }
}
