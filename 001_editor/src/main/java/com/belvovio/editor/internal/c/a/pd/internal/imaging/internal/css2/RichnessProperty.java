/*
 * Declares the richness property, with the 50 constant as default. resolve lets the numeric base
 * resolver parse the term. When the result is a dimension, it then requires unit type 1 and a
 * value from 0 to 100 inclusive, and raises an invalid-value error otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements "richness" property
 richness : <number> [0, 100]

></summary>
*/
public class RichnessProperty extends NumericOperandResolver
{
    @Override
    public String getName()
    {
        return "richness";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.RICHNESS;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.VALUE_50;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        CssDimension dim =TypeHelper.cast( super.resolve(term, resolver), CssDimension.class);
        // When the cast result is null, both checks are skipped and null is returned.
        if (dim != null)
        {
            // check unit type
            if (dim.getUnitType() != 1)
            {
                throw ErrorFactory.invalidPropertyValue(dim.toText());
            }

            // Both bounds are valid. For example, 100 passes, while 100.5 and -1 are both rejected
            // with the dimension's text.
            float s = dim.getValue((short) 1);
            if (s < 0f || s > 100f)
            {
                throw ErrorFactory.invalidPropertyValue(dim.toText());
            }
        }
        return dim;
    }
}
