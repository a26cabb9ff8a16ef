/*
 * Holds an ordered list of AxisScale items as a drawing node that visitors receive through apply,
 * with one shared default instance built in the static block and a deep copy that gives each clone
 * its own list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * Represents a list of items.
 */
final class ItemSequence extends CloneableNode3 implements Cloneable {
	@Override
	final void apply(DrawingVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	final int getSize() {
		return 7;
	}

	private ArrayList<AxisScale> items;

	/**
	 * The items in the sequence.
	 */
	final ArrayList<AxisScale> getItems() {
		return items;
	}

	final void setItems(ArrayList<AxisScale> value) {
		items = value;
	}

	public static ItemSequence getDefault() {
		return defaultInstance;
	}

	static {
		ItemSequence temp = new ItemSequence();
		temp.items = new ArrayList<AxisScale>();
		defaultInstance = temp;
	}

	/**
	 * The field has no initializer, so the value assigned by the static block above, which runs
	 * first in text order, is not overwritten.
	 */
	private static ItemSequence defaultInstance;

	@Override
	final CloneableNode3 copy() {
		// The clone is shallow, so items is replaced before filling; otherwise clone and original
		// would share one list.
		ItemSequence clonedSequence = (ItemSequence) memberwiseClone();
		clonedSequence.items = new ArrayList<AxisScale>(items.size());
		for (AxisScale item : items)
			ListUtil.add(clonedSequence.items, item.copy());
		return clonedSequence;
	}

	@Override
	protected final Object memberwiseClone() {

		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
