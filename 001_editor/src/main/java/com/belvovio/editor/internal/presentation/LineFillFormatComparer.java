/*
 * Compares line fill formats by value for the shared hash comparer base. The color, gradient and
 * pattern parts are delegated to their own comparer singletons, in the same order for equality and
 * hashing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class LineFillFormatComparer  extends HashComparerBase<ILineFillFormat, LineFillFormatComparer>
{
    public static final LineFillFormatComparer INSTANCE = new LineFillFormatComparer();
    @Override
    protected boolean equalsValues(ILineFillFormat x,ILineFillFormat y)
    {
        // Fill type counts toward equality but not toward the hash. Equal values still hash alike,
        // so the two stay consistent.
        return x.getFillType() == y.getFillType()
                && x.getRotateWithShape() == y.getRotateWithShape()
                && ColorFormatComparer.INSTANCE.equals(x.getSolidFillColor(), y.getSolidFillColor())
                && GradientFormatComparer.INSTANCE.equals(x.getGradientFormat(), y.getGradientFormat())
                && PatternFormatComparer.INSTANCE.equals(x.getPatternFormat(), y.getPatternFormat());
    }

    @Override
    protected int hashValue(ILineFillFormat obj)
    {
        // Each part is folded in by multiplying the running hash by 486187739, and int overflow
        // wraps silently.
        int hash = -324743029 + ColorFormatComparer.INSTANCE.getHashCode(obj.getSolidFillColor());
        hash = hash * 486187739 + GradientFormatComparer.INSTANCE.getHashCode(obj.getGradientFormat());
        hash = hash * 486187739 + PatternFormatComparer.INSTANCE.getHashCode(obj.getPatternFormat());
        hash = hash * 486187739 + EnumFormatter.hashCodeOf(obj.getRotateWithShape());
        return hash;
    }
}
