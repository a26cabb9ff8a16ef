/*
 * Revolved-surface entity of type 55 that keeps its values in property, vector and list objects,
 * so callers edit values through the returned objects while setters swap whole objects.
 * writeSubclassData serialises them in one fixed order after the common entity and surface data,
 * and accept dispatches to the visitor's overload for this type. Most properties come from
 * DxfValueFactory with this object and the AcDbRevolvedSurface subclass name; the segment counts,
 * binary data and transform list are built directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class DwgRevolvedSurface extends ModelerSurface {
    /**
     * Both segment counts are constructed with code 90 directly rather than through the factory,
     * so neither receives this object or the subclass name.
     */
    private IntProperty uSegments;
    private IntProperty vSegments;
    private DxfBinaryValue acisData;
    private Vector3D axisStart;
    private Vector3D axisEnd;
    private DoubleProperty startAngle;
    private DoubleProperty endAngle;
    private DoubleList transformValues;
    private DoubleProperty boundaryStart;
    private DoubleProperty boundaryEnd;
    private DoubleProperty tolerance;
    private DoubleProperty twistAngle;
    private BoolTag closed;
    private BoolTag solid;

    public DwgRevolvedSurface() {
        setEntityType(55);
        uSegments = new IntProperty(90);
        vSegments = new IntProperty(90);
        // Starts as an empty array so writeSubclassData can hand getData to the writer before any
        // data has been assigned.
        acisData = ((DxfBinaryValue) DxfValueFactory.createValue(310));
        acisData.setData(new byte[] {  });
        axisStart = Vector3D.of(10, 20, 30);
        axisStart.resetAndWrite("AcDbRevolvedSurface", this);
        axisEnd = Vector3D.of(11, 21, 31);
        axisEnd.resetAndWrite("AcDbRevolvedSurface", this);
        startAngle = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbRevolvedSurface");
        endAngle = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbRevolvedSurface");
        // writeSubclassData emits one code 42 double for each value the list yields, so the number
        // written follows the list's contents.
        transformValues = new DoubleList(16);
        boundaryStart = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbRevolvedSurface");
        boundaryEnd = (DoubleProperty) DxfValueFactory.create(44, this, "AcDbRevolvedSurface");
        tolerance = (DoubleProperty) DxfValueFactory.create(45, this, "AcDbRevolvedSurface");
        twistAngle = (DoubleProperty) DxfValueFactory.create(46, this, "AcDbRevolvedSurface");
        // Two boolean tags, codes 290 and 291, are written last before the extended data.
        closed = (BoolTag) DxfValueFactory.create(290, this, "AcDbRevolvedSurface");
        solid = (BoolTag) DxfValueFactory.create(291, this, "AcDbRevolvedSurface");
    }

    /**
     * Getters return the property objects themselves, so a caller's change to their values is what
     * writeSubclassData later writes; setters replace the object, and the replacement is written
     * as given.
     */
    public final IntProperty getVSegments() {
        return vSegments;
    }

    public final void setVSegments(IntProperty value) {
        vSegments = value;
    }

    public final Vector3D getAxisStart() {
        return axisStart;
    }

    public final void setAxisStart(Vector3D value) {
        axisStart = value;
    }

    public final Vector3D getAxisEnd() {
        return axisEnd;
    }

    public final void setAxisEnd(Vector3D value) {
        axisEnd = value;
    }

    public final DxfBinaryValue getAcisData() {
        return acisData;
    }

    public final void setAcisData(DxfBinaryValue value) {
        acisData = value;
    }

    public final BoolTag getSolid() {
        return solid;
    }

    public final void setSolid(BoolTag value) {
        solid = value;
    }

    public final DoubleProperty getBoundaryStart() {
        return boundaryStart;
    }

    public final void setBoundaryStart(DoubleProperty value) {
        boundaryStart = value;
    }

    public final DoubleProperty getTolerance() {
        return tolerance;
    }

    public final void setTolerance(DoubleProperty value) {
        tolerance = value;
    }

    public final IntProperty getUSegments() {
        return uSegments;
    }

    public final void setUSegments(IntProperty value) {
        uSegments = value;
    }

    public final DoubleProperty getStartAngle() {
        return startAngle;
    }

    public final void setStartAngle(DoubleProperty value) {
        startAngle = value;
    }

    public final BoolTag getClosed() {
        return closed;
    }

    public final void setClosed(BoolTag value) {
        closed = value;
    }

    public final DoubleProperty getEndAngle() {
        return endAngle;
    }

    public final void setEndAngle(DoubleProperty value) {
        endAngle = value;
    }

    public final DoubleProperty getBoundaryEnd() {
        return boundaryEnd;
    }

    public final void setBoundaryEnd(DoubleProperty value) {
        boundaryEnd = value;
    }

    public final DoubleList getTransformValues() {
        return transformValues;
    }

    public final void setTransformValues(DoubleList value) {
        transformValues = value;
    }

    public final DoubleProperty getTwistAngle() {
        return twistAngle;
    }

    public final void setTwistAngle(DoubleProperty value) {
        twistAngle = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 dataWriter) {
        // Writes common entity data, then the shared surface data from writeSurface, then the 100
        // subclass marker before any revolved-surface value.
        writeEntity(writer, dataWriter);
        writeSurface(writer, dataWriter);
        writer.writeString(dataWriter, "100", "AcDbRevolvedSurface");
        // uSegments comes before vSegments; as constructed both use code 90, so their order is the
        // only thing telling them apart in the output.
        writer.writeValue(dataWriter, uSegments);
        writer.writeValue(dataWriter, vSegments);
        // The binary payload is written from its byte array directly rather than through
        // writeValue.
        writer.writeBinaryData(acisData.getData(), dataWriter);
        // Each axis point goes out as its x handle, y handle and getStorage handle, the start
        // point before the end point.
        writer.writeValue(dataWriter, axisStart.getXHandle());
        writer.writeValue(dataWriter, axisStart.getYHandle());
        writer.writeValue(dataWriter, axisStart.getStorage());
        writer.writeValue(dataWriter, axisEnd.getXHandle());
        writer.writeValue(dataWriter, axisEnd.getYHandle());
        writer.writeValue(dataWriter, axisEnd.getStorage());
        writer.writeValue(dataWriter, startAngle);
        writer.writeValue(dataWriter, endAngle);

        // Iterated with an explicit iterator so the finally block can release it even if a write
        // throws partway through the list.
        DoubleList.DoubleListIterator transformValuesIterator = transformValues.iterator();
        try {
            while (transformValuesIterator.moveNext()) {
				double value = Double.valueOf(transformValuesIterator.getCurrent());
                writer.writeDouble(dataWriter, IntUtils.formatInt(42), value);
            }
        } finally {
            // Disposal only runs when the iterator implements Disposable; otherwise the iterator
            // is simply dropped.
            if (TypeHelper.isInstanceOf(transformValuesIterator, Disposable.class)) {
                Disposable.class.cast(transformValuesIterator).dispose();
            }
        }

        // The remaining scalars follow in code order 43 to 46, then the 290 and 291 flags, with
        // extended data written last.
        writer.writeValue(dataWriter, boundaryStart);
        writer.writeValue(dataWriter, boundaryEnd);
        writer.writeValue(dataWriter, tolerance);
        writer.writeValue(dataWriter, twistAngle);
        writer.writeValue(dataWriter, closed);
        writer.writeValue(dataWriter, solid);
        writer.writeExtendedData(dataWriter, getExtendedData());
    }
}
