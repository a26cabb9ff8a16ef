package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for visibility.
 */
public class VisibilityRecord extends ChildAnnotation {

	/**
	 * origin starts as a new PointF2 so getOrigin works before setOrigin; passing null to
	 * setOrigin throws NullPointerException.
	 */
	private PointF2 origin = new PointF2();
	/**
	 * Both flags default to false, so a new record is neither visible nor enabled until set.
	 */
	private boolean visible;
	private boolean enabled;

	/**
	 * Initializes a new instance of the {@link VisibilityRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public VisibilityRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the origin.
	 *
	 * @return the origin
	 */
	public PointF2 getOrigin() {
		return origin.Clone();
	}

	/**
	 * Sets the origin.
	 *
	 * @param val
	 * 		the origin
	 */
	public void setOrigin(PointF2 val) {
		origin = val.Clone();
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
