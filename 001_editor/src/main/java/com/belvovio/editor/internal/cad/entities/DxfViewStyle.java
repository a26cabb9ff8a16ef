/*
 * Models a view-style entity with mode 78 that owns a list of integer-keyed entity pairs, created
 * empty, plus three tags at codes 3, 70 and 290 under the "AcDbModelDocViewStyle" class name.
 * acceptForward passes the entity to the visitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * View Style
 *
 */
public class DxfViewStyle extends DwgVertexEntity {
	private List<KeyValuePair<Integer, DbEntity>> viewStyles;

	public final List<KeyValuePair<Integer, DbEntity>> getViewStyles() {
		// Returns the stored list itself, so callers add pairs in place; setViewStyles swaps the
		// whole list.
		return viewStyles;
	}

	public final void setViewStyles(List<KeyValuePair<Integer, DbEntity>> value) {
		viewStyles = value;
	}

	/**
	 * Initializes a new instance of the {@link DxfViewStyle} class.
	 *
	 */
	public DxfViewStyle() {
		viewStyles = new List<KeyValuePair<Integer, DbEntity>>();
		String cls = "AcDbModelDocViewStyle";
		setMode(78);
		TagFactory.create(3, this, cls);
		TagFactory.create(70, this, cls);
		TagFactory.create(290, this, cls);
	}

	@Override
	public void acceptForward(NodeVisitor visitor) {
		visitor.visit(this);
	}

}
