/*
 * Tree node with a name, value, level, label and child nodes; it dispatches to visitGroup on a
 * drawing visitor and reports a fixed size of 3. copy makes a deep copy: the clone shares the
 * scalar fields, then gets a new child list filled with each child's own copy, so later edits to
 * the copy's children leave the original unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupNode extends CloneableNode3 implements Cloneable {
	private String name;
	private String value;
	/**
	 * Level starts at 0; the other fields start null.
	 */
	private int level = 0;
	private String label;
	private ArrayList<CloneableNode3> children;

	@Override
	final void apply(DrawingVisitor visitor) {
		visitor.visitGroup(this);
	}

	@Override
	final int getSize() {
		return 3;
	}

	final String getName() {
		return this.name;
	}

	final void setName(String value) {
		this.name = value;
	}

	final String getValue() {
		return this.value;
	}

	final void setValue(String value) {
		this.value = value;
	}

	final int getLevel() {
		return this.level;
	}

	final void setLevel(int value) {
		this.level = value;
	}

	final String getLabel() {
		return this.label;
	}

	final void setLabel(String value) {
		this.label = value;
	}

	final ArrayList<CloneableNode3> getChildren() {
		return this.children;
	}

	final void setChildren(ArrayList<CloneableNode3> value) {
		this.children = value;
	}

	/**
	 * children must be non-null here or this throws NullPointerException; an empty list gives a
	 * copy with its own new empty list.
	 */
	@Override
	final CloneableNode3 copy() {
		GroupNode rect = (GroupNode) memberwiseClone();
		rect.children = new ArrayList(this.children.size());
		Iterator ientry = children.iterator();

		while (ientry.hasNext()) {
			CloneableNode3 node = (CloneableNode3) ientry.next();
			ListUtil.add(rect.children, node.copy());
		}

		return rect;
	}

	/**
	 * Turns the checked clone exception into an unchecked IllegalStateException so callers need
	 * not handle it.
	 */
	@Override
	protected final Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
