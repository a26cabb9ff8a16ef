/*
 * Represents a diametric dimension entity that adds a chord point (codes 15, 25, 35) and a
 * diameter property (code 40) under the AcDbDiametricDimension subclass. The constructor creates
 * both values and ties them to the subclass. writeSubclassData writes the entity data, the
 * subclass marker, the chord point, the diameter and then the extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DiametricDimension extends CadDimension {
    private DoubleProperty diameter;
    private Vector3D chordPoint;

    public DiametricDimension() {
        setEntityType(9);
        chordPoint = Vector3D.of(15, 25, 35);
        // The factory result is cast to DoubleProperty, so code 40 must produce that type or the
        // constructor fails with a ClassCastException.
        diameter = (DoubleProperty) DxfValueFactory.create(40);

        chordPoint.resetAndWrite("AcDbDiametricDimension", this);
        addProperty("AcDbDiametricDimension", diameter);

        setState(3);
    }

    public final double getDiameter() {
        return diameter.getValue().doubleValue();
    }

    public final void setDiameter(double value) {
        diameter.setValue(value);
    }

    public final Vector3D getChordPoint() {
        return chordPoint;
    }

    public final void setChordPoint(Vector3D value) {
        chordPoint = value;
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        DiametricDimension obj = TypeHelper.as(src, DiametricDimension.class);
        if (obj != null) {
            chordPoint = obj.chordPoint;
            // The diameter property object itself is taken from the source, so later setDiameter
            // calls on either object change the shared value.
            diameter = obj.diameter;
        }
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 data) {

        writeEntity2(writer, data);
        writer.writeString(data, "100", "AcDbDiametricDimension");

        // All four values go through writeProperty with propertyMap and the subclass name, keyed
        // by the same codes the constructor used.
        writer.writeProperty(propertyMap, data, 15, getChordPoint().getX(), "AcDbDiametricDimension");
        writer.writeProperty(propertyMap, data, 25, getChordPoint().getY(), "AcDbDiametricDimension");
        writer.writeProperty(propertyMap, data, 35, getChordPoint().getZCoord(), "AcDbDiametricDimension");

        writer.writeProperty(propertyMap, data, 40, getDiameter(), "AcDbDiametricDimension");

        writer.writeExtendedData(data, getExtendedData());
    }
}
