package com.belvovio.editor.internal.c.a.i.internal.curves2;

/**
 *  Spline point.
 */
public class SplineSegment extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase {
	/**
	 * Values at node x: y is the value, and slope, curvature and cubic are the first, second and
	 * third derivatives used by CubicSpline.interpolate.
	 */
	protected double y;
	protected double slope;
	protected double curvature;
	protected double cubic;
	protected double x;

	/**
	 * Copy point to parameter dest
	 *
	 * @param dest The segment to copy the values into.
	 */

	public void copyTo(SplineSegment dest) {
		// Overwrites every field of dest, so dest must not be null.
		dest.y = y;
		dest.slope = slope;
		dest.curvature = curvature;
		dest.cubic = cubic;
		dest.x = x;
	}

	/**
	 * Get the copy of this SplineSegment
	 *
	 * @return The copy.
	 */

	public SplineSegment copy() {
		SplineSegment another = new SplineSegment();
		copyTo(another);
		return another;
	}

	/**
	 * Compares to another object.
	 *
	 * @param obj Object to compare
	 * @return true if objects are equal based on values.
	 */
	private boolean valueEquals(SplineSegment obj) {
		// Exact double comparison with no tolerance.
		return obj.y == y &&
				obj.slope == slope &&
				obj.curvature == curvature &&
				obj.cubic == cubic &&
				obj.x == x;
	}

	/*
	 * Return true if current SplineSegment has the same values with the obj object.
	 */

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;

		if (!(obj instanceof SplineSegment)) return false;

		return valueEquals((SplineSegment) obj);
	}

	/*
	 * Return true if objects are equal.
	 */

	public static boolean areEqual(SplineSegment obj1, SplineSegment obj2) {
		// obj1 must not be null; obj2 may be.
		return obj1.equals(obj2);
	}

	/**
	 * Returns a hash code for the current SplineSegment value type.
	 * @return Hash code for the current SplineSegment value type.
	 */
	@Override
	public int hashCode() {
		// XOR of the raw bit patterns of all five fields; the cast keeps the low 32 bits.
		return (int) (Double.doubleToRawLongBits(y) ^
				Double.doubleToRawLongBits(slope) ^
				Double.doubleToRawLongBits(curvature) ^
				Double.doubleToRawLongBits(cubic) ^
				Double.doubleToRawLongBits(x));
	}

	/**
	 * Clone struct as object
	 * @return The copy.
	 */

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object another) {
		// another must be a SplineSegment, or the cast throws.
		copyTo((SplineSegment) another);
	}
}
