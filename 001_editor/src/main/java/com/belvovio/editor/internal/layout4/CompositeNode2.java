/*
 * A layout node that owns an ordered list of child nodes plus its owning MathObject, and
 * deep-copies and visits that whole subtree. A visitor reaches this node first and then each child
 * in insertion order.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

class CompositeNode2 extends Node2 {
	private ArrayList<Node2> children = new ArrayList<>();
	private MathObject owner;
	private boolean flag;
	public CompositeNode2(MathObject parentObject) {
		this(parentObject, new FormattingProperties());
	}

	public CompositeNode2(MathObject parentObject, FormattingProperties formatting) {
		this.setFormatting(formatting);
		this.owner = parentObject;
	}

	@Override
	public final Node2 copy() {
		// The copy gets a new children list rather than reusing this one, so the copy and the
		// original never share child nodes. Each child is copied recursively.
		CompositeNode2 copy = (CompositeNode2)super.copy();
		if (this.children != null) {
			copy.children = new ArrayList<>(this.children.size());
			for (Node2 child : this.children) {
				copy.addChild(child.copy());
			}
		}

		return copy;
	}

	final void addChild(Node2 child) {
		ListUtil.add(this.children, child);
	}

	final ArrayList<Node2> getChildren() {
		return this.children;
	}

	final MathObject getOwner() {
		return this.owner;
	}

	public final boolean getFlag() {
		return this.flag;
	}

	public final void setFlag(boolean value) {
		this.flag = true;
	}

	@Override
	public final void applyVisitor(ElementSequence visitor) {
		super.applyVisitor(visitor);

		for (Node2 child : this.children) {
			child.applyVisitor(visitor);
		}

	}
}
