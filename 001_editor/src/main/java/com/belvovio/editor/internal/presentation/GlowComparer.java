/*
 * Equality and hashing for glow effects: two glows match when their radii compare equal through
 * MiscUtils.equalsDouble and their colors match through ColorFormatComparer, and the hash combines
 * the same two values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class GlowComparer extends HashComparerBase<IGlow, GlowComparer> {
    public static final GlowComparer Instance = new GlowComparer();

    @Override
    protected boolean areEqual(IGlow x, IGlow y) {
        return MiscUtils.equalsDouble(x.getRadius(), y.getRadius()) && ColorFormatComparer.Instance.equals(x.getColor(), y.getColor());
    }

    @Override
    protected int getHashCode(IGlow obj) {
        int hashCode = -324743029;
        hashCode = hashCode + DoubleUtils.hashOf(obj.getRadius());
        // The radius part is multiplied before the color hash is added, so both fields shape the
        // result; int overflow simply wraps.
        return hashCode * 486187739 + ColorFormatComparer.Instance.hashOf(obj.getColor());
    }
}
