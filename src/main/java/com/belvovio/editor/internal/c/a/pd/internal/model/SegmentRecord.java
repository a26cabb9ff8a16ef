package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for segment.
 */
public class SegmentRecord extends RecordBase {

	/**
	 * Both ends start as new points, so an unset segment returns a default PointF2. Passing null
	 * to either setter throws NullPointerException.
	 */
	private PointF2 start = new PointF2();
	private PointF2 end = new PointF2();

	/**
	 * Initializes a new instance of the {@link SegmentRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public SegmentRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the start point.
	 *
	 * @return the start
	 */
	public PointF2 getStart() {
		return start.Clone();
	}

	/**
	 * Sets the start point.
	 *
	 * @param val
	 * 		the start value
	 */
	public void setStart(PointF2 val) {
		start = val.Clone();
	}

	/**
	 * Gets the end.
	 *
	 * @return the end
	 */
	public PointF2 getEnd() {
		return end.Clone();
	}

	/**
	 * Sets the end.
	 *
	 * @param val
	 * 		the end
	 */
	public void setEnd(PointF2 val) {
		end = val.Clone();
	}

}
