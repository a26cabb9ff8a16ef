/*
 * Builds a torus surface from a flat float parameter list and derives its orientation from the
 * axis start. init reads position, axis points and both radii from fixed indices, then calls
 * computeOrientation, which needs axisStart already set. equals adds exact comparisons of the axis
 * points and radii to the base position check, while hashCode stays the base one.
 */
package com.belvovio.editor.internal.imaging.internal.surfaces;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry.Matrix4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.SweptSurfaceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class TorusSurface extends ParametricSurface {
    private Matrix2 axisStart;
    private Matrix2 axisEnd;
    private float majorRadius;
    private float minorRadius;
    /**
     * Set only through setExtent; init leaves it untouched, and equals does not compare it.
     */
    private SweptSurfaceEntity extent;
    private Matrix4 orientation;

    public final SweptSurfaceEntity getExtent() {
        return extent;
    }

    public final void setExtent(SweptSurfaceEntity value) {
        extent = value;
    }

    public final Matrix2 getAxisStart() {
        return axisStart;
    }

    public final void setAxisStart(Matrix2 value) {
        axisStart = value;
    }

    public final Matrix2 getAxisEnd() {
        return axisEnd;
    }

    public final void setAxisEnd(Matrix2 value) {
        axisEnd = value;
    }

    public final float getMajorRadius() {
        return majorRadius;
    }

    public final void setMajorRadius(float value) {
        majorRadius = value;
    }

    public final float getMinorRadius() {
        return minorRadius;
    }

    public final void setMinorRadius(float value) {
        minorRadius = value;
    }

    public final Matrix4 getOrientation() {
        return orientation;
    }

    public final void setOrientation(Matrix4 value) {
        orientation = value;
    }

    @Override
    public String getKind() {
        return "torus-surface";
    }

    @Override
    public void init(String block, IntSet start, FloatList parms, ObjectList<String> end) {
        super.init(block, start, parms, end);
        // Layout: indices 0-2 position, 3-5 axis start, 6 major radius, 7 minor radius, 8-10 axis
        // end, so parms must hold at least 11 values; each point gets a fourth component of 1.
        setPosition(new Matrix2(parms.get(0), parms.get(1), parms.get(2), 1));
        majorRadius = parms.get(6);
        minorRadius = parms.get(7);
        axisStart = new Matrix2(parms.get(3), parms.get(4), parms.get(5), 1);
        axisEnd = new Matrix2(parms.get(8), parms.get(9), parms.get(10), 1);
        // Must follow the axisStart assignment, because computeOrientation reads it.
        computeOrientation();
    }

    /**
     * Computes the orientation matrix from the direction of the axis start,
     * as a rotation about X followed by a rotation about Y.
     */
    private void computeOrientation() {
        // If the guard below fails, this newly constructed matrix is stored unchanged as the
        // orientation.
        Matrix4 rotation = new Matrix4();

        // Up direction.
        float sx = 0;
        float sy = 0;
        float sz = 1;

        double mA = axisStart.getX();
        double mB = axisStart.getY();

        // With sy = 0 and sz = 1 this is always 1, so the guard holds only when the absolute Y
        // component of axisStart is at most 1.
        float axisLength = (float) ExtendedMath.sqrt(sy * sy + sz * sz);

        if ((ExtendedMath.abs(mB) <= axisLength) && (ExtendedMath.abs(axisLength) > 1e-4f)) {
            // With the fixed up vector this is signum(1) * acos(0) = pi/2, about 1.5708.
            float upAngle = (float) (ExtendedMath.signum(sz) * ExtendedMath.acos(sy / axisLength));

            // First rotation, about the X axis.
            float theta = (float) (ExtendedMath.acos(mB / axisLength) - upAngle);

            float sxRotated = sx;
            // Because sy is 0 and sz is 1, this reduces to cos(theta).
            float syRotated = (float) (sy * ExtendedMath.sin(theta) + sz * ExtendedMath.cos(theta));
            // sxRotated is 0 here, so for any nonzero syRotated this angle is acos(0) = pi/2.
            float rotatedAngle = (float) ExtendedMath.acos(sxRotated / ExtendedMath.sqrt(sxRotated * sxRotated + syRotated * syRotated));

            // Second rotation, about the Y axis.
            float phi = (float) ExtendedMath.acos(mA / ExtendedMath.sqrt(sxRotated * sxRotated + syRotated * syRotated)) - rotatedAngle;

            // A negative Z component of the axis start flips the sign of both angles.
            if (axisStart.getZ() < 0) {
                theta *= -1;
                phi *= -1;
            }

            float thetaConverted = (float) GeometryUtils.degreesToRadians(theta);
            // phi is negated before conversion, and the Y rotation is multiplied with the X
            // rotation.
            rotation = Matrix4.multiply(Matrix4.rotationY(-GeometryUtils.degreesToRadians(phi)), Matrix4.rotationX(thetaConverted));
        }
        orientation = rotation;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        TorusSurface _testObj = TypeHelper.cast(obj, TorusSurface.class);
        if (_testObj == null)
            return false;

        // Radii are compared with exact float equality, so values differing by rounding make two
        // tori unequal; orientation and extent are not compared.
        return Matrix2.equalMatrices(axisStart, _testObj.axisStart) && Matrix2.equalMatrices(axisEnd, _testObj.axisEnd) && (majorRadius == _testObj.majorRadius) && (minorRadius == _testObj.minorRadius);
    }

    @Override
    public int hashCode() {
        // Axis points and radii are not mixed in, so tori that differ only in those fields share a
        // hash code.
        return super.hashCode();
    }
}
