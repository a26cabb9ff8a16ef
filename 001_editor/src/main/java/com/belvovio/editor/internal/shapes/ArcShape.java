package com.belvovio.editor.internal.shapes;

/**
 * Represents an elliptical arc.
 */
public class ArcShape extends Shape
{
	/**
	 * The literal 4 and the collection passed twice go unchanged to Shape's constructor.
	 */
	ArcShape(ShapeCollection parent) {
		super(parent, 4, parent);
	}

	/**
	 * Gets the beginning arrowhead style.
	 */
	public int getBeginArrowheadStyle() {
		// Every arrowhead getter and setter delegates to getLine(). No arrowhead state lives in
		// ArcShape, so a change through the line is seen here and the other way round.
		return getLine().getBeginArrowheadStyle();
	}

	public void setBeginArrowheadStyle(int value) {
		getLine().setBeginArrowheadStyle(value);
	}

	/**
	 * Gets the beginning arrowhead width.
	 */
	public int getBeginArrowheadWidth() {
		return getLine().getBeginArrowheadWidth();
	}

	public void setBeginArrowheadWidth(int value) {
		getLine().setBeginArrowheadWidth(value);
	}

	/**
	 * Gets the beginning arrowhead length.
	 */
	public int getBeginArrowheadLength() {
		return getLine().getBeginArrowheadLength();
	}

	public void setBeginArrowheadLength(int value) {
		getLine().setBeginArrowheadLength(value);
	}

	/**
	 * Gets the ending arrowhead style.
	 */
	public int getEndArrowheadStyle() {
		return getLine().getEndArrowheadStyle();
	}

	public void setEndArrowheadStyle(int value) {
		getLine().setEndArrowheadStyle(value);
	}

	/**
	 * Gets the ending arrowhead width.
	 */
	public int getEndArrowheadWidth() {
		return getLine().getEndArrowheadWidth();
	}

	public void setEndArrowheadWidth(int value) {
		getLine().setEndArrowheadWidth(value);
	}

	/**
	 * Gets the ending arrowhead length.
	 */
	public int getEndArrowheadLength() {
		return getLine().getEndArrowheadLength();
	}

	public void setEndArrowheadLength(int value) {
		getLine().setEndArrowheadLength(value);
	}


}
