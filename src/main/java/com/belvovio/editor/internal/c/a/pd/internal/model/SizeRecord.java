package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for size.
 */
public class SizeRecord extends RecordBase {

	/**
	 * Width and height start at 0 and take any float, including negative or NaN values, with no
	 * checking.
	 */
	private float width;
	private float height;
	/**
	 * enabled defaults to false and level to 0 until set.
	 */
	private boolean enabled;
	private int level;

	/**
	 * Initializes a new instance of the {@link SizeRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public SizeRecord(TreeNode parent) {
		// ExtendedSizeRecord derives from this class, so changes to these members reach it too.
		super(parent);
	}

	/**
	 * Gets the width.
	 *
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Sets the width.
	 *
	 * @param val
	 * 		the width
	 */
	public void setWidth(float val) {
		width = val;
	}

	/**
	 * Gets the height.
	 *
	 * @return the height
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * Sets the height.
	 *
	 * @param val
	 * 		the height
	 */
	public void setHeight(float val) {
		height = val;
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

	/**
	 * Gets the level.
	 *
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Sets the level.
	 *
	 * @param val
	 * 		the level
	 */
	public void setLevel(int val) {
		level = val;
	}

}
