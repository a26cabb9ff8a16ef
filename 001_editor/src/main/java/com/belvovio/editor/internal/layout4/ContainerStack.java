/*
 * Keeps a stack of ContainerNode4 ancestors of the current item, so that stepping to a neighboring
 * item can adjust the stack instead of rebuilding it. push compares the kinds of the previous and
 * new item to add or pop containers and to set state. The Integer.MIN_VALUE state makes buildItems
 * fill the list, only once, by walking next(true, ...), and then recompute state from the top
 * entry. canMoveNext and canMovePrevious scan the list from the top down.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collections;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class ContainerStack {
	private CharacterInfo current;
	private ArrayList<CharacterInfo> items;
	private int state = Integer.MIN_VALUE;

	final void push(CharacterInfo item) {
		if (state != Integer.MIN_VALUE) {
			boolean wasContainer = this.current instanceof ContainerNode4;
			boolean isContainer = item instanceof ContainerNode4;
			if (wasContainer && this.current.getKind() == 2) {
				this.addCurrent();
			}
			if (isContainer && item.getKind() == 3) {
				popTop();
				// The stack is kept only when the closing container belongs to the item just left;
				// otherwise state resets and is recomputed.
				if (!wasContainer || item.getOwner() != this.current) {
					state = Integer.MIN_VALUE;
				}
			} else if (isContainer && item.getKind() == 1) {
				state = 1;
			} else if (wasContainer && this.current.getKind() == 1) {
				state = 2;
			} else if (wasContainer && this.current.getKind() == 2) {
				state = 1;
			}
		}
		if (state == Integer.MIN_VALUE) {
			buildItems(item);
		}
		this.current = item;
	}

	final boolean canMoveNext() {
		return searchItems(this.current, this.items.size(), false);
	}

	final boolean canMovePrevious() {
		return searchItems(this.current, this.items.size(), true);
	}

	/**
	 * Returns 0 for no container, 2 when ContainerPredicate accepts the container's parent with
	 * the item, and 1 otherwise, including a container with no parent.
	 */
	private static int computeState(ContainerNode4 container, CharacterInfo item) {
		if (container == null) {
			return 0;
		}
		ContainerNode4 parent = container.getParentField();
		if (parent == null) {
			return 1;
		}
		if (ContainerPredicate.test(parent, item)) {
			return 2;
		}
		return 1;
	}

	private void buildItems(CharacterInfo item) {
		if (this.items == null) {
			this.items = new ArrayList<CharacterInfo>();
			CharacterInfo node = item;
			while (node != null) {
				node = node.next(true, new int[0]);
				if (node != null) {
					ListUtil.add(this.items, node);
				}
			}
			// Reversing puts the first node reached from the item at the end, where peekTop reads
			// it.
			Collections.reverse(this.items);
		}
		this.state = computeState(peekTop(), item);
	}

	private ContainerNode4 peekTop() {
		if (0 >= this.items.size()) {
			return null;
		}
		return (ContainerNode4) this.items.get(this.items.size() - 1);
	}

	private void popTop() {
		this.items.size();
		this.items.remove(this.items.size() - 1);
	}

	private void addCurrent() {
		if (this.current instanceof ContainerNode4) {
			this.current.getKind();
		}
		ListUtil.add(this.items, this.current);
	}

	/**
	 * Only the first container sees the caller's flag, and each later one is judged against the
	 * container above it. So in canMovePrevious a top container with no parent (state 1, flag
	 * true) is passed over, and the next one is checked.
	 */
	private boolean searchItems(CharacterInfo item, int count, boolean flag) {
		if (count != this.items.size()) {
			this.items.size();
		}
		for (int index = count - 1; index >= 0; index--) {
			ContainerNode4 container;
			if (matches(container = (ContainerNode4) this.items.get(index), computeState(container, item), flag)) {
				return true;
			}
			flag = false;
			item = container;
		}
		return false;
	}

	private static boolean matches(ContainerNode4 container, int state, boolean flag) {
		switch (state) {

			case 1:
				if (!flag) {
					return true;
				}
				return false;
			case 2:
				if (container.isDirect() || FieldTypes.classify(container.getFieldType()) == 0) {
					return true;
				}
				return false;
			default:
				return false;
		}
	}
}
