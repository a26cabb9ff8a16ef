package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * A record that stands as an item of a bounds, container or document record.
 */
public abstract class ChildAnnotation extends RecordBase {
	protected ChildAnnotation(TreeNode parent) {
		super(parent);
	}
}
