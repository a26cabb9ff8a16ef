package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NodeCursor {

	private int listIndex = -1;
	private int itemIndex = -1;

	private ItemGrid parent;

	/**
	 * Indicates the invalid index
	 */
	private static final int INVALID = -1;

	/**
	 * Initializes a new instance of NodeCursor pointing at the given list
	 * (row) and item (column) indexes of the parent grid.
	 * 
	 * @param skippedLines
	 *            The index of the list.
	 * @param skippedItems
	 *            The index of the item within the list.
	 * @param parent
	 *            The grid the cursor belongs to.
	 */
	public NodeCursor(int skippedLines, int skippedItems, ItemGrid parent) {
		// Indexes are not range-checked here, so a cursor may point outside the grid until
		// isListValid or isItemValid says otherwise.
		if (parent == null) {
			throw new ArgumentNullException("parent");
		}

		listIndex = skippedLines;
		itemIndex = skippedItems;
		this.parent = parent;
	}

	/**
	 * Replaces the item at the cursor position with an empty grouping.
	 */
	public void reset() {
		// updateParents runs on whatever getItem returns, so it must follow setItem to act on the
		// new grouping.
		setItem(new DeletedTextGrouping());
		getItem().updateParents();
	}

	/**
	 * Resets the item if the cursor points to an empty box.
	 * */
	public void clearIfEmpty() {
		// Only a Box with zero items is reset; other element types are left as they are.
		if (getItem() instanceof Box && ((Box) getItem()).getCount() == 0) {
			reset();
		}
	}

	/**
	 * Gets a value indicating whether the item index of this cursor is valid.
	 * */
	public boolean isItemValid() {
		// The item bound is read from the list, so the list index must be checked first.
		if (isListValid()) {
			return itemIndex >= 0 && itemIndex < parent.getList(listIndex).size();
		}
		return false;
	}

	/**
	 * Gets a value indicating whether the list index of this cursor is valid.
	 * */
	public boolean isListValid() {
		return listIndex >= 0 && listIndex < parent.getListCount();
	}

	/**
	 * An item at specified in the cursor position.
	 * */
	public LayoutElement getItem() {
		// No bounds check; call isItemValid first when the cursor may be out of range.
		return (LayoutElement) parent.getList(listIndex).get(itemIndex);
	}

	public void setItem(LayoutElement value) {
		parent.getList(listIndex).set(itemIndex, value);
	}

	/**
	 * The list containing specified item at the cursor position.
	 * */
	public ItemListView getList() {
		return new ItemListView(parent.getList(listIndex));
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || RuntimeTypes.referenceEquals(TypeHelper.asType(obj, NodeCursor.class), null)) {
			return false;
		}

		NodeCursor other = TypeHelper.asType(obj, NodeCursor.class);

		// Parents must be the same instance, not merely equal grids.
		return other != null ? this.parent == other.parent && this.getListIndex() == other.getListIndex()
				&& this.getItemIndex() == other.getItemIndex() : false;
	}

	@Override
	public int hashCode() {
		return Int32Helper.hashCodeOf(getListIndex()) ^ Int32Helper.hashCodeOf(getItemIndex()) ^ parent.hashCode();
	}

	/**
	 * Checks whether two cursors are equal.
	 * 
	 * @param a
	 *            The first cursor.
	 * @param b
	 *            The second cursor.
	 * @return <c>true</c> if the two cursors are equal; <c>false</c> if
	 *         otherwise.
	 */
	public static boolean areEqual(NodeCursor a, NodeCursor b) {
		// Two null cursors count as equal.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Checks whether two cursors are not equal.
	 * 
	 * @param a
	 *            The first cursor.
	 * @param b
	 *            The second cursor.
	 * @return <c>true</c> if the two cursors are not equal; <c>false</c> if
	 *         otherwise.
	 */
	public static boolean areNotEqual(NodeCursor a, NodeCursor b) {
		return !areEqual(a, b);
	}

	/**
	 * Row Index.
	 */
	public int getListIndex() {
		return listIndex;
	}

	/**
	 * Column Index
	 */
	public int getItemIndex() {
		return itemIndex;
	}
}
