/*
 * Holds one node of a layout tree: its position, size and spacing values, a parent link and a list
 * of child nodes. totalLength and leaves both recurse through the children. Each treats a node
 * with a null or empty child list as a leaf.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

class LayoutNode {
	private int index;
	private String label;
	private double length;
	private double x;
	private double y;
	private double width;
	private double height;
	private double spacing;
	private double padding;
	private double gap;
	LayoutNode parent;
	DataPoint style;
	/**
	 * Raw list. Every element is cast to LayoutNode when it is walked, so anything else placed
	 * here throws a ClassCastException during totalLength or leaves.
	 */
	ArrayList children;
	int childIndex = 0;

	int getIndex() {
		return this.index;
	}

	void setIndex(int index) {
		this.index = index;
	}

	String getLabel() {
		return this.label;
	}

	void setLabel(String label) {
		this.label = label;
	}

	/**
	 * For an inner node, the node's own length is ignored and the leaves' lengths are summed.
	 * Example: a node of length 10 with leaf children of lengths 2 and 3 returns 5.
	 */
	double totalLength() {
		if (this.children == null || this.children.size() == 0) {
			return this.length;
		}

		double length = 0;
		for (Iterator iterator = this.children.iterator(); iterator.hasNext(); ) {
			LayoutNode node = (LayoutNode) iterator.next();
			length += node.totalLength();
		}

		return length;
	}

	void setLength(double length) {
		this.length = length;
	}

	double getX() {
		return this.x;
	}

	void setX(double x) {
		this.x = x;
	}

	double getY() {
		return this.y;
	}

	void setY(double y) {
		this.y = y;
	}

	double getWidth() {
		return this.width;
	}

	void setWidth(double width) {
		this.width = width;
	}

	double getHeight() {
		return this.height;
	}

	void setHeight(double height) {
		this.height = height;
	}

	double getSpacing() {
		return this.spacing;
	}

	void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	double getPadding() {
		return this.padding;
	}

	void setPadding(double padding) {
		this.padding = padding;
	}

	double getGap() {
		return this.gap;
	}

	void setGap(double gap) {
		this.gap = gap;
	}

	/**
	 * Leaves come out depth-first in child order. A node with no children returns a list that
	 * holds only itself.
	 */
	ArrayList leaves() {
		ArrayList list = new ArrayList();
		this.collectLeaves(list, this);
		return list;
	}

	private void collectLeaves(ArrayList list, LayoutNode node) {
		if (node.children == null || node.children.size() == 0) {
			list.add(node);
			return;
		}

		for (Iterator iterator = node.children.iterator(); iterator.hasNext(); ) {
			LayoutNode child = (LayoutNode) iterator.next();
			this.collectLeaves(list, child);
		}
	}
}
