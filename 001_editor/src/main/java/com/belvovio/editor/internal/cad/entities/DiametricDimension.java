/*
 * Models a diameter dimension as a definition point and a diameter tag, both registered under the
 * "AcDbDiametricDimension" class name, with the dimension flags set to 3. writeTo emits the shared
 * entity fields, then the subclass marker, then the point's X, Y and Z under codes 15, 25 and 35,
 * then the diameter under code 40, then extended data.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DiametricDimension extends DimensionEntity {
	private DoubleTag diameter;

	public final double getDiameter() {
		return (diameter.getValue());
	}

	public final void setDiameter(double value) {
		diameter.setValue((Double) value);
	}

	private Vector3 definitionPoint;

	public final Vector3 getDefinitionPoint() {
		return definitionPoint;
	}

	public final void setDefinitionPoint(Vector3 value) {
		definitionPoint = value;
	}

	public DiametricDimension() {
		setSpace(9);
		// The arguments 15, 25 and 35 are the same codes writeTo uses for this point's X, Y and Z.
		definitionPoint = Vector3.create(15, 25, 35);
		diameter = (DoubleTag) TagFactory.create(40);
		String cls = "AcDbDiametricDimension";
		definitionPoint.registerTags(cls, this);
		addProperty(cls, diameter);
		// dimension type: diameter
		setFlags(3);
	}

	@Override
	public  void copyFrom( DwgFieldVisitor source) {
		super.copyFrom(source);
		 // If the source is not a DiametricDimension, the helper yields null and only the base
		 // fields are copied. Otherwise the tag object itself is shared, so a later setDiameter on
		 // either dimension changes both.
		 DiametricDimension sourceEntity = TypeHelper.as(source, DiametricDimension.class);
		if (sourceEntity != null) {
			definitionPoint = sourceEntity.definitionPoint;
			diameter = sourceEntity.diameter;
		}
	}

	@Override
	public  void writeTo( DwgObjectWriter s,
			 StreamContainer writer) {
		writeEntity(s, writer);
		s.writeNamedString(writer, "100", "AcDbDiametricDimension");
		s.writeLookupDouble(properties, writer, 15, getDefinitionPoint().getX(), "AcDbDiametricDimension");
		s.writeLookupDouble(properties, writer, 25, getDefinitionPoint().getY(), "AcDbDiametricDimension");
		s.writeLookupDouble(properties, writer, 35, getDefinitionPoint().getZ(), "AcDbDiametricDimension");
		s.writeLookupDouble(properties, writer, 40, getDiameter(), "AcDbDiametricDimension");
		s.writeExtendedData(writer, getFactory());
	}

}
