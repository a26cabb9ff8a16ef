package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents a DxfTrace entity.
 */
public class DxfTrace extends DxfEntity {

    /**
     * The second point.
     */
    private Vector3 secondPoint;
    /**
     * The thickness.
     */
    private DoubleTag thickness;
    /**
     * The third point.
     */
    private Vector3 thirdPoint;
    /**
     * The fourth point.
     */
    private Vector3 fourthPoint;
    /**
     * The start point.
     */
    private Vector3 startPoint;

    /**
     * Initializes a new instance of the {@link DxfTrace} class.
     */
    public DxfTrace() {
        setTypeCode(52);
        this.getExtrusion().addProperty("AcDbTrace", this);
        // The setter assigns the field before addProperty is called on it. Swapping any setter
        // with its addProperty line would dereference a null field.
        this.setStartPoint(Vector3.create(10, 20, 30));
        this.startPoint.addProperty("AcDbTrace", this);
        this.setSecondPoint(Vector3.create(11, 21, 31));
        this.secondPoint.addProperty("AcDbTrace", this);
        this.setThirdPoint(Vector3.create(12, 22, 32));
        this.thirdPoint.addProperty("AcDbTrace", this);
        this.setFourthPoint(Vector3.create(13, 23, 33));
        this.fourthPoint.addProperty("AcDbTrace", this);
        // Thickness is created after the four points and is also written after them, just before
        // the extrusion.
        this.thickness = (DoubleTag) TagFactory.create(39, this, "AcDbTrace");
    }

    /**
     * Gets the start point of the trace.
     *
     * @return The start point of the trace.
     */
    public final Vector3 getStartPoint() {
        return this.startPoint;
    }

    /**
     * Sets the start point of the trace.
     *
     * @param value The start point of the trace.
     */
    public final void setStartPoint(Vector3 value) {
        // Setters store the vector as given; only the constructor registers vectors under
        // "AcDbTrace" through addProperty.
        this.startPoint = value;
    }

    /**
     * Gets the fourth point of the trace.
     *
     * @return The fourth point of the trace.
     */
    public final Vector3 getFourthPoint() {
        return this.fourthPoint;
    }

    /**
     * Sets the fourth point of the trace.
     *
     * @param value The fourth point of the trace.
     */
    public final void setFourthPoint(Vector3 value) {
        this.fourthPoint = value;
    }

    /**
     * Gets the second point of the trace.
     *
     * @return The second point of the trace.
     */
    public final Vector3 getSecondPoint() {
        return this.secondPoint;
    }

    /**
     * Sets the second point of the trace.
     *
     * @param value The second point of the trace.
     */
    public final void setSecondPoint(Vector3 value) {
        this.secondPoint = value;
    }

    /**
     * Gets the thickness of the trace.
     *
     * @return The thickness of the trace.
     */
    public final double getThickness() {
        return this.thickness.getValue();
    }

    /**
     * Sets the thickness of the trace.
     *
     * @param value The thickness of the trace.
     */
    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    /**
     * Gets the third point of the trace.
     *
     * @return The third point of the trace.
     */
    public final Vector3 getThirdPoint() {
        return this.thirdPoint;
    }

    /**
     * Sets the third point of the trace.
     *
     * @param value The third point of the trace.
     */
    public final void setThirdPoint(Vector3 value) {
        this.thirdPoint = value;
    }

    /**
     * Writes the entity to the DXF output.
     *
     * @param writer          The DXF writer.
     * @param blockRecordName The container the entity is written to.
     */
    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer blockRecordName) {
        // Corner layout is X in 10 to 13, Y in 20 to 23 and Z in 30 to 33, emitted corner by
        // corner in start, second, third and fourth order. Thickness 39, extrusion 210/220/230 and
        // extended data follow.
        this.writeEntityData(writer, blockRecordName);
        writer.writeNamedString(blockRecordName, "100", "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 10, this.getStartPoint().getX(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 20, this.getStartPoint().getY(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 30, this.getStartPoint().getZ(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 11, this.getSecondPoint().getX(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 21, this.getSecondPoint().getY(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 31, this.getSecondPoint().getZ(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 12, this.getThirdPoint().getX(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 22, this.getThirdPoint().getY(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 32, this.getThirdPoint().getZ(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 13, this.getFourthPoint().getX(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 23, this.getFourthPoint().getY(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 33, this.getFourthPoint().getZ(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 39, this.getThickness(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 210, this.getExtrusion().getX(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 220, this.getExtrusion().getY(), "AcDbTrace");
        writer.writeLookupDouble(this.properties, blockRecordName, 230, this.getExtrusion().getZ(), "AcDbTrace");
        writer.writeExtendedData(blockRecordName, this.getExtendedData());
    }
}
