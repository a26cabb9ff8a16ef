package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.collections.SpacingValue;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Revolved surface DWG entity
 */
public class RevolvedSurface extends ModelerGeometryEntity
{
    /**
     * Initializes a new instance of the class.
     */
    public RevolvedSurface()
    {
        // Type code 55.
        this.setTypeCode(55);
        // Both version tags use code 90 and are built with the constructor, not
        // TagFactory.create(code, this, subclass); in write they are told apart only by order,
        // major first.
        this.majorVersion = new IntTag(90);
        this.minorVersion = new IntTag(90);
        this.previewData = (BinaryTag) TagFactory.create(310);
        // Starts as an empty byte array, so write has data to emit even if no preview is ever set.
        this.previewData.setData(new byte[]{});
        // Axis start uses codes 10/20/30 and axis end uses 11/21/31, both under the
        // "AcDbRevolvedSurface" subclass.
        this.axisStart = Vector3.create(10, 20, 30);
        this.axisStart.setSubclass("AcDbRevolvedSurface", this);
        this.axisEnd = Vector3.create(11, 21, 31);
        this.axisEnd.setSubclass("AcDbRevolvedSurface", this);
        this.startAngle = (DoubleTag) TagFactory.create(40, this, "AcDbRevolvedSurface");
        this.endAngle = (DoubleTag) TagFactory.create(41, this, "AcDbRevolvedSurface");
        // The argument is 16. write emits every value its iterator yields, each as its own code 42
        // entry.
        this.values = new SpacingValue(16);
        // Draft angle, twist, thickness and tolerance use codes 43 to 46; closed and solid are
        // booleans with codes 290 and 291.
        this.draftAngle = (DoubleTag) TagFactory.create(43, this, "AcDbRevolvedSurface");
        this.twist = (DoubleTag) TagFactory.create(44, this, "AcDbRevolvedSurface");
        this.thickness = (DoubleTag) TagFactory.create(45, this, "AcDbRevolvedSurface");
        this.tolerance = (DoubleTag) TagFactory.create(46, this, "AcDbRevolvedSurface");
        this.closed = (BoolTag) TagFactory.create(290, this, "AcDbRevolvedSurface");
        this.solid = (BoolTag) TagFactory.create(291, this, "AcDbRevolvedSurface");
    }

    /**
     * None of these fields is final. The setters replace whole objects, and write dereferences
     * previewData, axisStart, axisEnd and values directly, so those must not be null when writing.
     */
    private IntTag majorVersion;
    private IntTag minorVersion;
    private BinaryTag previewData;
    private Vector3 axisStart;
    private Vector3 axisEnd;
    private DoubleTag startAngle;
    private DoubleTag endAngle;
    private SpacingValue values;
    private DoubleTag draftAngle;
    private DoubleTag twist;
    private DoubleTag thickness;
    private DoubleTag tolerance;
    private BoolTag closed;
    private BoolTag solid;
    /**
     * Gets the minor version.
     *
     * @return The minor version.
     */
    public final IntTag getMinorVersion()
    {
        return this.minorVersion;
    }

    /**
     * Sets the minor version.
     *
     * @param value The minor version.
     */

    public final void setMinorVersion(IntTag value)

    {
        this.minorVersion = value;
    }


    /**
     * Gets the axis start point.
     *
     * @return The axis start point.
     */

    public final Vector3 getAxisStart()
    {
        return this.axisStart;
    }


    /**
     * Sets the axis start point.
     *
     * @param value The axis start point.
     */

    public final void setAxisStart(Vector3 value)

    {
        this.axisStart = value;
    }


    /**
     * Gets the axis end point.
     *
     * @return The axis end point.
     */

    public final Vector3 getAxisEnd()
    {
        return this.axisEnd;
    }


    /**
     * Sets the axis end point.
     *
     * @param value The axis end point.
     */

    public final void setAxisEnd(Vector3 value)

    {
        this.axisEnd = value;
    }


    /**
     * Gets the preview data.
     *
     * @return The preview data.
     */

    public final BinaryTag getPreviewData()
    {
        return this.previewData;
    }


    /**
     * Sets the preview data.
     *
     * @param value The preview data.
     */

    public final void setPreviewData(BinaryTag value)

    {
        this.previewData = value;
    }


    /**
     * Gets the solid.
     *
     * @return The solid.
     */

    public final BoolTag getSolid()
    {
        return this.solid;
    }


    /**
     * Sets the solid.
     *
     * @param value The solid.
     */

    public final void setSolid(BoolTag value)

    {
        this.solid = value;
    }


    /**
     * Gets the draft angle.
     *
     * @return The draft angle.
     */

    public final DoubleTag getDraftAngle()
    {
        return this.draftAngle;
    }


    /**
     * Sets the draft angle.
     *
     * @param value The draft angle.
     */

    public final void setDraftAngle(DoubleTag value)

    {
        this.draftAngle = value;
    }


    /**
     * Gets the thickness.
     *
     * @return The thickness.
     */

    public final DoubleTag getThickness()
    {
        return this.thickness;
    }


    /**
     * Sets the thickness.
     *
     * @param value The thickness.
     */

    public final void setThickness(DoubleTag value)

    {
        this.thickness = value;
    }


    /**
     * Gets the major version.
     *
     * @return The major version.
     */

    public final IntTag getMajorVersion()
    {
        return this.majorVersion;
    }


    /**
     * Sets the major version.
     *
     * @param value The major version.
     */

    public final void setMajorVersion(IntTag value)

    {
        this.majorVersion = value;
    }


    /**
     * Gets the start angle.
     *
     * @return The start angle.
     */

    public final DoubleTag getStartAngle()
    {
        return this.startAngle;
    }


    /**
     * Sets the start angle.
     *
     * @param value The start angle.
     */

    public final void setStartAngle(DoubleTag value)

    {
        this.startAngle = value;
    }


    /**
     * Gets the closed.
     *
     * @return The closed.
     */

    public final BoolTag getClosed()
    {
        return this.closed;
    }


    /**
     * Sets the closed.
     *
     * @param value The closed.
     */

    public final void setClosed(BoolTag value)

    {
        this.closed = value;
    }


    /**
     * Gets the end angle.
     *
     * @return The end angle.
     */

    public final DoubleTag getEndAngle()
    {
        return this.endAngle;
    }


    /**
     * Sets the end angle.
     *
     * @param value The end angle.
     */

    public final void setEndAngle(DoubleTag value)

    {
        this.endAngle = value;
    }


    /**
     * Gets the twist.
     *
     * @return The twist.
     */

    public final DoubleTag getTwist()
    {
        return this.twist;
    }


    /**
     * Sets the twist.
     *
     * @param value The twist.
     */

    public final void setTwist(DoubleTag value)

    {
        this.twist = value;
    }


    /**
     * Gets the values.
     *
     * @return The values.
     */

    public final SpacingValue getValues()
    {
        return this.values;
    }


    /**
     * Sets the values.
     *
     * @param value The values.
     */

    public final void setValues(SpacingValue value)

    {
        this.values = value;
    }


    /**
     * Gets the tolerance.
     *
     * @return The tolerance.
     */

    public final DoubleTag getTolerance()
    {
        return this.tolerance;
    }


    /**
     * Sets the tolerance.
     *
     * @param value The tolerance.
     */

    public final void setTolerance(DoubleTag value)

    {
        this.tolerance = value;
    }


    /**
     * Calls the specified visitor's forward method.
     *
     * @param visitor Visitor instance.
     */
    @Override
    public void acceptForward(NodeVisitor visitor)
    {
        visitor.visit(this);
    }

    /**
     * Writes a DWG entity data.
     *
     * @param writer    Writer instance.
     * @param container The stream container.
     */
    @Override
    public void write(DwgObjectWriter writer, StreamContainer container)
    {
        // This order is the entity's field layout. Entity and surface data come first, then the
        // subclass marker, versions, preview, axis points, angles, code 42 values, the 43 to 46
        // doubles, the two booleans, and finally extended data.
        this.writeEntityData(writer, container);
        this.writeSurfaces(writer, container);
        writer.writeNamedString(container, "100", "AcDbRevolvedSurface");
        writer.writeTag(container, this.majorVersion);
        writer.writeTag(container, this.minorVersion);
        // The preview goes out as raw bytes through writeBytes, not as a tag; by default it is
        // empty.
        writer.writeBytes(this.previewData.getData(), container);
        writer.writeTag(container, this.axisStart.getXSource());
        writer.writeTag(container, this.axisStart.getYSource());
        writer.writeTag(container, this.axisStart.getZSource());
        writer.writeTag(container, this.axisEnd.getXSource());
        writer.writeTag(container, this.axisEnd.getYSource());
        writer.writeTag(container, this.axisEnd.getZSource());
        writer.writeTag(container, this.startAngle);
        writer.writeTag(container, this.endAngle);
        // The finally block disposes the iterator even if a write throws. The isInstance check
        // disposes it only when it implements IDisposable.
        SpacingValue.ValueIterator iterator = this.values.enumerate();
        try
        {
            while (iterator.moveNext())
            {
                double current = iterator.current();


                // One code 42 entry per value, in iteration order.
                writer.writeDouble(container, GroupCodes.code(42), current);


            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeTag(container, this.draftAngle);
        writer.writeTag(container, this.twist);
        writer.writeTag(container, this.thickness);
        writer.writeTag(container, this.tolerance);
        writer.writeTag(container, this.closed);
        writer.writeTag(container, this.solid);
        writer.writeExtendedData(container, this.getExtendedData());
    }
}
