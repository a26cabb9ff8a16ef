package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Two-line angular dimension. Its four points are attached under "AcDb2LineAngularDimension" and
 * use codes 13 to 16 for X, 23 to 26 for Y and 33 to 36 for Z.
 */
public class AngularDimension2Line extends DimensionEntity
{
	/** Returns a dimension line first point.
	 * @return A dimension line first point.*/
	public final Vector3 getXLine1Point()
	{
		return Xline1Point;
	}
	public final void setXLine1Point(Vector3 value)
	{
		Xline1Point = value;
	}

	/** Returns a dimension line second point.
	 * @return A dimension line second point.*/
	public final Vector3 getXLine2Point()
	{
		return Xline2Point;
	}
	public final void setXLine2Point(Vector3 value)
	{
		Xline2Point = value;
	}

	/** Returns a location of the dimension line.
	 * @return A location of the dimension line.*/
	public final Vector3 getDimLinePoint()
	{
		return dimLinePoint;
	}
	public final void setDimLinePoint(Vector3 value)
	{
		dimLinePoint = value;
	}

	/** Returns a point defining the dimension arc location.
	 * @return A point defining the dimension arc location.*/
	public final Vector3 getArcPoint()
	{
		return arcPoint;
	}
	public final void setArcPoint(Vector3 value)
	{
		arcPoint = value;
	}

	public AngularDimension2Line()
	{
		setXLine2Point(Vector3.create(13, 23, 33));
		setDimLinePoint(Vector3.create(14, 24, 34));
		setArcPoint(Vector3.create(15, 25, 35));
		setXLine1Point(Vector3.create(16, 26, 36));
		// The getters return the vectors just set above, so each attach call binds the new point
		// to this dimension under its subclass.
		getXLine2Point().attach("AcDb2LineAngularDimension", this);
		getDimLinePoint().attach("AcDb2LineAngularDimension", this);
		getArcPoint().attach("AcDb2LineAngularDimension", this);
		getXLine1Point().attach("AcDb2LineAngularDimension", this);
		setObliqueAngle(9);
		setFlags(2);
	}

	/** Copies fields from another node.
	 * @param source A another node.*/
	@Override
	public void copyFrom(DwgFieldVisitor source)
	{
		super.copyFrom(source);
		AngularDimension2Line dimension = Operators.as(source, AngularDimension2Line.class);
		if (dimension != null)
		{
			// The source's vectors are shared, not copied, so afterwards both dimensions hold the
			// same Vector3 objects. When source is not an AngularDimension2Line, only the base
			// copy applies.
			Xline2Point = dimension.Xline2Point;
			dimLinePoint = dimension.dimLinePoint;
			setArcPoint(dimension.getArcPoint());
			setXLine1Point(dimension.getXLine1Point());
		}
	}

	/** Returns a dimension line first point.*/
	private Vector3 Xline1Point;

	/** Returns a dimension line second point.*/
	private Vector3 Xline2Point;

	/** Returns a location of the dimension line.*/
	private Vector3 dimLinePoint;

	/** Returns a point defining the dimension arc location.*/
	private Vector3 arcPoint;

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer target)
	{
		// Base entity data precedes the "100" subclass marker and the point codes.
		writeEntity(writer, target);
		writer.writeNamedString(target, "100", "AcDb2LineAngularDimension");

		// Dimension line second point.
		writer.writeLookupDouble(properties, target, 13, getXLine2Point().getX(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 23, getXLine2Point().getY(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 33, getXLine2Point().getZ(), "AcDb2LineAngularDimension");

		// Location of the dimension line.
		writer.writeLookupDouble(properties, target, 14, getDimLinePoint().getX(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 24, getDimLinePoint().getY(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 34, getDimLinePoint().getZ(), "AcDb2LineAngularDimension");

		// A point defining the dimension arc location.
		writer.writeLookupDouble(properties, target, 15, getArcPoint().getX(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 25, getArcPoint().getY(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 35, getArcPoint().getZ(), "AcDb2LineAngularDimension");

		// Dimension line first point.
		writer.writeLookupDouble(properties, target, 16, getXLine1Point().getX(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 26, getXLine1Point().getY(), "AcDb2LineAngularDimension");
		writer.writeLookupDouble(properties, target, 36, getXLine1Point().getZ(), "AcDb2LineAngularDimension");

		writer.writeExtendedData(target, getFactory());
	}
}
