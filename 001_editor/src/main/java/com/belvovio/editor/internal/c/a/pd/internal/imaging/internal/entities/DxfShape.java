/*
 * Models the SHAPE entity on top of DwgObject with entity type 35. It holds a Vector3D insertion
 * point and six scalar values: thickness, size, name, start angle, relative X scale and rotation.
 * The constructor builds the scalar values without an owner and then adds them to the AcDbShape
 * subclass one by one. The location and the inherited extrusion direction go through resetAndWrite
 * instead. writeSubclassData emits the entity data, the AcDbShape marker, those values and the
 * extrusion direction, then the extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Class representation for SHAPE entity
 */
public class DxfShape extends DwgObject {
	/**
	 * Not a factory property. setLocation replaces it whole, and writeSubclassData reads its X, Y
	 * and Z.
	 */
	private Vector3D location;
	private DoubleProperty rotation;
	private DoubleProperty startAngle;
	private DoubleProperty relativeXScale;
	private StringTag shapeName;
	private DoubleProperty size;
	private DoubleProperty thickness;

	public DxfShape() {
		super();
		setEntityType(35);
		// The inherited extrusion direction is passed to resetAndWrite under AcDbShape before any
		// of this class's own values.
		getExtrusionDirection().resetAndWrite("AcDbShape", this);
		// Unlike the three-argument create, this call passes no owner or subclass. The value is
		// attached to this object only by the addProperty calls below.
		this.thickness = (DoubleProperty) DxfValueFactory.create(39);
		// setLocation must run before getLocation().resetAndWrite on the next line, which would
		// otherwise dereference a null field.
		this.setLocation(Vector3D.of(10, 20, 30));
		getLocation().resetAndWrite("AcDbShape", this);
		this.size = (DoubleProperty) DxfValueFactory.create(40);
		this.shapeName = (StringTag) DxfValueFactory.create(2);
		this.startAngle = (DoubleProperty) DxfValueFactory.create(50);
		this.relativeXScale = (DoubleProperty) DxfValueFactory.create(41);
		this.rotation = (DoubleProperty) DxfValueFactory.create(51);
		// Adds the six values as thickness, size, name, start angle, relative X scale, rotation,
		// the same relative order writeSubclassData uses.
		addProperty("AcDbShape", thickness);
		addProperty("AcDbShape", size);
		addProperty("AcDbShape", shapeName);
		addProperty("AcDbShape", startAngle);
		addProperty("AcDbShape", relativeXScale);
		addProperty("AcDbShape", rotation);
	}

	/**
	 * Gets insertion point of the shape.
	 */
	public final Vector3D getLocation() {
		return location;
	}

	/**
	 * Sets insertion point of the shape.
	 */
	public final void setLocation(Vector3D value) {
		// Replaces the reference. The constructor applied resetAndWrite only to the initial
		// vector.
		location = value;
	}

	/**
	 * Gets the name of the shape.
	 */
	public final String getShapeName() {
		return shapeName.getValue();
	}

	/**
	 * Sets the name of the shape.
	 */
	public final void setShapeName(String value) {
		shapeName.setValue(value);
	}

	/**
	 * Gets the rotation.
	 */
	public final double getRotation() {
		return rotation.getValue();
	}

	/**
	 * Sets the rotation.
	 */
	public final void setRotation(double value) {
		rotation.setValue(value);
	}

	/**
	 * Gets the start angle.
	 */
	public final double getStartAngle() {
		return startAngle.getValue();
	}

	/**
	 * Sets the start angle.
	 */
	public final void setStartAngle(double value) {
		startAngle.setValue(value);
	}

	/**
	 * Gets the size.
	 */
	public final double getSize() {
		return size.getValue();
	}

	/**
	 * Sets the size.
	 */
	public final void setSize(double value) {
		size.setValue(value);
	}

	/**
	 * Gets the thickness.
	 */
	public final double getThickness() {
		return thickness.getValue();
	}

	/**
	 * Sets the thickness.
	 */
	public final void setThickness(double value) {
		thickness.setValue(value);
	}

	/**
	 * Gets the relative X scale factor.
	 */
	public final double getRelativeXScale() {
		return relativeXScale.getValue();
	}

	/**
	 * Sets the relative X scale factor.
	 */
	public final void setRelativeXScale(double value) {
		relativeXScale.setValue(value);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 registrator) {
		writeEntity(writer, registrator);
		writer.writeSubclassMarker(registrator, "100", "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 39, getThickness(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 10, getLocation().getX(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 20, getLocation().getY(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 30, getLocation().getZCoord(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 40, getSize(), "AcDbShape");
		writer.writeIndexedName(groupCodes, registrator, 2, getShapeName(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 50, getStartAngle(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 41, getRelativeXScale(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 51, getRotation(), "AcDbShape");
		// The extrusion direction is written last as codes 210, 220, 230, just before the extended
		// data.
		writer.writeIndexedDouble(groupCodes, registrator, 210, getExtrusionDirection().getX(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 220, getExtrusionDirection().getY(), "AcDbShape");
		writer.writeIndexedDouble(groupCodes, registrator, 230, getExtrusionDirection().getZCoord(), "AcDbShape");
		writer.writeAppData(registrator, getExtendedData());
	}
}
