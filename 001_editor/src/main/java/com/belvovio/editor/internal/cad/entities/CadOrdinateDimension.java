/*
 * Models an ordinate dimension with a definition point (group codes 13/23/33) and a leader point
 * (14/24/34), and writes it to an output stream. The constructor sets fixed entity type and flag
 * values, creates both points and registers their tags under AcDbOrdinateDimension. writeTo emits
 * the shared dimension data, then the subclass marker, the six coordinates and finally extended
 * data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Represents ordinate dimension
 */
public class CadOrdinateDimension extends DimensionEntity
{
	/**
	 * Definition point
	 */
    private Vector3 definitionPoint;

	/**
	 * Leader point
	 */
    private Vector3 leaderPoint;

	public CadOrdinateDimension()
	{
		this.setEntityType(9);
		this.setFlags(6);
		// The setters must run before registerTags below, because registration is called through
		// the fields they fill.
		this.setDefinitionPoint(Vector3.create(13, 23, 33));
		this.setLeaderPoint(Vector3.create(14, 24, 34));
		this.definitionPoint.registerTags("AcDbOrdinateDimension", this);
		this.leaderPoint.registerTags("AcDbOrdinateDimension", this);
	}

    public final Vector3 getDefinitionPoint() {
        return this.definitionPoint;
    }

    public final void setDefinitionPoint(Vector3 value) {
        this.definitionPoint = value;
    }

    public final Vector3 getLeaderPoint() {
        return this.leaderPoint;
    }

    public final void setLeaderPoint(Vector3 value) {
        this.leaderPoint = value;
    }

    @Override
    public int getObjectTypeCode() {
        return 20;
    }

    @Override
    public void writeTo(DwgObjectWriter writer, StreamContainer stream) {
        // Base dimension data comes first, and the 100 marker names the subclass before its own
        // codes, so the order of these calls sets the order of groups in the output.
        this.writeDimensionData(writer, stream);
        writer.writeString(stream, "100", "AcDbOrdinateDimension");
        writer.writeLookupDouble(this.properties, stream, 13, this.getDefinitionPoint().getX(), "AcDbOrdinateDimension");
        writer.writeLookupDouble(this.properties, stream, 23, this.getDefinitionPoint().getY(), "AcDbOrdinateDimension");
        writer.writeLookupDouble(this.properties, stream, 33, this.getDefinitionPoint().getZ(), "AcDbOrdinateDimension");
        writer.writeLookupDouble(this.properties, stream, 14, this.getLeaderPoint().getX(), "AcDbOrdinateDimension");
        writer.writeLookupDouble(this.properties, stream, 24, this.getLeaderPoint().getY(), "AcDbOrdinateDimension");
        writer.writeLookupDouble(this.properties, stream, 34, this.getLeaderPoint().getZ(), "AcDbOrdinateDimension");
        writer.writeExtendedData(stream, this.getExtendedData());
    }
}
