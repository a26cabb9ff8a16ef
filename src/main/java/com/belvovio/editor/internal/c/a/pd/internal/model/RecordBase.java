package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Base of the drawing model records: a tree node that knows its parent.
 */
public abstract class RecordBase extends TreeNode {
	protected RecordBase(TreeNode parent) {
		super(parent);
	}
}
