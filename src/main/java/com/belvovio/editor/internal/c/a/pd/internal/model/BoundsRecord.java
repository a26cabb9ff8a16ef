package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for bounds.
 */
public class BoundsRecord extends RecordBase {

	/**
	 * items starts null and is stored by reference.
	 */
	private ChildAnnotation[] items;
	/**
	 * Nothing ties min to max: setMin and setMax take any points, so min may exceed max. Passing
	 * null to either throws NullPointerException.
	 */
	private PointF2 min = new PointF2();
	private PointF2 max = new PointF2();

	/**
	 * Initializes a new instance of the {@link BoundsRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public BoundsRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the items.
	 *
	 * @return the items
	 */
	public ChildAnnotation[] getItems() {
		return items;
	}

	/**
	 * Sets the items.
	 *
	 * @param val
	 * 		the items
	 */
	public void setItems(ChildAnnotation[] val) {
		items = val;
	}

	/**
	 * Gets the minimum.
	 *
	 * @return the min
	 */
	public PointF2 getMin() {
		return min.Clone();
	}

	/**
	 * Sets the min.
	 *
	 * @param val
	 * 		the min
	 */
	public void setMin(PointF2 val) {
		min = val.Clone();
	}

	/**
	 * Gets the maximum.
	 *
	 * @return the max
	 */
	public PointF2 getMax() {
		return max.Clone();
	}

	/**
	 * Sets the max.
	 *
	 * @param val
	 * 		the max
	 */
	public void setMax(PointF2 val) {
		max = val.Clone();
	}

}
