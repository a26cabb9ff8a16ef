package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Defines an arched section of a circle, as defined by a center point, radius, start angle and end angle.
 */
@SuppressWarnings("SpellCheckingInspection")
public class DxfEntity2 extends Circle2 implements IArc {
    /**
     * Start and end angles use codes 50 and 51 under "AcDbArc", and extrusion uses 210/220/230
     * with the same marker.
     */
    public DxfEntity2() {
        startAngle = new DoubleTag(50);
        endAngle = new DoubleTag(51);
        this.addProperty("AcDbArc", startAngle);
        this.addProperty("AcDbArc", endAngle);
        extrusion = Vector3.create(210, 220, 230);
        extrusion.setSubclassMarker("AcDbArc", this);
        setSpace(4);
    }


    /**
     * Runs the default constructor first so the tags exist before the setters below write into
     * them.
     */
    public DxfEntity2(Vector3 centerPoint, double radius, double startAngle, double endAngle) {
        this();
        if (centerPoint == null) {
            throw new ArgumentNullException("centerPoint");
        }
        // Copies the coordinates into the existing center tags; the given Vector3 is not kept, so
        // later changes to it do not move the arc.
        this.getCenter().getXHandle().setValue(centerPoint.getX());
        this.getCenter().getYHandle().setValue(centerPoint.getY());
        this.getCenter().getZHandle().setValue(centerPoint.getZ());
        // Radius and angles are stored as given, without range checks.
        this.setRadius(radius);
        this.setStartAngle(startAngle);
        this.setEndAngle(endAngle);
    }

    private Vector3 extrusion;

    public final Vector3 getExtrusion() {
        return extrusion;
    }

    public final void setExtrusion(Vector3 value) {
        // Replaces the vector whole; the "AcDbArc" marker is set only on the one made in the
        // constructor.
        extrusion = value;
    }

    /// <summary>
    /// Gets or sets the end angle.
    /// </summary>
    /// <value>
    /// The end angle.
    /// </value>

    protected DoubleTag endAngle;

    @Override
    public final double getEndAngle() {
        // Reads through the tag, so the getter and the registered property always agree.
        return endAngle.getValue();
    }

    @Override
    public final void setEndAngle(double value) {
        endAngle.setValue(value);
    }

    /// <summary>
    /// Gets or sets the start angle.
    /// </summary>
    /// <value>
    /// The start angle.
    /// </value>

    protected DoubleTag startAngle;

    @Override
    public final double getStartAngle() {
        return startAngle.getValue();
    }

    @Override
    public final void setStartAngle(double value) {
        startAngle.setValue(value);
    }

    /// <summary>
    /// Gets or sets the visibility.
    /// </summary>
    /// <value>
    /// The visibility value.
    /// </value>

    private short visibility;

    @Override
    public final short getVisibility() {
        return visibility;
    }

    @Override
    public final void setVisibility(short value) {
        visibility = value;
    }

    /// <summary>
    /// Gets the type code.
    /// </summary>
    /// <value>
    /// The type code.
    /// </value>

    @Override
	@SuppressWarnings("SuspiciousNameCombination")
    public int getTypeCode() {
        // Type code 17 for this class.
        return 17;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    /// <summary>
    /// Writes the entity data.
    /// </summary>
    /// <param name="writer">The writer.</param>
    /// <param name="blockStream">The block stream.</param>

    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer blockStream) {

        // Order matters: entity data, then circle data, then the "AcDbArc" marker. Only after the
        // marker come the angles and extrusion, with extended data last.
        writeEntityData(writer, blockStream);
        writeCircleData(writer, blockStream);
        writer.writeNamedString(blockStream, "100", "AcDbArc");
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(50, CultureInfo2.getInvariantCulture()), getStartAngle());
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(51, CultureInfo2.getInvariantCulture()), getEndAngle());
        // Extrusion goes out through its coordinate tags, not as named doubles like the angles.
        writer.writeEntity(blockStream, extrusion.getXHandle());
        writer.writeEntity(blockStream, extrusion.getYHandle());
        writer.writeEntity(blockStream, extrusion.getZHandle());
        writer.writeExtendedData(blockStream, this.getExtendedData());
    }
}
