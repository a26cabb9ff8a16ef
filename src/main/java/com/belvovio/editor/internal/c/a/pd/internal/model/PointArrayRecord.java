package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for array of points.
 */
public class PointArrayRecord extends ChildAnnotation {

	/**
	 * Starts null and is stored by reference; getPoints returns the same array, so changes to its
	 * elements by any caller show up here.
	 */
	private PointF2[] points;

	/**
	 * Initializes a new instance of the {@link PointArrayRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public PointArrayRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the points array.
	 *
	 * @return the points
	 */
	public PointF2[] getPoints() {
		return points;
	}

	/**
	 * Sets the points array.
	 *
	 * @param val
	 * 		the points
	 */
	public void setPoints(PointF2[] val) {
		points = val;
	}

}
