package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for extended size record.
 */
public class ExtendedSizeRecord extends SizeRecord {

	/**
	 * Initializes a new instance of the {@link ExtendedSizeRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public ExtendedSizeRecord(TreeNode parent) {
		// Adds nothing to SizeRecord; every field and accessor comes from the parent class.
		super(parent);
	}
}
