/*
 * Holds one 3D point read from the first three data values, shifts it by a block reference's
 * insertion point, and extends base equality with an exact comparison of the coordinates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PointEntity extends PixelSource {
	private float x;

	/**
	 *  X-coordinate of the point.
	 */
	public final float getX() {
		return x;
	}

	public final void setX(float value) {
		x = value;
	}

	private float y;

	/**
	 *  Y-coordinate of the point.
	 */
	public final float getY() {
		return y;
	}

	public final void setY(float value) {
		y = value;
	}

	private float z;

	/**
	 *  Z-coordinate of the point.
	 */
	public final float getZ() {
		return z;
	}

	public final void setZ(float value) {
		z = value;
	}

	@Override
	public String getKind() {
		return "point";
	}

	@Override
	public void init(String label, IntSet indices, FloatList data, ObjectList<String> strings) {
		super.init(label, indices, data, strings);
		// data must hold at least three values; later entries are ignored.
		x = data.get(0);
		y = data.get(1);
		z = data.get(2);
	}

	@Override
	public void applyTransform(BlockReference transform) {
		super.applyTransform(transform);
		// Applies only a translation: each coordinate gains the insertion point's component,
		// narrowed to float, e.g. x 1.5 with an insertion x of 10 becomes 11.5.
		setX(getX() + (float) transform.getInsertionPoint().getX());
		setY(getY() + (float) transform.getInsertionPoint().getY());
		setZ(getZ() + (float) transform.getInsertionPoint().getZCoord());
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		PointEntity other = TypeHelper.cast(obj, PointEntity.class);
		if (other == null) {
			return false;
		}

		// Coordinates are compared with exact float equality, after the base check of kind and
		// indices has passed.
		return x == other.x && y == other.y && z == other.z;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
