package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The display record of a smooth cubic path command: a StateRecord filled by the parser's cubic
 * reading; CurvePathHandler handles it.
 */
public class SmoothCurveSegment extends StateRecord {

	/**
	 * Initializes a new instance of the {@link SmoothCurveSegment} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public SmoothCurveSegment(TreeNode parent) {
		super(parent);
	}

}
