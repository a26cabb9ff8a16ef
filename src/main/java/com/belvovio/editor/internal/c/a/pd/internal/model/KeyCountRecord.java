package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for key metadata.
 */
public class KeyCountRecord extends RecordBase {

	private String key;
	/**
	 * Defaults to 0; the setter takes any int, negative included, without checks.
	 */
	private int count;

	/**
	 * Initializes a new instance of the {@link KeyCountRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public KeyCountRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public final String getKey() {
		// Both key accessors are final, so subclasses cannot change how the key is read or
		// written.
		return key;
	}

	/**
	 * Sets the key.
	 *
	 * @param val
	 * 		the key
	 */
	public final void setKey(String val) {
		key = val;
	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the count.
	 *
	 * @param val
	 * 		the count
	 */
	public void setCount(int val) {
		count = val;
	}

}
