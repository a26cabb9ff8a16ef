/*
 * Holds a list of DbEntity items for a node that a NodeVisitor can traverse. The constructor sets
 * mode 31 and starts with an empty list.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ItemContainer extends AbstractEntityLists {
	private List<DbEntity> items;

	public ItemContainer() {
		setMode(31);
		// Starts empty, so a new container returns an empty list rather than null; setItems swaps
		// the whole list reference.
		items = new List<DbEntity>();
	}

	public final List<DbEntity> getItems() {
		return items;
	}

	public final void setItems(List<DbEntity> value) {
		items = value;
	}

	/**
	 * Accept the visitor.
	 * 
	 * @param visitor The visitor.
	 */
	@Override
	public void accept(NodeVisitor visitor) {
		// Double dispatch: the visitor's overload for ItemContainer handles this node.
		visitor.visit(this);
	}

}
