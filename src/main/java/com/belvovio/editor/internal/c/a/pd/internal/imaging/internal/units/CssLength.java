package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units;

/**
 * An integer with its unit type, as the parsers make it for integer terms.
 */
public class CssLength extends CssDimension
{
    public CssLength(int value, short unit)
    {
        super(value, unit);
    }
}
