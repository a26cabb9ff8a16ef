/*
 * Offsets where one outline stays on the path and the other is moved by twice a vector from the
 * Conic transform. That vector is turned to a fixed side of the tangent, chosen by leftSide.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Conic;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class MirroredAlignment extends AbstractPathAlignment {
    private final boolean leftSide;
    private final Conic transform;

    public MirroredAlignment(boolean leftSide, Conic transform) {
        this.leftSide = leftSide;
        this.transform = transform;
    }

    @Override
    public boolean isReflective() {
        return true;
    }

    @Override
    public BoundingBox getNormalOffset(float parX, float parY) {
        BoundingBox bounds = new BoundingBox();
        final float tanMagSq = parX * parX + parY * parY;
        bounds.left = bounds.top = 0f;
        // A zero tangent skips the solver and gives an all-zero box.
        if (tanMagSq == 0f) {
            bounds.right = 0f;
            bounds.bottom = 0f;
        } else {
            final float[] dtds = this.transform.solveForPoints(parX, parY);
            // The negated solver vector is tested for its turn relative to the tangent from the
            // origin. With leftSide false, any result other than LEFT flips it; with leftSide
            // true, any result other than RIGHT does. Example: (0,1) found LEFT with leftSide
            // false is kept and becomes (0,2).
            float dxds = -dtds[0];
            float dyds = -dtds[1];
            final Geometry.EndKind kind = Geometry.getOrientation(new PointF2(0f, 0f), new PointF2(parX, parY),
                    new PointF2(dxds, dyds));
            if (!this.leftSide) {
                if (kind != Geometry.EndKind.LEFT) {
                    dxds = -dxds;
                    dyds = -dyds;
                }
            } else if (kind != Geometry.EndKind.RIGHT) {
                dxds = -dxds;
                dyds = -dyds;
            }
            bounds.right = 2f * dxds;
            bounds.bottom = 2f * dyds;
        }
        return bounds;
    }
}
