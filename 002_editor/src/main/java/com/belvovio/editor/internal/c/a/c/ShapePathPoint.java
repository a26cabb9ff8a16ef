package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DoubleFormatter;

/** 
 A 2D coordinate pair in a ShapePath.
 
*/
public class ShapePathPoint {
	/**
	 * A coordinate value carries its text, a cached value and a resolved flag.
	 */
	CoordinateValue xCoordinate;
	CoordinateValue yCoordinate;
	int type;

	ShapePathPoint() {
		xCoordinate = new CoordinateValue();
		yCoordinate = new CoordinateValue();
		type = ShapePathPointValueType.POSITION;
	}

	/**
	 * Coordinates built from text are resolved only on first read.
	 */
	ShapePathPoint(String x, String y) {
		xCoordinate = new CoordinateValue();
		yCoordinate = new CoordinateValue();
		type = ShapePathPointValueType.POSITION;
		xCoordinate.text = x;
		yCoordinate.text = y;
	}

	/**
	 * Numeric coordinates are resolved at construction, and the text is kept in step with them.
	 */
	ShapePathPoint(long x, long y) {
		xCoordinate = new CoordinateValue();
		yCoordinate = new CoordinateValue();
		type = ShapePathPointValueType.POSITION;
		xCoordinate.text = DoubleFormatter.format(x);
		xCoordinate.value = x;
		xCoordinate.resolved = true;
		yCoordinate.text = DoubleFormatter.format(y);
		yCoordinate.value = y;
		yCoordinate.resolved = true;
	}

	/** 
	 Gets the x coordinate, resolving it from its text on first use.
	*/
	long getXCoordinate() {
		if (!xCoordinate.resolved) {
			// No guide list is passed, so non-numeric text resolves to 0, and that 0 is cached as
			// resolved.
			xCoordinate.value = resolveCoordinate(xCoordinate.text, null);
			xCoordinate.resolved = true;
		}
		return xCoordinate.value;
	}
	/** 
	 Sets the x coordinate.
	*/
	void setXCoordinate(long value) {
		xCoordinate.text = DoubleFormatter.format(value);
		xCoordinate.value = value;
		xCoordinate.resolved = true;
	}

	/** 
	 Gets the y coordinate, resolving it from its text on first use.
	*/
	long getYCoordinate() {
		if (!yCoordinate.resolved) {
			yCoordinate.value = resolveCoordinate(yCoordinate.text, null);
			yCoordinate.resolved = true;
		}
		return yCoordinate.value;
	}
	/** 
	 Sets the y coordinate.
	*/
	void setYCoordinate(long value) {
		yCoordinate.text = DoubleFormatter.format(value);
		yCoordinate.value = value;
		yCoordinate.resolved = true;
	}

	/** 
	 Gets or sets the x coordinate.
	 
	*/
	public int getX() {
		// Narrowing to int drops the high bits of values outside the int range.
		return (int)getXCoordinate();
	}
	public void setX(int value) {
		setXCoordinate(value);
	}

	/** 
	 Gets or sets the y coordinate.
	 
	*/
	public int getY() {
		return (int)getYCoordinate();
	}
	public void setY(int value) {
		setYCoordinate(value);
	}

	/** 
	 Gets or sets the point x coordinate in pixel.
	 
	*/
	public int getXPixel() {
		// This throws IllegalStateException for ANGLE points; the message names Position as the
		// required type.
		checkType(type, ShapePathPointValueType.POSITION);
		return (int)UnitConverter.unitsToPixels(getXCoordinate());
	}
	public void setXPixel(int value) {
		checkType(type, ShapePathPointValueType.POSITION);
		setXCoordinate(UnitConverter.toCoordinate(value));
	}

	/** 
	 Gets or sets the point y coordinate in pixel.
	 
	*/
	public int getYPixel() {
		checkType(type, ShapePathPointValueType.POSITION);
		return (int)UnitConverter.unitsToPixels(getYCoordinate());
	}
	public void setYPixel(int value) {
		checkType(type, ShapePathPointValueType.POSITION);
		setYCoordinate(UnitConverter.toCoordinate(value));
	}

	/** 
	 Gets or sets the x axis angle.
	 
	*/
	public int getXAngle() {
		checkType(type, ShapePathPointValueType.ANGLE);
		// The stored value is in angle units and is converted back to degrees, then truncated to
		// int.
		return (int)UnitConverter.fromAngleUnits((int)getXCoordinate());
	}
	public void setXAngle(int value) {
		checkType(type, ShapePathPointValueType.ANGLE);
		setXCoordinate(UnitConverter.toAngleUnits(value));
	}

	/** 
	 Gets or sets the y axis angle.
	 
	*/
	public int getYAngle() {
		checkType(type, ShapePathPointValueType.ANGLE);
		return (int)UnitConverter.fromAngleUnits((int)getYCoordinate());
	}
	public void setYAngle(int value) {
		checkType(type, ShapePathPointValueType.ANGLE);
		setYCoordinate(UnitConverter.toAngleUnits(value));
	}

	/** 
	 The type of this point.
	 
	*/
	public int getType() {
		return type;
	}

	/**
	 * Numeric text is parsed; otherwise the guide list is looked up; if there is no guide list,
	 * the result is 0.
	 */
	long resolveCoordinate(String value, ShapeGuideCollection guideList) {
		long result = 0;

		if (StringExtensions.isNumeric(value)) {
			result = DoubleFormatter.parse(value);
		}
		else if (guideList != null) {
			result = (long)guideList.getValue(value);
		}

		return result;
	}

	void checkType(int expected, int actual) {
		if (expected != actual) {
			throw new IllegalStateException("The current object type is not " + typeName(actual) + ", the current operation is not supported");
		}
	}

	String typeName(int type) {
		// Unknown types give an empty name in the exception message.
		String value = "";
		switch (type) {
			case ShapePathPointValueType.POSITION:
				value = "Position";
				break;
			case ShapePathPointValueType.ANGLE:
				value = "Angle";
				break;
		}

		return value;
	}

	void copyFrom(ShapePathPoint source) {
		// Source and copy share the same coordinate objects, so setting a coordinate on either one
		// changes both.
		xCoordinate = source.xCoordinate;
		yCoordinate = source.yCoordinate;
		type = source.type;
	}
}
