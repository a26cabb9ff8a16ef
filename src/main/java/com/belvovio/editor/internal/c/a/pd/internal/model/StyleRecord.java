package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for style.
 */
public class StyleRecord extends RecordBase {

	/**
	 * Initializes a new instance of the {@link StyleRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public StyleRecord(TreeNode parent) {
		// Declares no fields; it only passes the parent to RecordBase.
		super(parent);
	}
}
