/*
 * Extends the aligned dimension with a rotation (group 50) and an oblique angle (group 52), both
 * held as DoubleProperty values under AcDbRotatedDimension. The constructor also passes the
 * inherited dimension-line and extension-line points to resetAndWrite with that subclass name.
 * copyFrom takes over the source's property objects. writeSubclassData emits the entity data, the
 * aligned marker, the points, both angles and then the rotated marker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class representation for RotatedDimension (DIMENSION) entity.
 */
public class DxfRotatedDimension extends AlignedDimension {
	private DoubleProperty obliqueAngle2;
	private DoubleProperty rotation2;

	public DxfRotatedDimension() {
		setEntityType(9);
		setDimensionType(0);
		// Each inherited point gets resetAndWrite with this subclass name and this object as
		// owner.
		dimLinePoint.resetAndWrite("AcDbRotatedDimension", this);
		extLine1Point.resetAndWrite("AcDbRotatedDimension", this);
		extLine2Point.resetAndWrite("AcDbRotatedDimension", this);
		this.rotation2 = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbRotatedDimension");
		this.obliqueAngle2 = (DoubleProperty) DxfValueFactory.create(52, this, "AcDbRotatedDimension");
	}

	/**
	 * Gets the rotation angle.
	 */
	public final double getRotation2() {
		return rotation2.getValue();
	}

	/**
	 * Sets the rotation angle.
	 */
	public final void setRotation2(double value) {
		rotation2.setValue(value);
	}

	/**
	 * Gets the oblique angle.
	 */
	public final double getObliqueAngle2() {
		return obliqueAngle2.getValue();
	}

	/**
	 * Sets the oblique angle.
	 */
	public final void setObliqueAngle2(double value) {
		obliqueAngle2.setValue(value);
	}

	/**
	 * Copies data from another instance of entity.
	 *
	 * @param source Source entity.
	 */
	@Override
	public void copyFrom(CadDocumentBase source) {
		super.copyFrom(source);
		DxfRotatedDimension dimension = TypeHelper.castTo(source, DxfRotatedDimension.class);
		if (dimension != null) {
			// The fields are set to the source's own DoubleProperty objects, not to copies of
			// their values. Afterwards both instances read and write the same two values, so
			// setRotation2 on one changes the other.
			this.obliqueAngle2 = dimension.obliqueAngle2;
			this.rotation2 = dimension.rotation2;
		}
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 registrator) {
		writeEntity2(writer, registrator);
		writer.writeSubclassMarker(registrator, "100", "AcDbAlignedDimension");
		this.writePoints(writer, registrator);
		// Both angles go after writePoints and before the AcDbRotatedDimension marker, rotation
		// first and oblique angle second.
		writer.writeIndexedDouble(groupCodes, registrator, 50, getRotation2(), "AcDbRotatedDimension");
		writer.writeIndexedDouble(groupCodes, registrator, 52, getObliqueAngle2(), "AcDbRotatedDimension");
		writer.writeSubclassMarker(registrator, "100", "AcDbRotatedDimension");
		writer.writeAppData(registrator, getExtendedData());
	}
}
