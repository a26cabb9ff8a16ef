package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Represents list of model vertices (points).
 */
public final class VertexList {
	/**
	 * Holds Vertex references. addVertices and addRange share instances with their source rather
	 * than copying them.
	 */
	private List<Vertex> items = new List<Vertex>();

	/**
	 Returns count of vertices in this list.
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 Returns capacity of this list.
	 */
	public final int getCapacity() {
		return items.getCapacity();
	}

	public final void setCapacity(int value) {
		items.setCapacity(value);
	}

	/**
	 Returns vertex by index.
	 */
	public final Vertex getItem(int index) {
		return items.get_Item(index);
	}

	public final void addItem(Vertex vertex) {
		items.addItem(vertex);
	}

	public final void addVertices(VertexList vertexData) {
		for (int i = 0; i < vertexData.getCount(); i++) {
			items.addItem(vertexData.getItem(i));
		}
	}

	public final void addRange(IGenericEnumerable<Vertex> collection) {
		items.addRange(collection);
	}

	public final void removeItem(Vertex current) {
		items.removeItem(current);
	}

	public final int indexOfItem(Vertex searchingVertex) {
		// Linear search, so unlike EdgeList.indexOfEdge it needs no ordering.
		return items.indexOf(searchingVertex);
	}

	public final void clear() {
		items.clear();
	}

	/**
	 Inserts vertex in certain place of this list.
	 */
	public final void insertItem(int index, Vertex value) {
		items.insertItem(index, value);
	}
}
