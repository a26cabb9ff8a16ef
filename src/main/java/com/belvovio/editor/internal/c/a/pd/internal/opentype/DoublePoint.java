package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a point in a 2d coordinate system.
 * 
 */
class DoublePoint {

	public DoublePoint(double x, double y) {
		this.setX(x);
		this.setY(y);
	}

	/**
	 * Gets the x component of the <see cref="DoublePoint" />.	 
	 */
	public double getX() {
		return x;
	}

	/**
	 * Sets the x component of the <see cref="DoublePoint" />.	 
	 * 
	 * @param value
	 *            The value
	 */
	public void setX(double value) {
		x = value;
	}

	private double x;

	/**
	 * Gets the y component of the <see cref="DoublePoint" />.	 
	 */
	public double getY() {
		return y;
	}

	/**
	 * Sets the y component of the <see cref="DoublePoint" />.	 
	 * 
	 * @param value
	 *            The value
	 */
	public void setY(double value) {
		y = value;
	}

	private double y;

	/**
	 * Indicates whether this instance and a specified object are equal.	 
	 * 
	 * @param obj
	 *            Another object to compare to.
	 * @return <c>true</c> if <paramref name="obj" /> is a <see cref="DoublePoint" /> with the same values; otherwise, <c>false</c>.
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument, or an object that is not a DoublePoint, gives false.
		DoublePoint other = TypeHelper.as(obj, DoublePoint.class);
		if (null == other) {
			return false;
		}

		if (this == other) {
			return true;
		}

		// Exact double comparison: NaN never equals itself, and 0.0 equals -0.0.
		return other.x == x && other.y == y;
	}

	/**
	 * Returns the hash code for this instance.	 
	 * 
	 * @return A 32-bit signed integer that is the hash code for this instance.
	 */
	@Override
	public int hashCode() {
		String s = StringUtil.format("{0}_{1}", new Object[] { x, y });
		return s.hashCode();
	}

	/**
	 * A marker for an unset point, with both coordinates at -Double.MAX_VALUE. Test against it
	 * with equals.
	 */
	public static DoublePoint UNSET = new DoublePoint(-1.7976931348623157E308, -1.7976931348623157E308);
}
