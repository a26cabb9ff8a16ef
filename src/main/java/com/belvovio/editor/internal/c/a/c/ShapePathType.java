package com.belvovio.editor.internal.c.a.c;

/** 
 A enumeration of custom geometry path type.
 
*/
public final class ShapePathType {
	/**
	 * Constants only; there is no value 2, and CLOSE is 128, so the values are not contiguous.
	 */
	private ShapePathType() {
	}

	/** 
	 Begins a new figure at the specified point.
	 
	*/
	public static final int MOVE_TO = 0;

	/** 
	 Appends the straight line segment from the current point to the specified point.
	 
	*/
	public static final int LINE_TO = 1;

	/** 
	 Appends a cubic Bezier curve to this path.
	 
	*/
	public static final int CUBIC_BEZIER_CURVE_TO = 3;

	/** 
	 End of a custom geometry.
	 
	*/
	public static final int END = 4;

	/** 
	 Escape segment.
	 
	*/
	public static final int ESCAPE = 5;

	/** 
	 Appends an arc/curve to this path.
	 
	*/
	public static final int ARC_TO = 6;

	/**
	 * ShapePath's builder methods never create segments of this type.
	 */
	public static final int UNKNOWN = 7;

	/** 
	 Appends the closing path.
	 
	*/
	public static final int CLOSE = 128;
}
