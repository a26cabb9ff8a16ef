/*
 * Models a geometry entity of type 32 whose one short property, code 70, is created by
 * DxfValueFactory with this object and the AcDbModelerGeometry subclass name, and writes it out
 * after the common entity data. Visitors reach it through accept, which dispatches to the
 * visitor's overload for this type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class DwgModelerGeometry extends DwgGeometry {
    private ShortProperty geometry;
    public GenericList<Point3D> history = new GenericList<Point3D>();

    public DwgModelerGeometry() {
        setEntityType(32);
        geometry = (ShortProperty) DxfValueFactory.create(70, this, "AcDbModelerGeometry");
    }

    public final ShortProperty getGeometry() {
        return geometry;
    }

    public final void setGeometry(ShortProperty value) {
        geometry = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 dataWriter) {
        // Writes in a fixed sequence: common entity fields, the 100 subclass marker, the code 70
        // value, the data from writeAcisData, then extended data.
        writeEntity(writer, dataWriter);
        writer.writeString(dataWriter, "100", "AcDbModelerGeometry");
        writer.writeValue(dataWriter, geometry);
        writeAcisData(writer, dataWriter);
        writer.writeExtendedData(dataWriter, getExtendedData());
    }
}
