package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for boolean flag.
 */
public class BooleanRecord extends ChildAnnotation {

	/**
	 * Defaults to false; this flag is the only field the class declares.
	 */
	private boolean flag;

	/**
	 * Initializes a new instance of the {@link BooleanRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public BooleanRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets a value indicating whether this instance is flag.
	 *
	 * @return true if this instance is flag
	 */
	public boolean isFlag() {
		return flag;
	}

	/**
	 * Sets a value indicating whether this instance is flag.
	 *
	 * @param val
	 * 		true if flag
	 */
	public void setFlag(boolean val) {
		flag = val;
	}

}
