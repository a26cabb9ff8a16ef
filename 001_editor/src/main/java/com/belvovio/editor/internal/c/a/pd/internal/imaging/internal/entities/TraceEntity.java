package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * Represents a trace entity.
 */
public class TraceEntity extends CadEntity {
    private Vector3D normal;
    private Vector3D firstCorner;
    private Vector3D fourthCorner;
    private Vector3D secondCorner;
    private final DoubleProperty thickness;
    private Vector3D thirdCorner;

    /**
     * Creates a new instance.
     */
    public TraceEntity() {
        // Each vector is built from its three group codes (X, Y, Z) and registered under the
        // AcDbTrace subclass. These codes match the ones writeSubclassData emits; for example, the
        // second corner uses 11/21/31.
        normal = Vector3D.of(210, 220, 230);
        normal.resetAndWrite("AcDbTrace", this);
        firstCorner = Vector3D.of(10, 20, 30);
        firstCorner.resetAndWrite("AcDbTrace", this);
        secondCorner = Vector3D.of(11, 21, 31);
        secondCorner.resetAndWrite("AcDbTrace", this);
        thirdCorner = Vector3D.of(12, 22, 32);
        thirdCorner.resetAndWrite("AcDbTrace", this);
        fourthCorner = Vector3D.of(13, 23, 33);
        fourthCorner.resetAndWrite("AcDbTrace", this);
        // Thickness is held in a property object tagged with group code 39. The field is final, so
        // setThickness changes the value inside that object and never replaces the object itself.
        thickness = (DoubleProperty) DxfValueFactory.create(39, this, "AcDbTrace");
        setEntityType(36);
    }

    /**
     * Gets the extrusion direction.
     */
    public final Vector3D getNormal() {
        return normal;
    }
    /**
     * Sets the extrusion direction.
     */
    public final void setNormal(Vector3D value) {
        // This only swaps the reference; resetAndWrite is not called on the new vector. The corner
        // setters behave the same way. writeSubclassData reads whichever vector is current at
        // write time.
        normal = value;
    }
    /**
     * Gets the first corner of the trace.
     */
    public final Vector3D getFirstCorner() {
        return firstCorner;
    }
    /**
     * Sets the first corner of the trace.
     */
    public final void setFirstCorner(Vector3D value) {
        firstCorner = value;
    }
    /**
     * Gets the fourth corner of the trace.
     */
    public final Vector3D getFourthCorner() {
        return fourthCorner;
    }
    /**
     * Sets the fourth corner of the trace.
     */
    public final void setFourthCorner(Vector3D value) {
        fourthCorner = value;
    }
    /**
     * Gets the second corner of the trace.
     */
    public final Vector3D getSecondCorner() {
        return secondCorner;
    }
    /**
     * Sets the second corner of the trace.
     */
    public final void setSecondCorner(Vector3D value) {
        secondCorner = value;
    }
    /**
     * Gets the thickness.
     */
    public final double getThickness() {
        return thickness.getValue();
    }
    /**
     * Sets the thickness.
     */
    public final void setThickness(double value) {
        thickness.setValue(value);
    }
    /**
     * Gets the third corner of the trace.
     */
    public final Vector3D getThirdCorner() {
        return thirdCorner;
    }
    /**
     * Sets the third corner of the trace.
     */
    public final void setThirdCorner(Vector3D value) {
        thirdCorner = value;
    }
    /**
     * Accepts the specified visitor.
     *
     * @param visitor The visitor.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
    /**
     * Writes the entity tags.
     *
     * @param writer  The writer.
     * @param context The context.
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Common entity data comes first, then the AcDbTrace subclass marker. The values written
        // after the marker belong to that subclass, so this order has to stay as it is.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbTrace");
        // Corners are written by position, not in field declaration order. The last digit of the
        // code picks the corner (0 = first through 3 = fourth), and the tens digit picks the axis.
        // For example, the fourth corner's Y is 23.
        writer.writeIndexedDouble(groupCodes, context, 10, firstCorner.getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 20, firstCorner.getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 30, firstCorner.getZCoord(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 11, secondCorner.getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 21, secondCorner.getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 31, secondCorner.getZCoord(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 12, thirdCorner.getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 22, thirdCorner.getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 32, thirdCorner.getZCoord(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 13, fourthCorner.getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 23, fourthCorner.getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 33, fourthCorner.getZCoord(), "AcDbTrace");
        // Thickness and the extrusion direction follow all four corners, and the extended data is
        // written last.
        writer.writeIndexedDouble(groupCodes, context, 39, getThickness(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 210, normal.getX(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 220, normal.getY(), "AcDbTrace");
        writer.writeIndexedDouble(groupCodes, context, 230, normal.getZCoord(), "AcDbTrace");
        writer.writeFlaggedValue(context, getExtendedData());
    }
}
