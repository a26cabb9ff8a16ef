/*
 * Represents a three-point angular dimension with a vertex point, an arc point, a dimension-line
 * point and two extension-line points, all tied to the AcDb3PointAngularDimension subclass. The
 * constructor passes every point to resetAndWrite with that subclass name. copyFrom carries all
 * five points over from another AngularDimension.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AngularDimension extends CadDimension {
    private Vector3D extLine1Point = Vector3D.of(13, 23, 33);
    private Vector3D extLine2Point;
    private Vector3D vertexPoint = Vector3D.of(15, 25, 35);
    private Vector3D arcPoint;
    private Vector3D dimLinePoint;

    public AngularDimension() {
        // dimLinePoint is the same object that the base class returns as its def point. The
        // resetAndWrite call below, and any change made through either reference, therefore act on
        // one Vector3D.
        dimLinePoint = super.getDefPoint();
        extLine2Point = Vector3D.of(14, 24, 34);
        arcPoint = Vector3D.of(16, 26, 36);

        vertexPoint.resetAndWrite("AcDb3PointAngularDimension", this);

        extLine1Point.resetAndWrite("AcDb3PointAngularDimension", this);
        dimLinePoint.resetAndWrite("AcDb3PointAngularDimension", this);
        extLine2Point.resetAndWrite("AcDb3PointAngularDimension", this);
        arcPoint.resetAndWrite("AcDb3PointAngularDimension", this);

        setEntityType(9);
        setState(5);

    }

    public final Vector3D getExtLine1Point() {
        return extLine1Point;
    }

    public final void setExtLine1Point(Vector3D value) {
        extLine1Point = value;
    }

    public final Vector3D getExtLine2Point() {
        return extLine2Point;
    }

    public final void setExtLine2Point(Vector3D value) {
        extLine2Point = value;
    }

    public final Vector3D getVertexPoint() {
        return vertexPoint;
    }

    public final void setVertexPoint(Vector3D value) {
        vertexPoint = value;
    }

    public final Vector3D getArcPoint() {
        return arcPoint;
    }

    @Override
    public int getTypeCode() {
        return 23;
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);

        // The base copy runs first. The point references are then taken from the source without
        // cloning, so both dimensions share them.
        AngularDimension obj = TypeHelper.as(src, AngularDimension.class);
        if (obj != null) {
            vertexPoint = obj.vertexPoint;
            extLine1Point = obj.extLine1Point;
            dimLinePoint = obj.dimLinePoint;
            extLine2Point = obj.extLine2Point;
            arcPoint = obj.arcPoint;
        }

    }

}
