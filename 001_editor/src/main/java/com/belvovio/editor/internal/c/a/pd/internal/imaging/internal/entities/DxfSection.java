/*
 * Models the SECTION entity as a CadEntity with entity type 33. Its scalar values (flags, counts,
 * name, width, height, indicator flags, colour index, plot style name, hard-pointer id) are
 * DxfValueFactory properties under AcDbSection. The origin and the two point lists are plain
 * Vector3D objects held in fields. writeSubclassData emits the common entity data and the
 * AcDbSection marker, then every value in the order the constructor creates them. It expands each
 * list into per-point triples and ends with the extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Class representation for SECTION entity.
 */
public class DxfSection extends CadEntity {
	/**
	 * The scalar properties are final and created once, so their setters change values inside
	 * these objects. The origin and the two lists are not final, and their setters swap whole
	 * objects.
	 */
	private final IntProperty flags;
	private final IntProperty pointCount;
	private final StringTag sectionName;
	private Vector3D origin;
	private final DoubleProperty width;
	private final DoubleProperty height;
	private final ShortProperty indicatorFlags;
	private final ShortProperty colorIndex2;
	private final StringTag plotStyleName;
	private final IntProperty accumulatedFlags;
	/**
	 * Written as codes 11/21/31 per point. This class does not tie its size to pointCount or any
	 * other count property.
	 */
	private ObjectList<Vector3D> boundaryPoints;
	private final IntProperty vertexCount;
	/**
	 * Written as codes 12/22/32 per point after vertexCount. As with boundaryPoints, the count
	 * property is stored and written separately from the list size.
	 */
	private ObjectList<Vector3D> secondaryPoints;
	private final StringTag hardPointerId;

	public DxfSection() {
		this.flags = (IntProperty) DxfValueFactory.create(90, this, "AcDbSection");
		this.pointCount = (IntProperty) DxfValueFactory.create(91, this, "AcDbSection");
		this.sectionName = (StringTag) DxfValueFactory.create(1, this, "AcDbSection");
		// The three arguments are the same 10/20/30 codes under which writeSubclassData later
		// emits the origin's X, Y and Z.
		this.origin = Vector3D.of(10, 20, 30);
		// Only this initial vector is passed to resetAndWrite. A vector given later to setOrigin
		// is written through the field but does not go through resetAndWrite.
		origin.resetAndWrite("AcDbSection", this);
		this.width = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbSection");
		this.height = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbSection");
		this.indicatorFlags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbSection");
		this.colorIndex2 = (ShortProperty) DxfValueFactory.create(63, this, "AcDbSection");
		this.plotStyleName = (StringTag) DxfValueFactory.create(411, this, "AcDbSection");
		this.accumulatedFlags = (IntProperty) DxfValueFactory.create(92, this, "AcDbSection");
		this.boundaryPoints = new ObjectList<Vector3D>();
		this.vertexCount = (IntProperty) DxfValueFactory.create(93, this, "AcDbSection");
		this.secondaryPoints = new ObjectList<Vector3D>();
		this.hardPointerId = (StringTag) DxfValueFactory.create(360, this, "AcDbSection");
		setEntityType(33);
	}

	/**
	 * Gets the flags.
	 */
	public final int getFlags() {
		return flags.getValue();
	}

	/**
	 * Sets the flags.
	 */
	public final void setFlags(int value) {
		flags.setValue(value);
	}

	/**
	 * Gets the point count.
	 */
	public final int getPointCount() {
		return pointCount.getValue();
	}

	/**
	 * Sets the point count.
	 */
	public final void setPointCount(int value) {
		pointCount.setValue(value);
	}

	/**
	 * Gets the name of the section.
	 */
	public final String getSectionName() {
		return sectionName.getValue();
	}

	/**
	 * Sets the name of the section.
	 */
	public final void setSectionName(String value) {
		sectionName.setValue(value);
	}

	/**
	 * Gets the origin of the section.
	 */
	public final Vector3D getOrigin() {
		return origin;
	}

	/**
	 * Sets the origin
	 */
	public final void setOrigin(Vector3D origin) {
		// Replaces the reference rather than copying coordinates. A null origin makes
		// writeSubclassData throw when it calls getX.
		this.origin = origin;
	}

	/**
	 * Gets the width.
	 */
	public final double getWidth() {
		return width.getValue();
	}

	/**
	 * Sets the width.
	 */
	public final void setWidth(double value) {
		width.setValue(value);
	}

	/**
	 * Gets the height.
	 */
	public final double getHeight() {
		return height.getValue();
	}

	/**
	 * Sets the height.
	 */
	public final void setHeight(double value) {
		height.setValue(value);
	}

	/**
	 * Gets the indicator flags.
	 */
	public final short getIndicatorFlags() {
		return indicatorFlags.getValue();
	}

	/**
	 * Sets the indicator flags.
	 */
	public final void setIndicatorFlags(short value) {
		indicatorFlags.setValue(value);
	}

	/**
	 * Gets the color index.
	 */
	public final short getColorIndex2() {
		return colorIndex2.getValue();
	}

	/**
	 * Sets the color index.
	 */
	public final void setColorIndex(short value) {
		colorIndex2.setValue(value);
	}

	/**
	 * Gets plot style name
	 */
	public final String getPlotStyleName() {
		return plotStyleName.getValue();
	}

	/**
	 * Sets plot style name
	 */
	public final void setPlotStyleName(String value) {
		plotStyleName.setValue(value);
	}

	/**
	 * Gets the accumulated flags.
	 */
	public final int getAccumulatedFlags() {
		return accumulatedFlags.getValue();
	}

	/**
	 * Sets the accumulated flags.
	 */
	public final void setAccumulatedFlags(int value) {
		accumulatedFlags.setValue(value);
	}

	/**
	 * Gets the boundary points.
	 */
	public final ObjectList<Vector3D> getBoundaryPoints() {
		return boundaryPoints;
	}

	/**
	 * Sets the boundary points.
	 */
	public final void setBoundaryPoints(ObjectList<Vector3D> value) {
		// Stores the given list itself, so the caller's later changes to it show up in the next
		// write. A null list makes the iterator call in writeSubclassData throw.
		boundaryPoints = value;
	}

	/**
	 * Gets the vertex count.
	 */
	public final int getVertexCount() {
		return vertexCount.getValue();
	}

	/**
	 * Sets the vertex count.
	 */
	public final void setVertexCount(int value) {
		vertexCount.setValue(value);
	}

	/**
	 * Gets the secondary points.
	 */
	public final ObjectList<Vector3D> getSecondaryPoints() {
		return secondaryPoints;
	}

	/**
	 * Sets the secondary points.
	 */
	public final void setSecondaryPoints(ObjectList<Vector3D> value) {
		secondaryPoints = value;
	}

	/**
	 * Gets the hard-pointer id.
	 */
	public final String getHardPointerId() {
		return hardPointerId.getValue();
	}

	/**
	 * Sets the hard-pointer id.
	 */
	public final void setHardPointerId(String value) {
		hardPointerId.setValue(value);
	}

	/**
	 * Invokes visitor pattern.
	 *
	 * @param visitor The visitor.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 registrator) {
		// Common entity data goes first, then the AcDbSection subclass marker. Every value written
		// after it carries the same subclass name.
		writeEntity(writer, registrator);
		writer.writeSubclassMarker(registrator, "100", "AcDbSection");
		writer.writeIndexedString(groupCodes, registrator, 90, getFlags(), "AcDbSection");
		writer.writeIndexedString(groupCodes, registrator, 91, getPointCount(), "AcDbSection");
		writer.writeIndexedName(groupCodes, registrator, 1, getSectionName(), "AcDbSection");
		// The origin is read from the field directly, so whatever setOrigin last stored is what
		// gets written.
		writer.writeIndexedDouble(groupCodes, registrator, 10, origin.getX(), "AcDbSection");
		writer.writeIndexedDouble(groupCodes, registrator, 20, origin.getY(), "AcDbSection");
		writer.writeIndexedDouble(groupCodes, registrator, 30, origin.getZCoord(), "AcDbSection");
		writer.writeIndexedDouble(groupCodes, registrator, 40, getWidth(), "AcDbSection");
		writer.writeIndexedDouble(groupCodes, registrator, 41, getHeight(), "AcDbSection");
		writer.writeIndexedShort(groupCodes, registrator, 70, getIndicatorFlags(), "AcDbSection");
		writer.writeIndexedShort(groupCodes, registrator, 63, getColorIndex2(), "AcDbSection");
		writer.writeIndexedName(groupCodes, registrator, 411, getPlotStyleName(), "AcDbSection");
		// The accumulated flags close the scalar block that comes before the boundary point
		// triples.
		writer.writeIndexedString(groupCodes, registrator, 92, getAccumulatedFlags(), "AcDbSection");
		{
			// Each boundary point becomes three values in X, Y, Z order. Two points write the
			// codes 11, 21, 31, 11, 21, 31, and an empty list writes nothing between code 92 and
			// code 93.
			Iterator<Vector3D> vector3d2Enumerator = this.boundaryPoints.iterator();
			try {
				while (vector3d2Enumerator.hasNext()) {
					Vector3D vector3d = vector3d2Enumerator.next();
					writer.writeIndexedDouble(this.groupCodes, registrator, 11, vector3d.getX(), "AcDbSection");
					writer.writeIndexedDouble(this.groupCodes, registrator, 21, vector3d.getY(), "AcDbSection");
					writer.writeIndexedDouble(this.groupCodes, registrator, 31, vector3d.getZCoord(), "AcDbSection");
				}
			} finally {
				// Disposes the iterator only when it implements Disposable. Because this runs in
				// finally, it happens even if a write throws part way through the list.
				if (TypeHelper.isInstance(vector3d2Enumerator, Disposable.class)) {
					((Disposable) vector3d2Enumerator).dispose();
				}
			}
		}

		// The vertex count comes from its own property, whatever the actual size of
		// secondaryPoints is.
		writer.writeIndexedString(groupCodes, registrator, 93, getVertexCount(), "AcDbSection");
		{
			Iterator<Vector3D> vector3d2Enumerator2 = this.secondaryPoints.iterator();
			try {
				// Same triple pattern as the boundary loop, with codes 12, 22 and 32 for each
				// point.
				while (vector3d2Enumerator2.hasNext()) {
					Vector3D point = vector3d2Enumerator2.next();
					writer.writeIndexedDouble(this.groupCodes, registrator, 12, point.getX(), "AcDbSection");
					writer.writeIndexedDouble(this.groupCodes, registrator, 22, point.getY(), "AcDbSection");
					writer.writeIndexedDouble(this.groupCodes, registrator, 32, point.getZCoord(), "AcDbSection");
				}
			} finally {
				if (TypeHelper.isInstance(vector3d2Enumerator2, Disposable.class)) {
					((Disposable) vector3d2Enumerator2).dispose();
				}
			}
		}

		// The hard-pointer id and then the extended data end the record, after both point lists.
		writer.writeIndexedName(groupCodes, registrator, 360, getHardPointerId(), "AcDbSection");
		writer.writeAppData(registrator, getExtendedData());
	}
}
