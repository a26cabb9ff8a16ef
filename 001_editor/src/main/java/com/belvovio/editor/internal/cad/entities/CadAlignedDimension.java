/*
 * Holds the three points of an aligned dimension and writes them after the shared entity data as
 * group-coded output. The constructor builds each point with its x, y and z group codes and marks
 * it with the AcDbAlignedDimension subclass. writeTo emits the base data, the subclass marker, the
 * nine coordinates through writePoints and then the extended data, in that order. copyFrom shares
 * point objects with the source rather than building new ones.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Aligned dimension
 */
public class CadAlignedDimension extends DimensionEntity {

    public final Vector3 getDimLinePoint() {
        return dimLinePoint;
    }

    public final void setDimLinePoint(Vector3 value) {
        dimLinePoint = value;
    }

    /**
     * Set by the constructor, so this is non-null unless a setter or copyFrom stores null here.
     */
    protected Vector3 dimLinePoint;

    public final Vector3 getXLine1Point() {
        return xLine1Point;
    }

    public final void setXLine1Point(Vector3 value) {
        xLine1Point = value;
    }

    protected Vector3 xLine1Point;

    public final Vector3 getXLine2Point() {
        return xLine2Point;
    }

    public final void setXLine2Point(Vector3 value) {
        xLine2Point = value;
    }

    protected Vector3 xLine2Point;

    public CadAlignedDimension() {
        // The three numbers are the group codes of x, y and z, and they match the codes
        // writePoints uses: 12/22/32 here, then 13/23/33 and 14/24/34 below.
        dimLinePoint = Vector3.create(12, 22, 32);
        xLine1Point = Vector3.create(13, 23, 33);
        xLine2Point = Vector3.create(14, 24, 34);

        // Ties each point to this entity under the same subclass name that writeTo puts in the 100
        // marker.
        dimLinePoint.setSubclassMarker("AcDbAlignedDimension", this);
        xLine1Point.setSubclassMarker("AcDbAlignedDimension", this);
        xLine2Point.setSubclassMarker("AcDbAlignedDimension", this);

        setSpace(9);
        setFlags(1);
    }

	@Override
	@SuppressWarnings("SuspiciousNameCombination")
	public int getTypeCode() {
		return 22;
	}

    @Override
    public void copyFrom(DwgFieldVisitor entity)
    {
        // Base fields are copied first. The three points are copied only when the cast yields a
        // CadAlignedDimension; otherwise they keep their current values.
        super.copyFrom(entity);

        CadAlignedDimension ent = TypeHelper.cast(entity, CadAlignedDimension.class);
        if (ent != null)
        {
            // Only references are assigned, so after the copy both entities hold the same Vector3
            // objects, and a change to a point made through one shows in the other.
            this.dimLinePoint = ent.dimLinePoint;
            this.xLine1Point = ent.xLine1Point;
            this.xLine2Point = ent.xLine2Point;
        }
    }


    public final void writePoints(DwgObjectWriter writer, StreamContainer blockStream) {
        // The dimension line point goes through the lookup writer with the inherited properties
        // and the subclass name, while both extension line points are written directly by group
        // code with the invariant culture.
        writer.writeLookupDouble(properties, blockStream, 12, getDimLinePoint().getX(), "AcDbAlignedDimension");
        writer.writeLookupDouble(properties, blockStream, 22, getDimLinePoint().getY(), "AcDbAlignedDimension");
        writer.writeLookupDouble(properties, blockStream, 32, getDimLinePoint().getZ(), "AcDbAlignedDimension");
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(13, CultureInfo2.getInvariantCulture()), getXLine1Point().getX());
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(23, CultureInfo2.getInvariantCulture()), getXLine1Point().getY());
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(33, CultureInfo2.getInvariantCulture()), getXLine1Point().getZ());
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(14, CultureInfo2.getInvariantCulture()), getXLine2Point().getX());
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(24, CultureInfo2.getInvariantCulture()), getXLine2Point().getY());
        writer.writeNamedDouble(blockStream, GroupCodes.forCode(34, CultureInfo2.getInvariantCulture()), getXLine2Point().getZ());
    }

    /// <summary>
    /// Writes the entity data.
    /// </summary>
    /// <param name="writer">The writer.</param>
    /// <param name="blockStream">The block stream.</param>
    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer blockStream)
    {
        // Shared entity data must come first, followed by the 100 marker that opens the subclass,
        // so that the coordinates after it belong to that subclass.
        writeEntity(writer, blockStream);
        // dimensions
        writer.writeNamedString(blockStream, "100", "AcDbAlignedDimension");
        this.writePoints(writer, blockStream);
        // Extended data is written last, after every subclass field.
        writer.writeExtendedData(blockStream, this.getExtendedData());
    }

}
