package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record for marker.
 */
public class MarkerRecord extends ChildAnnotation {

	/**
	 * Initializes a new instance of the {@link MarkerRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public MarkerRecord(TreeNode parent) {
		// Declares no fields; it only passes the parent to ChildAnnotation.
		super(parent);
	}

}
