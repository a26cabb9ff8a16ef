package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units;

/**
 * A real number with its unit type, as the parsers make it for numbers, lengths and percentages.
 */
public class NumericValue extends CssDimension
{
    public NumericValue(float value, short unit)
    {
        super(value, unit);
    }
}
