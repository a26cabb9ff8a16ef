/*
 * Supplies the equality and hash rules that HashComparerBase uses for gradient formats, through
 * one shared INSTANCE.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class GradientFormatComparer extends HashComparerBase<IGradientFormat, GradientFormatComparer> {
    public static final GradientFormatComparer INSTANCE = new GradientFormatComparer();

    @Override
    protected boolean equalsFormat(IGradientFormat a, IGradientFormat b) {

        // Two formats match only when tile flip, direction, angle, scaling flag, shape and stop
        // collection all match; the angle goes through MiscUtils.equalsFloat and the stops through
        // GradientStopCollectionComparer.
        return a.getTileFlip() == b.getTileFlip() && a.getGradientDirection() == b.getGradientDirection() && MiscUtils.equalsFloat(a.getLinearGradientAngle(), b.getLinearGradientAngle()) && a.getLinearGradientScaled() == b.getLinearGradientScaled() && a.getGradientShape() == b.getGradientShape() && GradientStopCollectionComparer.instance.equals(a.getGradientStops(), b.getGradientStops());
    }

    @Override
    protected int hashFormat(IGradientFormat item) {
        // Combines the same six properties as equalsFormat by multiply-and-add from a fixed seed.
        // Int overflow wraps silently, and a property added to one method must be added to the
        // other.
        int hashCode = -324743029 + EnumFormatter.hashOf(item.getTileFlip());
        hashCode = hashCode * 486187739 + EnumFormatter.hashOf(item.getGradientDirection());
        hashCode = hashCode * 486187739 + SingleUtils.getHashCode(item.getLinearGradientAngle());
        hashCode = hashCode * 486187739 + EnumFormatter.hashOf(item.getLinearGradientScaled());
        hashCode = hashCode * 486187739 + EnumFormatter.hashOf(item.getGradientShape());
        hashCode = hashCode * 486187739 + GradientStopCollectionComparer.instance.getHashCode(item.getGradientStops());
        return hashCode;
    }
}
