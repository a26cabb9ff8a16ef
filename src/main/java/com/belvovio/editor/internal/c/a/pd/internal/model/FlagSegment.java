package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record of a path command that clears the clipped state; DisabledFlagPainter handles it.
 */
public class FlagSegment extends ChildAnnotation {

	/**
	 * Initializes a new instance of the {@link FlagSegment} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public FlagSegment(TreeNode parent) {
		// Declares no fields; it only passes the parent to ChildAnnotation.
		super(parent);
	}

}
