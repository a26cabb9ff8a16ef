/*
 * Carries the single radius of a soft-edge effect, fixed at construction, and treats two instances
 * as equal when DoubleComparer finds their radii equal; asking it to apply the effect to a pixel
 * buffer throws.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class SoftEdgeEffectiveData extends EffectEffectiveData implements ISoftEdgeEffectiveData {
    private final double radius;

    SoftEdgeEffectiveData(double d) {
        this.radius = d;
    }

    @Override // com.belvovio.editor.internal.c.a.s.ISoftEdgeEffectiveData
    public final double getRadius() {
        return this.radius;
    }

    @Override
    public boolean equals(Object obj) {
        // If Operators.as gives null the result is false; otherwise the same reference is equal at
        // once, and any other instance is compared by radius only.
        SoftEdgeEffectiveData data = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(obj, SoftEdgeEffectiveData.class);
        if (data != null) {
            return com.belvovio.editor.internal.dotnet.System2.ObjectHelper.referenceEquals(this, obj) ? true
                    : com.belvovio.editor.internal.c.a.s.internal.numeric.DoubleComparer.areEqual(this.radius, data.radius);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelBuffer applyEffect(PixelBuffer pixelBuffer) {
        throw new InvalidOperationException();
    }
}
