package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for empty value.
 */
public class EmptyRecord extends RecordBase {

	/**
	 * Initializes a new instance of the {@link EmptyRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public EmptyRecord(TreeNode parent) {
		// Declares no fields of its own; it only passes the parent to RecordBase.
		super(parent);
	}
}
