package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for position and toggle.
 */
public class PositionToggleRecord extends ChildAnnotation {

	/**
	 * Starts as a new PointF2, so getPosition works before setPosition; passing null to
	 * setPosition throws NullPointerException.
	 */
	private PointF2 position = new PointF2();
	/**
	 * Defaults to false until setEnabled(true) is called.
	 */
	private boolean enabled;

	/**
	 * Initializes a new instance of the {@link PositionToggleRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public PositionToggleRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the position.
	 *
	 * @return the position
	 */
	public PointF2 getPosition() {
		return position.Clone();
	}

	/**
	 * Sets the position.
	 *
	 * @param val
	 * 		the position
	 */
	public void setPosition(PointF2 val) {
		position = val.Clone();
	}

	/**
	 * Gets a value indicating whether this instance is enabled.
	 *
	 * @return true if this instance is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets a value indicating whether this instance is enabled.
	 *
	 * @param val
	 * 		true if enabled
	 */
	public void setEnabled(boolean val) {
		enabled = val;
	}

}
