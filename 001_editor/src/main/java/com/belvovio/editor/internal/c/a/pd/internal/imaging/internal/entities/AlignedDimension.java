/*
 * Represents an aligned dimension entity that holds a dimension-line point and two extension-line
 * points, and writes them under the AcDbAlignedDimension subclass marker. The constructor builds
 * each point from its X, Y and Z group codes and passes it to resetAndWrite with the subclass name
 * and this entity. writeSubclassData writes the entity data first, then the group 100 marker, then
 * the points through writePoints, and finally the extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public class AlignedDimension extends CadDimension {
    protected Vector3D extLine1Point;
    protected Vector3D extLine2Point;
    /**
     * Codes 12, 22 and 32 are the same codes that writePoints passes for this point's X, Y and Z.
     */
    protected Vector3D dimLinePoint = Vector3D.of(12, 22, 32);

    public AlignedDimension() {
        extLine1Point = Vector3D.of(13, 23, 33);
        extLine2Point = Vector3D.of(14, 24, 34);

        dimLinePoint.resetAndWrite("AcDbAlignedDimension", this);
        extLine1Point.resetAndWrite("AcDbAlignedDimension", this);
        extLine2Point.resetAndWrite("AcDbAlignedDimension", this);
        setEntityType(9);
        setState(1);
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

    public final Vector3D getDimLinePoint() {
        return dimLinePoint;
    }

    public final void setDimLinePoint(Vector3D value) {
        dimLinePoint = value;
    }

    @Override
    public int getTypeCode() {
        return 22;
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        // The base state is copied first, and the three points are copied only when the cast gives
        // a non-null result. The fields take the source's point references, so afterwards both
        // objects hold the same Vector3D instances.
        AlignedDimension obj = TypeHelper.as(src, AlignedDimension.class);
        if (obj != null) {
            dimLinePoint = obj.dimLinePoint;
            extLine1Point = obj.extLine1Point;
            extLine2Point = obj.extLine2Point;
        }
    }

    public final void writePoints(DwgObjectWriter writer, StreamContainer2 data) {

        // The dimension-line point goes through writeProperty with propertyMap and the subclass
        // name. The two extension-line points below are written directly by writeDouble, with each
        // code turned into an invariant-culture string, so 13 becomes "13".
        writer.writeProperty(propertyMap, data, 12, getDimLinePoint().getX(), "AcDbAlignedDimension");
        writer.writeProperty(propertyMap, data, 22, getDimLinePoint().getY(), "AcDbAlignedDimension");
        writer.writeProperty(propertyMap, data, 32, getDimLinePoint().getZCoord(), "AcDbAlignedDimension");

        writer.writeDouble(data, IntUtils.toString(13, CultureInfo2.getInvariantCulture()), getExtLine1Point().getX());
        writer.writeDouble(data, IntUtils.toString(23, CultureInfo2.getInvariantCulture()), getExtLine1Point().getY());
        writer.writeDouble(data, IntUtils.toString(33, CultureInfo2.getInvariantCulture()), getExtLine1Point().getZCoord());

        writer.writeDouble(data, IntUtils.toString(14, CultureInfo2.getInvariantCulture()), getExtLine2Point().getX());
        writer.writeDouble(data, IntUtils.toString(24, CultureInfo2.getInvariantCulture()), getExtLine2Point().getY());
        writer.writeDouble(data, IntUtils.toString(34, CultureInfo2.getInvariantCulture()), getExtLine2Point().getZCoord());
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 data) {
        writeEntity2(writer, data);
        // The marker sits between the entity data and the points, so the points that follow are
        // written under this subclass.
        writer.writeString(data, "100", "AcDbAlignedDimension");
        writePoints(writer, data);
        writer.writeExtendedData(data, getExtendedData());
    }
}
