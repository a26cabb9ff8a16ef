/*
 * Holds the settings of a polyline drawing object as typed property values and writes them out as
 * subclass data. Each scalar setting lives in a DoubleProperty or ShortProperty field, and the
 * typed getters and setters read and write through those objects. writeSubclassData first writes
 * the shared entity data. It then picks a subclass marker from the runtime type and emits the
 * stored values in a fixed order, ending with extended data. accept hands this object to a
 * visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.polylines;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DwgObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;

/**
 Represents Polyline DWG object.
 */
public class Polyline extends DwgObject {
    /**
     * These fields are public and mutable, so assigning a new property object changes what both
     * the accessors and writeSubclassData use. A null field makes the matching getter throw.
     */
    public DoubleProperty elevation;
    public DoubleProperty endWidth;
    public ShortProperty flags42;
    public ShortProperty fitType;
    public ShortProperty smoothType;
    public DoubleProperty startWidth;
    public ShortProperty surfaceMDensity;
    public ShortProperty surfaceNDensity;
    public ShortProperty surfaceType;

    public DoubleProperty thickness;

    /**
     * This field is private but is read and replaced through getLayer3 and setLayer.
     * writeSubclassData writes it as a whole property right after the subclass marker, before the
     * coordinate values.
     */
    private ShortProperty layer2;
    public final ShortProperty getLayer3() {
        return this.layer2;
    }
    public final void setLayer(ShortProperty value) {
        this.layer2 = value;
    }
    /**
     * Elevation, flags and thickness come from DxfValueFactory and are cast. The factory must
     * therefore return a DoubleProperty for 30 and 39 and a ShortProperty for 70, or a
     * ClassCastException is thrown. Every other property is built directly with a zero starting
     * value.
     */
    public Polyline() {
        this.elevation = (DoubleProperty) DxfValueFactory.create(30);
        this.flags42 = (ShortProperty) DxfValueFactory.create(70);
        this.startWidth = new DoubleProperty(40, 1, 0d);
        this.endWidth = new DoubleProperty(41, 1, 0d);
        this.fitType = new ShortProperty(71, 1, (short) 0);
        this.smoothType = new ShortProperty(72, 1, (short) 0);
        this.surfaceMDensity = new ShortProperty(73, 1, (short) 0);
        this.surfaceNDensity = new ShortProperty(74, 1, (short) 0);
        this.surfaceType = new ShortProperty(75, 1, (short) 0);
        this.thickness = (DoubleProperty) DxfValueFactory.create(39);
        this.layer2 = new ShortProperty(66, 1, (short) 0);
        this.setEntityType(30);
    }

    public final double getElevation() {
        return this.elevation.getValue();
    }

    public final void setElevation(double value) {
        this.elevation.setValue(value);
    }

    public final double getEndWidth() {
        return this.endWidth.getValue();
    }

    public final void setEndWidth(double value) {
        this.endWidth.setValue(value);
    }

    public final short getFlags42() {
        return this.flags42.getValue();
    }

    public final void setFlags(short value) {
        this.flags42.setValue(value);
    }

    public final short getFitType() {
        return this.fitType.getValue();
    }

    public final void setFitType(short value) {
        this.fitType.setValue(value);
    }

    public final short getSmoothType() {
        return this.smoothType.getValue();
    }

    public final void setSmoothType(short value) {
        this.smoothType.setValue(value);
    }

    public final double getStartWidth() {
        return this.startWidth.getValue();
    }

    public final void setStartWidth(double value) {
        this.startWidth.setValue(value);
    }

    public final short getSurfaceMDensity() {
        return this.surfaceMDensity.getValue();
    }

    public final void setSurfaceMDensity(short value) {
        this.surfaceMDensity.setValue(value);
    }

    public final short getSurfaceNDensity() {
        return this.surfaceNDensity.getValue();
    }

    public final void setSurfaceNDensity(short value) {
        this.surfaceNDensity.setValue(value);
    }

    public final short getSurfaceType() {
        return this.surfaceType.getValue();
    }

    public final void setSurfaceType(short value) {
        this.surfaceType.setValue(value);
    }

    public final double getThickness() {
        return this.thickness.getValue();
    }

    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    /**
     * The argument's static type is Polyline, so subclasses that do not override this method still
     * reach the visitor's Polyline overload.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Stays at its initial value when none of the four subclass checks below matches, as for a
        // plain Polyline.
        String subClassMarker = "";

        // Common entity data goes first, so the subclass marker and the polyline values follow it
        // in the output.
        this.writeEntity(writer, context);

        // The first matching check wins, so the order of these tests decides the marker for an
        // object that matches more than one.
        if (TypeHelper.isInstance(this, Polyline3D.class))
            subClassMarker = "AcDb3dPolyline";
        else if (TypeHelper.isInstance(this, Polyline2D.class))
            subClassMarker = "AcDb2dPolyline";
        else if (TypeHelper.isInstance(this, PolyfaceMesh.class))
            subClassMarker = "AcDbPolyFaceMesh";
        else if (TypeHelper.isInstance(this, PolygonMesh.class))
            subClassMarker = "AcDbPolygonMesh";

        writer.writeSubclassMarker(context, "100", subClassMarker, 3);

        writer.writeProperty(context, layer2);

        // The first two point codes are written as fixed text zeros; only the third carries the
        // stored elevation.
        writer.writeNamedString(context, IntUtils.formatInt(10), "0");
        writer.writeNamedString(context, IntUtils.formatInt(20), "0");
        writer.writeNamedDouble(context, IntUtils.formatInt(30), this.getElevation());
        // Each remaining value goes out with the code list and the chosen marker, in this order:
        // thickness, flags, start and end width, fit and smooth types, surface densities and
        // surface type, then the normal's X, Y and Z from the base class.
        writer.writeIndexedDouble(this.codeList, context, 39, this.getThickness(), subClassMarker);
        writer.writeIndexedShort(this.codeList, context, 70, this.getFlags42(), subClassMarker);
        writer.writeIndexedDouble(this.codeList, context, 40, this.getStartWidth(), subClassMarker);
        writer.writeIndexedDouble(this.codeList, context, 41, this.getEndWidth(), subClassMarker);
        writer.writeIndexedShort(this.codeList, context, 71, this.getFitType(), subClassMarker);
        writer.writeIndexedShort(this.codeList, context, 72, this.getSmoothType(), subClassMarker);
        writer.writeIndexedShort(this.codeList, context, 73, this.getSurfaceMDensity(), subClassMarker);
        writer.writeIndexedShort(this.codeList, context, 74, this.getSurfaceNDensity(), subClassMarker);
        writer.writeIndexedShort(this.codeList, context, 75, this.getSurfaceType(), subClassMarker);
        writer.writeIndexedDouble(this.codeList, context, 210, this.getNormal().getX(), subClassMarker);
        writer.writeIndexedDouble(this.codeList, context, 220, this.getNormal().getY(), subClassMarker);
        writer.writeIndexedDouble(this.codeList, context, 230, this.getNormal().getZ(), subClassMarker);
        // Extended data is written last, after all the polyline values.
        writer.writeXData(context, this.getXData());
    }
}
