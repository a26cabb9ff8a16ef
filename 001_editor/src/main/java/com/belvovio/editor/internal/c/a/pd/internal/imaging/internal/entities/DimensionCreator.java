/*
 * Turns a generic dimension into a concrete dimension entity picked by the value of getFlags25.
 * createDimension builds the matching subclass, copies the shared dimension state into it with
 * copyFrom, then passes the creator's own point objects to the setters of the subclass. The four
 * points are registered under "AcDbDimension" when the creator is built, so they exist before any
 * conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class DimensionCreator extends CadDimension {
	/**
	 * The defaults are created from the triples 13/23/33 to 16/26/36. OrdinateDimension writes its
	 * feature and leader points under the first two of these triples.
	 */
	private Vector3D firstPoint = Vector3D.of(13, 23, 33);
	private Vector3D secondPoint = Vector3D.of(14, 24, 34);
	private Vector3D thirdPoint = Vector3D.of(15, 25, 35);
	private Vector3D fourthPoint = Vector3D.of(16, 26, 36);

	public DimensionCreator() {
		this.firstPoint.resetAndWrite("AcDbDimension", this);
		this.secondPoint.resetAndWrite("AcDbDimension", this);
		this.thirdPoint.resetAndWrite("AcDbDimension", this);
		this.fourthPoint.resetAndWrite("AcDbDimension", this);
	}

	/**
	 * Values map as follows: 0 and 1 use the first and second points as extension lines, 2 uses
	 * all four, 3 and 4 use only the third as a chord point, 5 only copies shared state, and 6
	 * uses the first and second as feature and leader. Any other value, such as 7 or -1, leaves
	 * entity null, and the method returns null.
	 */
	public final CadEntity createDimension() {
		String dxfType = StringUtils.text;
		CadEntity entity = null;

		if (this.getFlags25() == 0) {
			dxfType = "AcDbRotatedDimension";
			entity = new DxfRotatedDimension();
		}

		if (this.getFlags25() == 1) {
			dxfType = "AcDbAlignedDimension";
			entity = new AlignedDimension();
		}

		if (this.getFlags25() == 2) {
			dxfType = "AcDb2LineAngularDimension";
			entity = new AngularDimension2();
		}

		if (this.getFlags25() == 3) {
			dxfType = "AcDbDiametricDimension";
			entity = new DiametricDimension();
		}

		if (this.getFlags25() == 4) {
			dxfType = "AcDbRadialDimension";
			entity = new RadialDimension();
		}

		if (this.getFlags25() == 5) {
			dxfType = "AcDb3PointAngularDimension";
			entity = new AngularDimension();
		}

		if (this.getFlags25() == 6) {
			dxfType = "AcDbOrdinateDimension";
			entity = new OrdinateDimension();
		}

		if (entity != null) {
			// This runs before the point setters below, so any point that copyFrom carries over is
			// then replaced by the creator's own point.
			entity.copyFrom(this);

			if (this.getFlags25() == 0) {
				// Each cast matches the class created for the same flag value above, so it cannot
				// fail.
				DxfRotatedDimension y = (DxfRotatedDimension) entity;
				y.setExtLine1Point(this.firstPoint);
				y.setExtLine2Point(this.secondPoint);
			}

			if (this.getFlags25() == 1) {
				AlignedDimension y = (AlignedDimension) entity;
				y.setExtLine1Point(this.firstPoint);
				y.setExtLine2Point(this.secondPoint);
			}

			if (this.getFlags25() == 2) {
				AngularDimension2 y = (AngularDimension2) entity;
				y.setArcPoint(this.thirdPoint);
				y.setDefinitionPoint1(this.firstPoint);
				y.setDefinitionPoint2(this.secondPoint);
				y.setTextPoint(this.fourthPoint);
			}

			if (this.getFlags25() == 3) {
				DiametricDimension y = (DiametricDimension) entity;
				y.setChordPoint(this.thirdPoint);
			}

			if (this.getFlags25() == 4) {
				RadialDimension y = (RadialDimension) entity;
				y.setChordPoint(this.thirdPoint);
			}

			if (this.getFlags25() == 5) {
			}

			if (this.getFlags25() == 6) {
				OrdinateDimension y = (OrdinateDimension) entity;
				y.setFeaturePoint(this.firstPoint);
				y.setLeaderPoint(this.secondPoint);
			}

			return entity;
		}

		return null;
	}
}
