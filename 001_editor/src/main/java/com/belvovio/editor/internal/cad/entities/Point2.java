/*
 * Models a point entity on top of Circle2, reusing the inherited center as the location and adding
 * a rotation angle tag. The instance initializer sets object type 29 and registers the normal,
 * center, inherited thickness and new angle under "AcDbPoint". writeDxf emits the common entity
 * data, the subclass marker, location, thickness, normal and angle, and finally extended data, in
 * that order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Point2 extends Circle2
{
  {
	  // Runs after the Circle2 constructor, so the inherited normal, center and thickness already
	  // exist when they are registered here.
	  setObjectType(29);
	  getNormal().writeFields("AcDbPoint", this);
      this.getCenter().writeFields("AcDbPoint", this);
      this.addTag("AcDbPoint", super.thickness);
      // The final angle field gets its only assignment here and starts at 0.0.
      this.angle = new DoubleTag(50, 1, Double.valueOf(0.0));
      this.addTag("AcDbPoint", this.angle);
  }

  private final DoubleTag angle;

  /**
   * The location is the inherited center, so setting either one changes the other.
   */
  public final Vector3 getLocation()
  {
    return this.getCenter();
  }

  public final void setLocation(Vector3 value)
  {
    this.setCenter(value);
  }

  public final double getAngle()
  {
    return this.angle.getValue();
  }

  public final void setAngle(double value)
  {
    this.angle.setValue(value);
  }
  
  @Override
  public int getTypeCode() {
	 return 27;
  }

  @Override
  public void writeDxf(DwgObjectWriter writer, StreamContainer container)
  {
    // Common entity data is written before the subclass marker so that the point's own codes
    // follow "AcDbPoint".
    this.writeEntityData(writer, container);

    writer.writeNamedString(container, "100", "AcDbPoint");

    // Location coordinates are written with writeNamedDouble under group code names formatted with
    // the default culture, unlike the later fields that go through writeLookupDouble with this
    // entity's properties.
    writer.writeNamedDouble(container, GroupCodes.format(10, CultureInfo2.getDefault()), this.getLocation().getX());
    writer.writeNamedDouble(container, GroupCodes.format(20, CultureInfo2.getDefault()), this.getLocation().getY());
    writer.writeNamedDouble(container, GroupCodes.format(30, CultureInfo2.getDefault()), this.getLocation().getZ());

    writer.writeLookupDouble(this.properties, container, 39, this.getThickness(), "AcDbPoint");

    writer.writeLookupDouble(this.properties, container, 210, this.getNormal().getX(), "AcDbPoint");
    writer.writeLookupDouble(this.properties, container, 220, this.getNormal().getY(), "AcDbPoint");
    writer.writeLookupDouble(this.properties, container, 230, this.getNormal().getZ(), "AcDbPoint");

    writer.writeLookupDouble(this.properties, container, 50, this.getAngle(), "AcDbPoint");
    // Extended data comes last, after every AcDbPoint field.
    writer.writeExtendedData(container, this.getExtendedData());
  }
}
