/*
 * Turns a generic dimension into the specific dimension class chosen by its type value. Four
 * points, each built from three group codes and registered under AcDbDimension, are held here.
 * createDimension builds the matching subclass for types 0 through 6, copies shared properties
 * with copyFrom, then passes over the points that subclass takes, and returns null for any other
 * type.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Generic dimension entity; the concrete dimension class is chosen by its dimension type.
 */
public class CadDimension extends DimensionEntity
{
	/**
	 * 3d-point in group codes (13, 23, 33)
	 */
	private Vector3 firstPoint;

	/**
	 * 3d-point in group codes (14, 24, 34)
	 */
	private Vector3 secondPoint;

	/**
	 * 3d-point in group codes (15, 25, 35)
	 */
	private Vector3 thirdPoint;

	/**
	 * 3d-point in group codes (16, 26, 36)
	 */
	private Vector3 textPoint;

	public CadDimension()
	{
		super();

		this.firstPoint = Vector3.create(13, 23, 33);
		this.secondPoint = Vector3.create(14, 24, 34);
		this.thirdPoint = Vector3.create(15, 25, 35);
		this.textPoint = Vector3.create(16, 26, 36);

		this.firstPoint.registerTags("AcDbDimension", this);
		this.secondPoint.registerTags("AcDbDimension", this);
		this.thirdPoint.registerTags("AcDbDimension", this);
		this.textPoint.registerTags("AcDbDimension", this);
	}

	/**
	 * Creates real entity based on type of current one.
	 */
	public final DwgEntity createDimension()
	{
		// Every check tests the same type value, so at most one branch builds dim. Type 4 gives a
		// RadialDimension, while 7 or -1 leaves dim null and the method returns null.
		String className = StringHelper.EMPTY;
		DwgEntity dim = null;
		if (this.getDimType() == 0)
		{
			className = "AcDbRotatedDimension";
			dim = new CadRotatedDimension();
		}

		if (this.getDimType() == 1)
		{
			className = "AcDbAlignedDimension";
			dim = new CadAlignedDimension();
		}

		if (this.getDimType() == 2)
		{
			className = "AcDb2LineAngularDimension";
			dim = new AngularDimension2Line();
		}

		if (this.getDimType() == 3)
		{
			className = "AcDbDiametricDimension";
			dim = new DiametricDimension();
		}

		if (this.getDimType() == 4)
		{
			className = "AcDbRadialDimension";
			dim = new RadialDimension();
		}

		if (this.getDimType() == 5)
		{
			className = "AcDb3PointAngularDimension";
			dim = new CadThreePointAngularDimension();
		}

		if (this.getDimType() == 6)
		{
			className = "AcDbOrdinateDimension";
			dim = new CadOrdinateDimension();
		}

		if (dim != null)
		{
			// copy all properties to new class
			dim.copyFrom(this);
			// The point setters run after copyFrom, so their values are the last ones written; the
			// point objects themselves are passed on, and no copies are made here.
			if (this.getDimType() == 0)
			{
				((CadRotatedDimension) dim).setFirstDefinitionPoint(this.firstPoint);
				((CadRotatedDimension) dim).setSecondDefinitionPoint(this.secondPoint);
			}

			if (this.getDimType() == 1)
			{
				((CadAlignedDimension) dim).setFirstDefinitionPoint(this.firstPoint);
				((CadAlignedDimension) dim).setSecondDefinitionPoint(this.secondPoint);
			}

			// The two-line angular mapping is crosswise: thirdPoint goes to the arc point,
			// firstPoint to the XLine2 point, secondPoint to the dim-line point and textPoint to
			// the XLine1 point.
			if (this.getDimType() == 2)
			{
				((AngularDimension2Line) dim).setArcPoint(this.thirdPoint);
				((AngularDimension2Line) dim).setXLine2Point(this.firstPoint);
				((AngularDimension2Line) dim).setDimLinePoint(this.secondPoint);
				((AngularDimension2Line) dim).setXLine1Point(this.textPoint);
			}

			if (this.getDimType() == 3)
			{
				((DiametricDimension) dim).setDefinitionPoint(this.thirdPoint);
			}

			if (this.getDimType() == 4)
			{
				((RadialDimension) dim).setCenterPoint(this.thirdPoint);
			}

			if (this.getDimType() == 5)
			{
			}

			// The ordinate type takes firstPoint as its definition point and secondPoint as its
			// leader point; thirdPoint and textPoint are not passed on.
			if (this.getDimType() == 6)
			{
				((CadOrdinateDimension) dim).setDefinitionPoint(this.firstPoint);
				((CadOrdinateDimension) dim).setLeaderPoint(this.secondPoint);
			}

			return dim;
		}
		return null;
	}
}
