package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Base of the drawing model records: a tree node that knows its parent.
 */
public abstract class RecordBase extends TreeNode {
	protected RecordBase(TreeNode parent) {
		super(parent);
	}

	/**
	 * Set by the path parser from the case of the command letter; the painters read it to decide
	 * whether the current position is added to the record's points.
	 */
	private boolean relative;

	public boolean isRelative() {
		return relative;
	}

	public void setRelative(boolean val) {
		relative = val;
	}
}
