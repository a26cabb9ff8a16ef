/*
 * Compares and hashes IShapeBevel values. Two bevels are equal when their widths and heights pass
 * MiscUtils.equalsDouble and their bevel types are identical. The shared instance is the comparer
 * to use.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

class ShapeBevelComparer extends HashComparerBase<IShapeBevel, ShapeBevelComparer>
{
    public static final ShapeBevelComparer instance = new ShapeBevelComparer();

    @Override
    protected boolean equalsValues(IShapeBevel x, IShapeBevel y)
    {
        return MiscUtils.equalsDouble(x.getWidth(), y.getWidth())
            && MiscUtils.equalsDouble(x.getHeight(), y.getHeight())
            && x.getBevelType() == y.getBevelType();
    }

    @Override
    protected int hashValue(IShapeBevel value)
    {
        // Starts from a seed and adds the width hash. Each later field first multiplies the
        // running value by 486187739 and then adds its own hash. Int overflow wraps, and changing
        // the field order changes the result.
        int hashCode = -324743029;

        hashCode = hashCode + DoubleUtils.hashOf(value.getWidth());
        hashCode = hashCode * 486187739 + DoubleUtils.hashOf(value.getHeight());
        hashCode = hashCode * 486187739 + EnumFormatter.hashOf(value.getBevelType());

        return hashCode;
    }
}
