package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record of a path command that resets the reversed flag; ResetFlagPainter handles it.
 */
public class ReflectedSegment extends ChildAnnotation {

	/**
	 * Initializes a new instance of the {@link ReflectedSegment} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public ReflectedSegment(TreeNode parent) {
		// Declares no fields; it only passes the parent to ChildAnnotation.
		super(parent);
	}

}
