/*
 * Holds a border value that is fixed when it is constructed: a numeric value, a visibility flag
 * that is true unless the three-argument constructor is used, and an empty string form. The base
 * class always gets the RTF token and 0.
 */
package com.belvovio.editor.internal.layout4;

final class RtfFixedBorder extends com.belvovio.editor.internal.layout4.ComparableValue
{
    RtfFixedBorder(int rtfToken, double value)
    {
        this(rtfToken, value, true);
    }
    RtfFixedBorder(int rtfToken, double value, boolean isVisible)
    {
        super(rtfToken, 0);
        mValue = value;
        mIsVisible = isVisible;
    }

    @Override
    final String getStringValue()
    { return ""; }

    @Override
    final double getValue()
    { return mValue; }
    private double mValue;

    @Override
    final boolean isVisible()
    { return mIsVisible; }
    private boolean mIsVisible;
}
