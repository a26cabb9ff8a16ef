package com.belvovio.editor.internal.c.a.c;

/** 
 A enumeration of custom geometry path point value type(position or angle).
 
*/
public final class ShapePathPointValueType {
	/**
	 * Constants only; a point's type decides whether the pixel accessors or the angle accessors
	 * are allowed.
	 */
	private ShapePathPointValueType() {
	}

	/** 
	 The value is position point.
	 
	*/
	public static final int POSITION = 0;

	/** 
	 The value is angle.
	 
	*/
	public static final int ANGLE = 1;
}
