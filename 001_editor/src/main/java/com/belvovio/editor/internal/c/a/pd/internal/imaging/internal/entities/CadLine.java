/*
 * Models a straight line entity between two 3D points, with color, line type, thickness and
 * extrusion, and serializes it. The default constructor creates each value and registers it under
 * "AcDbLine". The two-point constructor runs that first, then copies coordinates into the points
 * it made. writeSubclassData emits the common entity data, then the subclass marker and the line's
 * values in a fixed code order, then the extension data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

public class CadLine extends DwgObject implements LineObject {

    private Vector3D startPoint;
    private Vector3D endPoint;
    private DoubleProperty thickness;
    private ShortProperty color;
    private StringTag lineType;

    public CadLine() {

        // Entity type 49 is set here while getTypeCode reports 19; neither value is derived from
        // the other.
        setEntityType(49);
        // The factory result is cast, so the factory must return a ShortProperty for code 62 and a
        // StringTag for code 6.
        color = (ShortProperty) DxfValueFactory.create(62, this, "AcDbLine");
        lineType = (StringTag) DxfValueFactory.create(6, this, "AcDbLine");
        getExtrusion().resetAndWrite("AcDbLine", this);
        // Thickness is built directly with code 39 and default 0.0 and added to the subclass by
        // hand, unlike the factory-made values.
        thickness = new DoubleProperty(39, 1, 0.0);
        addProperty("AcDbLine", thickness);
        // Each point carries one code per axis, 10/20/30 for the start and 11/21/31 for the end,
        // matching the names writeSubclassData writes them under.
        startPoint = Vector3D.of(10, 20, 30);
        startPoint.resetAndWrite("AcDbLine", this);
        endPoint = Vector3D.of(11, 21, 31);
        endPoint.resetAndWrite("AcDbLine", this);
        // The value for code 370 is created, but no field keeps the returned object.
        DxfValueFactory.create(370, this, "AcDbLine");
    }

    public CadLine(Vector3D firstPoint, Vector3D secondPoint) {
        // The default constructor runs first, so the point objects written to below already exist
        // when the coordinates are copied.
        this();
        if (firstPoint == null) {
            throw new ArgumentNullException("firstPoint");
        }
        if (secondPoint == null) {
            throw new ArgumentNullException("secondPoint");
        }

        // Coordinates are copied into the existing start vector instead of storing firstPoint;
        // e.g. (1,2,3) sets the X handle to 1, the Y handle to 2 and the Z storage to 3.
        getStartPoint().getXHandle().setValue(firstPoint.getX());
        getStartPoint().getYHandle().setValue(firstPoint.getY());
        getStartPoint().getStorage().setValue(firstPoint.getZCoord());

        getEndPoint().getXHandle().setValue(secondPoint.getX());
        getEndPoint().getYHandle().setValue(secondPoint.getY());
        getEndPoint().getStorage().setValue(secondPoint.getZCoord());
    }

    public final ShortProperty getColor() {
        return color;
    }

    public final void setColor(ShortProperty value) {
        color = value;
    }

    public final StringTag getLineType() {
        return lineType;
    }

    public final void setLineType(StringTag value) {
        lineType = value;
    }

    @Override
    public final Vector3D getStartPoint() {
        return startPoint;
    }

    /**
     * Only stores the reference; unlike the constructor, it does not call resetAndWrite on the new
     * vector.
     */
    @Override
    public final void setStartPoint(Vector3D startPoint) {
        this.startPoint = startPoint;
    }

    @Override
    public final Vector3D getEndPoint() {
        return endPoint;
    }

    @Override
    public final void setEndPoint(Vector3D endPoint) {
        this.endPoint = endPoint;
    }

    @Override
    public final double getThickness() {
        // An unset thickness reads as 0.0, the same as an explicit zero.
        if (thickness.hasValue()) {
            return thickness.getValue();
        }
        return 0.0;
    }

    @Override
    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    @Override
    public int getTypeCode() {
        return 19;
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {

        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbLine");
        writer.writeShortProperty(context, getColor());
        writer.writeStringProperty(context, getLineType());
        // The getter's value is passed, so an unset thickness is written as 0.0 through the
        // inherited groupCodes table.
        writer.writeIndexedDouble(groupCodes, context, 39, getThickness(), "AcDbLine");
        // Each coordinate is written under its code, formatted as text with the invariant culture
        // (e.g. start X under "10"), and read from whichever point objects the fields hold at
        // write time.
        writer.writeDoubleNamed(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()),
                getStartPoint().getX());
        writer.writeDoubleNamed(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()),
                getStartPoint().getY());
        writer.writeDoubleNamed(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()),
                getStartPoint().getZCoord());
        writer.writeDoubleNamed(context, IntUtils.formatIntWithProvider(11, CultureInfo2.getInvariantCulture()),
                getEndPoint().getX());
        writer.writeDoubleNamed(context, IntUtils.formatIntWithProvider(21, CultureInfo2.getInvariantCulture()),
                getEndPoint().getY());
        writer.writeDoubleNamed(context, IntUtils.formatIntWithProvider(31, CultureInfo2.getInvariantCulture()),
                getEndPoint().getZCoord());
        writer.writeIndexedDouble(groupCodes, context, 210, getExtrusion().getX(), "AcDbLine");
        writer.writeIndexedDouble(groupCodes, context, 220, getExtrusion().getY(), "AcDbLine");
        writer.writeIndexedDouble(groupCodes, context, 230, getExtrusion().getZCoord(), "AcDbLine");
        writer.writeAppData(context, getExtensionData());
    }
}
