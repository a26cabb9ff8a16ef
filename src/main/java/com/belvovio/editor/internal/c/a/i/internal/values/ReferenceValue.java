/*
 * Wraps a node that is either a marker keyword, which sets noneFlag, or a term whose section
 * supplies a ColorValue reference.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.ColorValue;
import com.belvovio.editor.internal.css.CssValue;

public class ReferenceValue extends StyleValue
{
    public static ReferenceValue create(CssValue node)
    {
        return new ReferenceValue(node);
    }

    public boolean isNone()
    {
        return noneFlag;
    }

    public Color2 getValue()
    {
        // Reads the colour from the stored reference, which is assigned only on the non-marker
        // branch.
        return reference.getColor();
    }

    ColorValue getReference2()
    {
        return reference;
    }

    private ReferenceValue(CssValue node)
    {
        super(node);
        if (isMarker())
            noneFlag = true;
        else
        {
            reference = getReference();
        }
    }

    private ColorValue reference;
    private boolean noneFlag;
}
