/*
 * Arranges a group of text rows into a grid: each item is a row group stacked downward from
 * extent, and its visible children become cells placed left to right. Cell widths come from the
 * RootElement's widths array through sumWidths, and each cell consumes as many entries as its
 * kind. If every cell kind is 0 or 1, each column gets the widest kind-1 cell width in that column
 * and sumWidth grows by the column widths. Otherwise cells keep their own widths and sumWidth
 * becomes the widest row. applyLayout runs once all cells are sized and offset.
 */
package com.belvovio.editor.internal.c.a.pd;

import java.util.Iterator;

class TextLayout2 extends LayoutGroup {
	/**
	 * Per-column widths from the root element, or null when the node is not a RootElement, in
	 * which case every cell width comes out as -1.
	 */
	private float[] widths;

	public TextLayout2(LayoutNode node) {
		super(node);
		if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(node, RootElement.class)) {
			widths = ((RootElement) node).getWidths();
		}
	}

	/**
	 * index is a one-element in/out cursor into widths, and count -1 takes all remaining entries.
	 * With widths [10, 20, 30] and cursor 0, count 2 returns 30 and moves the cursor to 2. Another
	 * call with count 1 returns 30 and moves it to 3, after which calls return -1 because the
	 * cursor is past the end.
	 */
	private float sumWidths(int[] index, int count) {
		if (widths != null && widths.length - 1 >= index[0]) {
			float sum = 0.0f;
			if (count == -1) {
				count = widths.length - index[0];
			}
			while (index[0] < widths.length && count-- > 0) {
				sum += widths[index[0]];
				index[0]++;
			}
			return sum;
		}
		return -1.0f;
	}

	@Override
	void arrange() {
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutGroup> groups = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutGroup>();
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutItem>> itemLists = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutItem>>();
		int maxCount = 0;
		float maxSumWidth = 0.0f;
		boolean extended = false;
		com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Float> groupWidths = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Float>();
		// Leading is counted before the first row, so row offsets start below it.
		if (leading != null) {
			extent += leading.size();
		}
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			LayoutItem2 entry = (LayoutItem2) iterator.next();
			LayoutNode node = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(entry.getNode(), LayoutNode.class);
			// Reaching an item whose node is not a text node ends arrange at once, without
			// applyLayout, though rows handled before it already have their offsets and extent has
			// grown.
			if (node == null || !node.getElementType().equals(NodeNames.Kinds.TEXT)) {
				return;
			}
			LayoutGroup group = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(entry, LayoutGroup.class);
			// A text node wrapped in anything but a text group throws.
			if (group == null || !group.getGroupType().equals(NodeNames.Kinds.TEXT)) {
				throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2();
			}
			float groupWidth = 0.0f;
			for (LayoutItem2 child : group.items) {
				if (child.isHidden()) {
					continue;
				}
				// Nested groups are arranged first so their extent is current. The row's height is
				// the largest child extent or width, e.g. children 12 and 15 give 15.
				LayoutGroup childGroup = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(child, LayoutGroup.class);
				if (childGroup != null) {
					childGroup.arrange();
					groupWidth = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.max(childGroup.extent, groupWidth);
				} else {
					groupWidth = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.max(child.getBounds().getWidth(), groupWidth);
				}
			}
			groupWidths.addItem(groupWidth);
			com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutItem> groupItems = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutItem>();
			int itemOffset = 0;
			float rowWidth = 0.0f;
			for (LayoutItem2 child : group.items) {
				if (child.isHidden()) {
					continue;
				}
				LayoutItem item = new LayoutItem();
				item.kind = child.getNode().getKind();
				// any kind other than 0 or 1 keeps the items' own widths instead of shared column widths
				if (!extended && item.kind != 0 && item.kind != 1) {
					extended = true;
				}
				// The cursor restarts at 0 for each row, so every row reads widths from the first
				// entry; kind 0 consumes one width, like kind 1.
				int[] arrayIndex = new int[] { itemOffset };
				item.width = sumWidths(arrayIndex, item.kind == 0 ? 1 : item.kind);
				itemOffset = arrayIndex[0];
				rowWidth += item.width;
				// index is the position in group.items counting hidden children, so the second
				// pass can find the same child again.
				item.index = group.items.indexOf(child);
				groupItems.addItem(item.copy());
			}
			maxSumWidth = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.max(maxSumWidth, rowWidth);
			group.extent = groupWidth;
			group.sumWidth = rowWidth;
			// Rows are stacked: heights 12 and 15 from extent 0 place the rows at 0 and 12 and
			// leave extent at 27.
			group.setOffset(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(0.0f, extent));
			extent += groupWidth;
			groups.addItem(group);
			itemLists.addItem(groupItems);
			maxCount = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.max(maxCount, groupItems.size());
		}
		if (groups.size() == 0) {
			return;
		}
		if (extended) {
			sumWidth = maxSumWidth;
		}
		float[] offsets = new float[itemLists.size()];
		for (int column = 0; column < maxCount; column++) {
			float columnWidth = 0.0f;
			// Only kind-1 cells set the column width, so a column without one gives all its cells
			// width 0. Widths 40 and 55 in one column give both cells 55.
			if (!extended) {
				for (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutItem> groupItems1 : itemLists) {
					if (groupItems1.size() > 0 && column < groupItems1.size()) {
						LayoutItem source = groupItems1.get_Item(column).copy();
						if (source.kind == 1) {
							columnWidth = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.max(source.width, columnWidth);
						}
					}
				}
				sumWidth += columnWidth;
			}
			for (int groupIndex = 0; groupIndex < itemLists.size(); groupIndex++) {
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<LayoutItem> groupItems1 = itemLists.get_Item(groupIndex);
				if (groupItems1.size() > 0 && column < groupItems1.size()) {
					// cell is a copy, so overriding its width leaves the stored list untouched.
					LayoutItem cell = groupItems1.get_Item(column).copy();
					LayoutItem2 target = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(groups.get_Item(groupIndex).items.get_Item(cell.index), LayoutItem2.class);
					if (!extended) {
						cell.width = columnWidth;
					}
					// Every cell in a row takes the row height computed in the first pass.
					target.setSize(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2(cell.width, groupWidths.get_Item(groupIndex).floatValue()));
					target.getNode().setBounds(target.getBounds().getRect());
					// offsets holds the running x position per row, advanced by each placed cell's
					// width.
					target.setOffset(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(offsets[groupIndex], 0.0f));
					offsets[groupIndex] += cell.width;
				}
			}
		}
		applyLayout();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Per-cell record of kind, consumed width and position in the row's items; readers take copies
	 * through copy() rather than editing list entries.
	 */
	private static class LayoutItem extends com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper implements Cloneable {
		int kind;
		float width;
		int index;

		public LayoutItem() {
		}

		public void copyTo(LayoutItem target) {
			target.kind = kind;
			target.width = width;
			target.index = index;
		}

		public LayoutItem copy() {
			LayoutItem c = new LayoutItem();
			copyTo(c);
			return c;
		}

		@Override
		public final Object clone() {
			return copy();
		}

		private boolean sameAs(LayoutItem other) {
			// Float.compare treats two NaN widths as equal and 0.0 and -0.0 as different.
			return other.kind == kind && Float.compare(other.width, width) == 0 && other.index == index;
		}

		@Override
		public boolean equals(Object obj) {
			// With assertions enabled, a null argument fails here before the null check below can
			// return false.
			assert obj != null;
			if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals(null, obj)) {
				return false;
			}
			if (com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals(this, obj)) {
				return true;
			}

			if (!(obj instanceof LayoutItem)) {
				return false;
			}
			return sameAs((LayoutItem) obj);
		}

		public static boolean equalItems(LayoutItem item1, LayoutItem item2) {
			return item1.equals(item2);
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}

		@Override
		public Object Clone() {
			return copy();
		}

		@Override
		public void CloneTo(Object target) {
			copyTo((LayoutItem) target);
		}
	}

}
