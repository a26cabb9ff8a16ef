/*
 * Reads a torus surface record and derives a rotation frame from it. load takes position, center,
 * the two radii and the axis from fixed value slots, then calls computeFrame, which needs the
 * center already set. bounds and frame can also be set from outside. equals compares center, axis
 * and both radii, but not bounds or frame.
 */
package com.belvovio.editor.internal.sat.surfaces;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.cad.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.sat.keywords.SatTokens;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Matrix4;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.util2.GeometryUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TorusSurface extends Surface {
    private Vector4 center;

    public final Vector4 getCenter() {
        return this.center;
    }

    public final void setCenter(Vector4 value) {
        this.center = value;
    }


    private Vector4 axis;

    public final Vector4 getAxis() {
        return this.axis;
    }

    public final void setAxis(Vector4 value) {
        this.axis = value;
    }

    private float majorRadius;

    public final float getMajorRadius() {
        return this.majorRadius;
    }

    public final void setMajorRadius(float value) {
        this.majorRadius = value;
    }

    private float minorRadius;

    public final float getMinorRadius() {
        return this.minorRadius;
    }

    public final void setMinorRadius(float value) {
        this.minorRadius = value;
    }

    private SweptSurfaceEntity bounds;

    /**
     * Gets or sets the bounds.
     */

    public final SweptSurfaceEntity getBounds() {
        return this.bounds;
    }

    public final void setBounds(SweptSurfaceEntity value) {
        this.bounds = value;
    }


    private Matrix4 frame;

    /**
     * Gets or sets the frame.
     */
    public final Matrix4 getFrame() {
        return this.frame;
    }

    public final void setFrame(Matrix4 value) {
        this.frame = value;
    }

    @Override
    public String getKind() {
        return SatTokens.TORUS_SURFACE;
    }

    @Override
    public void load(String name, IntList flags, FloatList values, List<String> subblocks) {
        super.load(name, flags, values, subblocks);
        setPosition(new Vector4(values.get(0), values.get(1), values.get(2), 1.0));
        // Slots are 0–2 position, 3–5 center, 6 major radius, 7 minor radius and 8–10 axis, so at
        // least eleven values are needed.
        this.majorRadius = values.get(6);
        this.minorRadius = values.get(7);
        this.center = new Vector4(values.get(3), values.get(4), values.get(5), 1.0);
        this.axis = new Vector4(values.get(8), values.get(9), values.get(10), 1.0);
        // Runs last because it reads this.center.
        computeFrame();
    }

    // Builds the rotation frame that turns the Z axis towards the center vector.
    private void computeFrame() {
        // Stays this new Matrix4 when the guard below fails.
        Matrix4 frame = new Matrix4();
        float x = 0, y = 0, z = 1;
        double dx = this.center.getX();
        double dy = this.center.getY();
        // With the start vector fixed at (0, 0, 1), len is 1 and a1 is 0, so a2 reduces to
        // asin(dy).
        float len = (float) MathUtils.sqrt(y * y + z * z);
        // Rotations are built only when |dy| is at most 1, which keeps asin in range.
        if (MathUtils.abs(dy) <= len && MathUtils.abs(len) > 0.0001F) {
            float a1 = (float) (MathUtils.sign(z) * MathUtils.asin(y / len));
            float a2 = (float) (MathUtils.asin(dy / len) - a1);
            float x2 = x;
            // b2 equals cos(a2) and c2 is 0, so bb2 is asin(dx / |cos(a2)|); for center (0, 0.5,
            // 1), a2 is 30 degrees, b2 is about 0.866 and bb2 is 0, giving rotationY(0) times
            // rotationX(30).
            float b2 = (float) (y * MathUtils.sin(a2) + z * MathUtils.cos(a2));
            float c2 = (float) MathUtils.asin(x2 / MathUtils.sqrt(x2 * x2 + b2 * b2));
            float bb2 = (float) MathUtils.asin(dx / MathUtils.sqrt(x2 * x2 + b2 * b2)) - c2;
            // A negative center Z flips the sign of both angles.
            if (this.center.getZ() < 0) {
                a2 *= -1.0F;
                bb2 *= -1.0F;
            }

            // The Matrix4 rotations take degrees, so the radian angles are converted first.
            float degrees = GeometryUtil.toDegrees(a2);

            frame = Matrix4.multiply(
                Matrix4.rotationY(-GeometryUtil.toDegrees(bb2)),
                Matrix4.rotationX(degrees));
        }

        this.frame = frame;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        TorusSurface s = TypeHelper.as(obj, TorusSurface.class);
        if (s == null) {
            return false;
        }

        return Vector4.areEqual(this.center, s.center) &&
                Vector4.areEqual(this.axis, s.axis) &&
                this.majorRadius == s.majorRadius &&
                this.minorRadius == s.minorRadius;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
