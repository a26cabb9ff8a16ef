package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Represents the AutoCAD Line entity.
 */
public class DbLine extends DxfEntity implements DxfSerializable {
    /**
     * Start point of the line.
     */
    private Point3D startPoint;
    /**
     * End point of the line.
     */
    private Point3D endPoint;
    /**
     * Line thickness
     */
    private DoubleTag thickness;
    /**
     * Color.
     */
    private ShortTag color;
    /**
     * Line type.
     */
    private StringTag lineType;

    /**
     * Initializes a new instance of the DbLine class.
     */
    public DbLine() {
        this.setSpace(49);
        this.color = (ShortTag) TagFactory.create(62, this, "AcDbLine");
        this.lineType = (StringTag) TagFactory.create(6, this, "AcDbLine");
        // The inherited extrusion point is registered under this subclass, so codes 210/220/230
        // belong to AcDbLine.
        this.getExtrusion().register("AcDbLine", this);
        // Thickness is built directly with a 0.0 default and then registered by hand, unlike the
        // factory-made tags above.
        this.thickness = new DoubleTag(39, 1, 0.0);
        this.registerTag("AcDbLine", this.thickness);
        this.startPoint = Point3D.create(10, 20, 30);
        this.startPoint.register("AcDbLine", this);
        this.endPoint = Point3D.create(11, 21, 31);
        this.endPoint.register("AcDbLine", this);
        TagFactory.create(370, this, "AcDbLine");
    }

    /**
     * Initializes a new instance of the DbLine class with the specified start and end point.
     * @param firstPoint the Point3D start point for the line
     * @param secondPoint the Point3D end point for the line
     */
    public DbLine(Point3D firstPoint, Point3D secondPoint) {
        // this() runs first so the start and end points exist and are registered before
        // coordinates are copied in.
        this();
        // A null point is rejected before any coordinate changes, so a failed call leaves no
        // half-set line behind.
        if (firstPoint == null) {
            throw new ArgumentNullException("firstPoint");
        }
        if (secondPoint == null) {
            throw new ArgumentNullException("secondPoint");
        }
        // Values are copied into the existing point tags instead of storing the arguments, so the
        // caller's points stay separate from this line. For example, (1,2,3) to (4,5,6) sets codes
        // 10/20/30 to 1, 2, 3 and codes 11/21/31 to 4, 5, 6.
        this.getStartPoint().getXSource().setValue(firstPoint.getX());
        this.getStartPoint().getYSource().setValue(firstPoint.getY());
        this.getStartPoint().getZSource().setValue(firstPoint.getZ());
        this.getEndPoint().getXSource().setValue(secondPoint.getX());
        this.getEndPoint().getYSource().setValue(secondPoint.getY());
        this.getEndPoint().getZSource().setValue(secondPoint.getZ());
    }

    /**
     * Gets the entity color.
     */
    public final ShortTag getColor() {
        return this.color;
    }

    /**
     * Sets the entity color.
     */
    public final void setColor(ShortTag value) {
        this.color = value;
    }

    /**
     * Gets the entity line type.
     */
    public final StringTag getLineType() {
        return this.lineType;
    }

    /**
     * Sets the entity line type.
     */
    public final void setLineType(StringTag value) {
        this.lineType = value;
    }

    /**
     * Gets start point coordinates of the line.
     */
    @Override
    public final Point3D getStartPoint() {
        // Returns the live point, so coordinate edits made through it are written by writeDxf.
        return this.startPoint;
    }

    /**
     * Sets start point coordinates of the line.
     *
     * @param value The start point.
     */
    @Override
    public final void setStartPoint(Point3D value) {
        // Stores the reference as given. writeDxf reads its coordinates directly, so a null here
        // fails at write time.
        this.startPoint = value;
    }

    /**
     * Gets end point coordinates of the line.
     */
    @Override
    public final Point3D getEndPoint() {
        return this.endPoint;
    }

    /**
     * Sets end point coordinates of the line.
     *
     * @param value The end point.
     */
    @Override
    public final void setEndPoint(Point3D value) {
        // Stores the reference as given. writeDxf reads its coordinates directly, so a null here
        // fails at write time.
        this.endPoint = value;
    }

    /**
     * Gets line thickness, or 0 when it is not set.
     */
    @Override
    public final double getThickness() {
        // An unset thickness reads as 0.0, so code 39 always has a number to write.
        if (this.thickness.hasValue()) {
            return this.thickness.getValue();
        }
        return 0.0;
    }

    /**
     * Sets line thickness.
     */
    @Override
    public final void setThickness(double value) {
        this.thickness.setValue(value);
    }

    /**
     * Gets the entity type.
     */
    @Override
    public int getEntityType() {
        return 19;
    }

    /**
     * Writes the line entity data.
     *
     * @param writer The writer.
     * @param stream The target stream.
     */
    @Override
    public void writeDxf(DwgObjectWriter writer, StreamContainer stream) {
        // Common entity data comes first, then the "100" AcDbLine marker, then the line codes.
        this.writeEntityData(writer, stream);
        writer.writeNamedString(stream, "100", "AcDbLine");
        // Colour and line type are written from their tag objects as they stand.
        writer.writeShortTag(stream, this.getColor());
        writer.writeStringTag(stream, this.getLineType());
        writer.writeLookupDouble(properties, stream, 39, this.getThickness(), "AcDbLine");
        // Start and end coordinates are always written, not through the lookup. Their codes are
        // formatted with the invariant culture so the output does not depend on the machine
        // locale.
        writer.writeNamedDouble(stream, GroupCodes.format(10, CultureInfo2.getInvariantCulture()),
                this.getStartPoint().getX());
        writer.writeNamedDouble(stream, GroupCodes.format(20, CultureInfo2.getInvariantCulture()),
                this.getStartPoint().getY());
        writer.writeNamedDouble(stream, GroupCodes.format(30, CultureInfo2.getInvariantCulture()),
                this.getStartPoint().getZ());
        writer.writeNamedDouble(stream, GroupCodes.format(11, CultureInfo2.getInvariantCulture()),
                this.getEndPoint().getX());
        writer.writeNamedDouble(stream, GroupCodes.format(21, CultureInfo2.getInvariantCulture()),
                this.getEndPoint().getY());
        writer.writeNamedDouble(stream, GroupCodes.format(31, CultureInfo2.getInvariantCulture()),
                this.getEndPoint().getZ());
        // Extrusion goes out on codes 210/220/230 after both points and before the extended data.
        writer.writeLookupDouble(properties, stream, 210, this.getExtrusion().getX(), "AcDbLine");
        writer.writeLookupDouble(properties, stream, 220, this.getExtrusion().getY(), "AcDbLine");
        writer.writeLookupDouble(properties, stream, 230, this.getExtrusion().getZ(), "AcDbLine");
        writer.writeExtendedData(stream, this.getFactory());
    }
}
