package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for state.
 */
public class StateRecord extends ChildAnnotation {

	/**
	 * The four flags default to false and are independent; nothing stops visible and hidden from
	 * both being true.
	 */
	private boolean visible;
	private boolean locked;
	private boolean hidden;
	private boolean selected;
	/**
	 * The points start as new PointF2 values so getters work before setters. topLeft and
	 * bottomRight are not kept in order; bottomRight may hold smaller coordinates than topLeft.
	 */
	private PointF2 topLeft = new PointF2();
	private PointF2 bottomRight = new PointF2();
	private PointF2 padding = new PointF2();
	private PointF2 margin = new PointF2();

	/**
	 * Initializes a new instance of the {@link StateRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public StateRecord(TreeNode parent) {
		// The constructor only passes the parent on; all state fields keep their defaults until
		// set.
		super(parent);
	}

	/**
	 * Gets a value indicating whether this instance is visible.
	 *
	 * @return true if this instance is visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Sets a value indicating whether this instance is visible.
	 *
	 * @param val
	 * 		true if visible
	 */
	public void setVisible(boolean val) {
		visible = val;
	}

	/**
	 * Gets a value indicating whether this instance is locked.
	 *
	 * @return true if this instance is locked
	 */
	public boolean isLocked() {
		return locked;
	}

	/**
	 * Sets a value indicating whether this instance is locked.
	 *
	 * @param val true if locked
	 */
	public void setLocked(boolean val) {
		locked = val;
	}

	/**
	 * Gets a value indicating whether this instance is hidden.
	 *
	 * @return true if this instance is hidden
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Sets a value indicating whether this instance is hidden.
	 *
	 * @param val
	 * 		true if hidden
	 */
	public void setHidden(boolean val) {
		hidden = val;
	}

	/**
	 * Gets a value indicating whether this instance is selected.
	 *
	 * @return true if this instance is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets a value indicating whether this instance is selected.
	 *
	 * @param val
	 * 		true if selected
	 */
	public void setSelected(boolean val) {
		selected = val;
	}

	/**
	 * Gets the top left.
	 *
	 * @return the top left
	 */
	public PointF2 getTopLeft() {
		return topLeft.Clone();
	}

	/**
	 * Sets the top left.
	 *
	 * @param val
	 * 		the top left
	 */
	public void setTopLeft(PointF2 val) {
		// Like every point setter here, a null argument throws NullPointerException before the
		// field is assigned, so the old value stays.
		topLeft = val.Clone();
	}

	/**
	 * Gets the bottom right.
	 *
	 * @return the bottom right
	 */
	public PointF2 getBottomRight() {
		return bottomRight.Clone();
	}

	/**
	 * Sets the bottom right.
	 *
	 * @param val
	 * 		the bottom right
	 */
	public void setBottomRight(PointF2 val) {
		bottomRight = val.Clone();
	}

	/**
	 * Gets the padding.
	 *
	 * @return the padding
	 */
	public PointF2 getPadding() {
		return padding.Clone();
	}

	/**
	 * Sets the padding.
	 *
	 * @param val
	 * 		the padding
	 */
	public void setPadding(PointF2 val) {
		padding = val.Clone();
	}

	/**
	 * Gets the margin.
	 *
	 * @return the margin
	 */
	public PointF2 getMargin() {
		return margin.Clone();
	}

	/**
	 * Sets the margin.
	 *
	 * @param val
	 * 		the margin
	 */
	public void setMargin(PointF2 val) {
		margin = val.Clone();
	}

}
