package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Allows an access to lists of edges by level.
 */
final class EdgeListGroups {
	/**
	 * Indexed by level. A group must already exist at that index before getGroup or setGroup uses
	 * it, so callers add one EdgeList per level first.
	 */
	private List<EdgeList> groups;

	/**
	 Get or set polygon by level.
	 \param level Level of polygon in the model.
	 \return list of edges.
	 */
	public final EdgeList getGroup(int level) {
		return groups.get_Item(level);
	}

	public final void setGroup(int level, EdgeList value) {
		groups.set_Item(level, value);
	}

	public EdgeListGroups() {
		groups = new List<EdgeList>();
	}

	public EdgeListGroups(int capacity) {
		groups = new List<EdgeList>(capacity);
	}

	public final void addGroup(EdgeList item) {
		groups.addItem(item);
	}
}
