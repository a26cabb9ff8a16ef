/*
 * Models a radial dimension on top of DimensionEntity, adding a center point built from codes 15,
 * 25 and 35 and a leader length tag with code 40. The instance initializer sets object type 9 and
 * flags 4, then registers both additions under "AcDbRadialDimension". writeDxf writes the base
 * entity, the subclass marker, the three center coordinates, the leader length, and extended data
 * last.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RadialDimension extends DimensionEntity
{
  {
    // Runs after the DimensionEntity constructor, so the base state is in place before the center
    // point and leader length are added.
    this.setObjectType(9);
    this.setFlags(4);
    this.centerPoint = Vector3.create(15, 25, 35);
    this.leaderLength = (DoubleTag) TagFactory.create(40);
    this.centerPoint.writeFields("AcDbRadialDimension", this);
    this.addTag("AcDbRadialDimension", this.leaderLength);
  }

  private DoubleTag leaderLength;

  public final double getLeaderLength()
  {
    // Unboxes the stored value, so a tag holding null would throw NullPointerException.
    return this.leaderLength.getValue();
  }

  public final void setLeaderLength(double value)
  {
    this.leaderLength.setValue(value);
  }

  private Vector3 centerPoint;

  public final Vector3 getCenterPoint()
  {
	  // Returns the held vector itself, so edits to it act on this dimension's center.
	  return centerPoint;
  }

  public final void setCenterPoint(Vector3 value)
  {
    // Only the field reference changes; writeDxf reads the coordinates through getCenterPoint, so
    // the next write uses this vector.
    this.centerPoint = value;
  }

  @Override
  public void copyFrom(DwgFieldVisitor source)
  {
    super.copyFrom(source);
    RadialDimension radialDimension = TypeHelper.cast(source, RadialDimension.class);
    if (radialDimension != null)
    {
      // Takes over the source's vector and tag objects rather than copying their values, so both
      // instances share them afterwards.
      this.centerPoint = radialDimension.centerPoint;
      this.leaderLength = radialDimension.leaderLength;
    }
  }

  @Override
  public void writeDxf(DwgObjectWriter writer, StreamContainer container)
  {
    // The base entity is written before the subclass marker so the radial fields follow
    // "AcDbRadialDimension".
    this.writeEntity(writer, container);

    writer.writeNamedString(container, "100", "AcDbRadialDimension");
    // A null center point would make these coordinate reads throw NullPointerException.
    writer.writeLookupDouble(this.properties, container, 15, this.getCenterPoint().getX(), "AcDbRadialDimension");
    writer.writeLookupDouble(this.properties, container, 25, getCenterPoint().getY(), "AcDbRadialDimension");
    writer.writeLookupDouble(this.properties, container, 35, this.getCenterPoint().getZ(), "AcDbRadialDimension");
    writer.writeLookupDouble(this.properties, container, 40, this.getLeaderLength(), "AcDbRadialDimension");

    // Extended data comes last, after the leader length.
    writer.writeExtendedData(container, this.getExtendedData());
  }
}
