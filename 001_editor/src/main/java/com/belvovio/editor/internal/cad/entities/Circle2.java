/*
 * Models a circle whose center, radius, thickness, normal, color and line type are held as tags
 * registered under "AcDbCircle". The constructors build and register those tags, and the accessors
 * read their values or replace the tag objects. writeTo writes the shared entity data first, then
 * the circle fields in a fixed order through writeCircleData, then the extended data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Circle2 extends DxfEntity {

    private Vector3 center;
    private final DoubleTag radius;
    protected DoubleTag thickness;
    private ShortTag colorIndex;
    private StringTag lineType;

    public Circle2() {
        setCode(51);

        getNormal().addProperty("AcDbCircle", this);

        colorIndex = (ShortTag) TagFactory.create(62, this, "AcDbCircle");

        lineType = (StringTag) TagFactory.create(6, this, "AcDbCircle");
        // Thickness and radius are built directly with a default of 0.0 and added with addTag.
        // Color and line type come from the factory with this object as owner.
        thickness = new DoubleTag(39, 1, 0.0);
        center = Vector3.create(10, 20, 30);
        radius = new DoubleTag(40, 1, 0.0);
        addTag("AcDbCircle", thickness);
        center.addProperty("AcDbCircle", this);
        addTag("AcDbCircle", radius);
    }

    public Circle2(Vector3 centerPoint, double radius)
    {
        this();
        // The null check can only come after this(), because the delegating call must be first;
        // all default tags already exist when it throws.
        if (centerPoint == null) {
            throw new ArgumentNullException("centerPoint");
        }

        // Coordinates are copied into the existing center tags rather than storing centerPoint, so
        // the vector registered by the default constructor stays in use. For example, point (1, 2,
        // 3) with radius 5 sets the X, Y, Z sources to 1, 2, 3 and the radius tag to 5.
        this.center.getXSource().setValue(centerPoint.getX());
        this.center.getYSource().setValue(centerPoint.getY());
        this.center.getZSource().setValue(centerPoint.getZ());
        setRadius(radius);
    }

    public final ShortTag getColorIndex() {
        return this.colorIndex;
    }

    public final void setColorIndex(ShortTag value) {
        this.colorIndex = value;
    }

    public final StringTag getLineType() {
        return this.lineType;
    }

    public final void setLineType(StringTag value) {
        this.lineType = value;
    }

    public final Vector3 getCenter() {
        return this.center;
    }

    /**
     * Swaps in a different vector object; the constructor's addProperty call was made on the
     * earlier one.
     */
    public final void setCenter(Vector3 value) {
        this.center = value;
    }

    public final double getRadius() {
        return this.radius.getValue();
    }

    public final void setRadius(double radius) {
        this.radius.setValue(radius);
    }

    public final double getThickness() {
        return this.thickness.getValue();
    }

    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    @Override
    public int getTypeCode() {
        return 0x12;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public final void writeCircleData(DwgObjectWriter writer, StreamContainer streamContainer) {
        writer.writeNamedString(streamContainer, "100", "AcDbCircle");
        writer.writeEntity(streamContainer, this.colorIndex);
        writer.writeEntity(streamContainer, this.lineType);
        writer.writeLookupDouble(lookup, streamContainer, 39, getThickness(), "AcDbCircle");
        // Codes are formatted with the invariant culture, so their text does not depend on the
        // machine's locale. Center and radius are written directly, while thickness and the normal
        // go through the lookup-based writer.
        writer.writeNamedDouble(streamContainer, GroupCodes.formatCode(10, CultureInfo2.getInvariant()), this.center.getX());
        writer.writeNamedDouble(streamContainer, GroupCodes.formatCode(20, CultureInfo2.getInvariant()), this.center.getY());
        writer.writeNamedDouble(streamContainer, GroupCodes.formatCode(30, CultureInfo2.getInvariant()), this.center.getZ());
        writer.writeNamedDouble(streamContainer, GroupCodes.formatCode(40, CultureInfo2.getInvariant()), getRadius());
        writer.writeLookupDouble(lookup, streamContainer, 210, getNormal().getX(), "AcDbCircle");
        writer.writeLookupDouble(lookup, streamContainer, 220, getNormal().getY(), "AcDbCircle");
        writer.writeLookupDouble(lookup, streamContainer, 230, getNormal().getZ(), "AcDbCircle");
    }

    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer streamContainer) {
        // All three calls write to the same stream one after another, so reordering them changes
        // the output layout.
        writeEntityData(writer, streamContainer);
        writeCircleData(writer, streamContainer);
        writer.writeExtendedData(streamContainer, getExtension());
    }
}
