package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Comparator;

/**
 Represents list of graph edges.
 */
public final class EdgeList {
	private List<Edge> edges;

	/**
	 Returns count of edges in this list.
	 */
	public final int getEdgeCount() {
		return edges.size();
	}

	/**
	 Gets or sets capacity --- possibly reserved memory for edges.
	 */
	public final int getCapacity() {
		return edges.getCapacity();
	}

	public final void setCapacity(int value) {
		edges.setCapacity(value);
	}

	/**
	 Returns edge by index.
	 */
	public final Edge getEdge(int index) {
		return edges.get_Item(index);
	}

	public final void setEdge(int index, Edge value) {
		edges.set_Item(index, value);
	}

	/**
	 Initializes the list of edges.
	 */
	public EdgeList() {
		edges = new List<Edge>();
	}

	/**
	 Initializes the list of edges.
	 \param capacity Capacity of reserved memory.
	 */
	public EdgeList(int capacity) {
		edges = new List<Edge>(capacity);
	}

	/**
	 Adds edge to this list.
	 \param edgeToAdd Edge to add.
	 */
	public final void addEdge(Edge edgeToAdd) {
		edges.addItem(edgeToAdd);
	}

	/**
	 Adds edges from another list to this list.
	 \param edgeList Edges to add.
	 */
	public final void addAllEdges(EdgeList edgeList) {
		// Edges are added by reference, so both lists then hold the same Edge objects.
		for (int i = 0; i < edgeList.getEdgeCount(); i++) {
			edges.addItem(edgeList.getEdge(i));
		}
	}

	/**
	 Removes certain edge from this list.
	 \param edgeToRemove Edge to remove.
	 */
	public final void removeEdge(Edge edgeToRemove) {
		edges.removeItem(edgeToRemove);
	}

	/**
	 Sorts list of edges.
	 \param edgeComparer Edges comparer.
	 */
	public final void sortEdges(Comparator<Edge> edgeComparer) {
		edges.sort(edgeComparer);
	}

	/**
	 * Uses binary search, so the result is only meaningful while the list is sorted in the order
	 * binarySearch expects. A negative result is the bitwise complement of the insertion point.
	 */
	public final int indexOfEdge(Edge searchingEdge) {
		return edges.binarySearch(searchingEdge);
	}

	public final void addEdges(Edge[] gotEdges) {
		for (int i = 0; i < gotEdges.length; i++) {
			edges.addItem(gotEdges[i]);
		}
	}

	public final void insertEdge(int index, Edge newEdge) {
		edges.insertItem(index, newEdge);
	}

	/**
	 * Keeps the list sorted only if it is already sorted. A miss inserts at the complement, so pos
	 * = -3 inserts at index 2. A match inserts right after the equal edge that was found, which
	 * need not be the last of several equal edges.
	 */
	public final void insertSorted(Edge edgeToInsert) {
		int pos = indexOfEdge(edgeToInsert);
		if (pos < 0) {
			insertEdge(~pos, edgeToInsert);
		} else {
			insertEdge(pos + 1, edgeToInsert);
		}
	}

	/**
	 Removes all edges in this list.
	 */
	public final void clear() {
		edges.clear();
	}
}
