/*
 * Describes a straight curve by a start point, a direction and an optional length taken from
 * numeric data. It also has setters for a reversed flag and a list of point modifiers. init fills
 * the geometry, applyTransform translates the start point, and formatValue decides how Direction2
 * parameters appear in the label built by the base class. Equality covers the base kind and
 * indices plus the start point and direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StraightCurve extends PixelSource {
	private Matrix2 startPoint;

	public final Matrix2 getStartPoint() {
		return startPoint;
	}

	public final void setStartPoint(Matrix2 value) {
		startPoint = value;
	}

	private Matrix2 direction;

	public final Matrix2 getDirection() {
		return direction;
	}

	public final void setDirection(Matrix2 value) {
		direction = value;
	}

	private double length;

	public final double getLength() {
		return length;
	}

	public final void setLength(double value) {
		length = value;
	}

	@Override
	public String getKind() {
		return "straight-curve";
	}

	private boolean reversed;

	public final boolean isReversed() {
		return reversed;
	}

	public final void setReversed(boolean value) {
		reversed = value;
	}

	private ObjectList<Point3D> modifiers = new ObjectList<Point3D>();

	public final ObjectList<Point3D> getModifiers() {
		return modifiers;
	}

	public final void setModifiers(ObjectList<Point3D> value) {
		modifiers = value;
	}

	@Override
	public void init(String label, IntSet indices, FloatList data, ObjectList<String> strings) {
		super.init(label, indices, data, strings);

		// Values 0–2 give the start point and values 3–5 the direction, each with 1.0 as its
		// fourth component, so data needs at least six values.
		startPoint = new Matrix2(data.get(0), data.get(1), data.get(2), 1.0);
		direction = new Matrix2(data.get(3), data.get(4), data.get(5), 1.0);

		// Length sits at value 7 and is read only when present. With seven or fewer values it
		// keeps its prior value, which is 0 for a new object; value 6 is not read.
		if (data.size() > 7) {
			length = data.get(7);
		}
	}

	@Override
	public void applyTransform(BlockReference transform) {
		super.applyTransform(transform);

		// Only the start point moves; the direction is left as it is, because a translation does
		// not change a direction.
		startPoint.setX(startPoint.getX() + (float) transform.getInsertionPoint().getX());
		startPoint.setY(startPoint.getY() + (float) transform.getInsertionPoint().getY());
		startPoint.setZ(startPoint.getZ() + (float) transform.getInsertionPoint().getZCoord());
	}

	@Override
	protected String formatValue(Object obj) {
		if (obj instanceof Direction2) {
			// Forward shows as I; any other direction yields an empty string, which
			// appendParameters drops from the label.
			return obj == Direction2.Forward ? "I" : "";
		} else {
			return super.formatValue(obj);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		StraightCurve other = TypeHelper.cast(obj, StraightCurve.class);
		if (other == null) {
			return false;
		}

		// length, reversed and modifiers do not take part in equality.
		return Matrix2.equalMatrices(startPoint, other.startPoint)
				&& Matrix2.equalMatrices(direction, other.direction);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
