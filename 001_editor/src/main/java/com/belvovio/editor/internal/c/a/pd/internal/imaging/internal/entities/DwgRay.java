/*
 * Ray entity of type 31 under the AcDbRay subclass, built on a two-point entity whose first point
 * is the start and whose second point holds the direction. writeSubclassData emits both as plain
 * doubles after the common entity data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class DwgRay extends TwoPointEntity {
    public DwgRay() {
        super(31, "AcDbRay");
    }

    /**
     * Runs the default constructor first so both points exist, rejects null arguments, then copies
     * each coordinate into the ray's own points; the direction is stored as given.
     */
    public DwgRay(Vector3D firstPoint, Vector3D unitDirectionVector) {
        this();
        if (firstPoint == null) throw new ArgumentNullException("firstPoint");
        if (unitDirectionVector == null) throw new ArgumentNullException("unitDirectionVector");
        getFirstPoint().getXHandle().setValue(firstPoint.getX());
        getFirstPoint().getYHandle().setValue(firstPoint.getY());
        getFirstPoint().getStorage().setValue(firstPoint.getZCoord());

        getSecondPoint().getXHandle().setValue(unitDirectionVector.getX());
        getSecondPoint().getYHandle().setValue(unitDirectionVector.getY());
        getSecondPoint().getStorage().setValue(unitDirectionVector.getZCoord());
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 dataWriter) {
        writeEntity(writer, dataWriter);
        writer.writeString(dataWriter, "100", "AcDbRay");
        // The first point goes under codes 10, 20 and 30 and the direction under 11, 21 and 31,
        // each code passed through IntUtils.formatInt before writing.
        writer.writeDouble(dataWriter, IntUtils.formatInt(10), getFirstPoint().getX());
        writer.writeDouble(dataWriter, IntUtils.formatInt(20), getFirstPoint().getY());
        writer.writeDouble(dataWriter, IntUtils.formatInt(30), getFirstPoint().getZCoord());
        writer.writeDouble(dataWriter, IntUtils.formatInt(11), getSecondPoint().getX());
        writer.writeDouble(dataWriter, IntUtils.formatInt(21), getSecondPoint().getY());
        writer.writeDouble(dataWriter, IntUtils.formatInt(31), getSecondPoint().getZCoord());
        writer.writeExtendedData(dataWriter, getExtendedData());
    }
}
