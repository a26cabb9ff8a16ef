package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record of a move-to path command: the point moved to.
 */
public class MoveSegment extends ChildAnnotation {

	/**
	 * Starts as a new PointF2, so getPoint works before setOrigin.
	 */
	private PointF2 point = new PointF2();

	/**
	 * Initializes a new instance of the {@link MoveSegment} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public MoveSegment(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the point moved to (a copy).
	 */
	public PointF2 getPoint() {
		return point.Clone();
	}

	/**
	 * Sets the point moved to; the parser sets it, OffsetPainter reads it through getPoint.
	 */
	public void setOrigin(PointF2 val) {
		point = val.Clone();
	}

}
