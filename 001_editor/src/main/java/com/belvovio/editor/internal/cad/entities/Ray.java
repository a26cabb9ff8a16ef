/*
 * Builds a ray entity from a start point and a direction vector, stored in the two points
 * inherited from the two-point base, and writes it to a DWG stream. The constructor copies each
 * coordinate into the existing point sources. write then emits entity data, the subclass marker,
 * the start point under codes 10/20/30, the direction under 11/21/31, and finally extended data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Ray DWG entity
 */
public class Ray extends DwgTwoPointEntity
{
    /**
     * Initializes a new instance of the class.
     */
    public Ray()
    {
        // Type code 31 and the subclass name go to the base constructor, which is expected to set
        // up both points.
        super(31, "AcDbRay");
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param firstPoint           The first point.
     * @param unitDirectionVector The unit direction vector.
     */
    public Ray(Vector3 firstPoint, Vector3 unitDirectionVector)
    {
        // The no-argument constructor runs first, so both points exist before their coordinate
        // sources are filled below.
        this();
        if (firstPoint == null)
        {
            throw new ArgumentNullException("firstPoint");
        }

        if (unitDirectionVector == null)
        {
            throw new ArgumentNullException("unitDirectionVector");
        }

        // Coordinates are copied as numbers, so the caller's vectors are not kept. The direction
        // is stored as given, without any normalization.
        this.getFirstPoint().getXSource().setValue(firstPoint.getX());
        this.getFirstPoint().getYSource().setValue(firstPoint.getY());
        this.getFirstPoint().getZSource().setValue(firstPoint.getZ());
        this.getSecondPoint().getXSource().setValue(unitDirectionVector.getX());
        this.getSecondPoint().getYSource().setValue(unitDirectionVector.getY());
        this.getSecondPoint().getZSource().setValue(unitDirectionVector.getZ());
    }

    /**
     * Writes to DWG writer.
     *
     * @param writer    The writer.
     * @param container The stream container.
     */
    @Override
    public void write(DwgObjectWriter writer, StreamContainer container)
    {
        // Order matters here: base entity data first, then the AcDbRay marker, then the
        // coordinates, and extended data last.
        this.writeEntityData(writer, container);
        writer.writeNamedString(container, "100", "AcDbRay");
        writer.writeDouble(container, GroupCodes.code(10), this.getFirstPoint().getX());
        writer.writeDouble(container, GroupCodes.code(20), this.getFirstPoint().getY());
        writer.writeDouble(container, GroupCodes.code(30), this.getFirstPoint().getZ());
        // The second point holds the direction rather than a second location, so it is written
        // under codes 11/21/31.
        writer.writeDouble(container, GroupCodes.code(11), this.getSecondPoint().getX());
        writer.writeDouble(container, GroupCodes.code(21), this.getSecondPoint().getY());
        writer.writeDouble(container, GroupCodes.code(31), this.getSecondPoint().getZ());
        writer.writeExtendedData(container, this.getExtendedData());
    }
}
