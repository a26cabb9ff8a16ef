/*
 * Holds the mutable state that all layout elements of one pass share: the container of page rows,
 * the current item that new nodes attach to, the bound root, and width, leading, offset, index and
 * finished values. Rows are read from the end of the container, and release ends its use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.layout2.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ContentElement;

class LayoutState {
	private ContainerNode container;
	private LayoutNode currentItem;
	private ContentElement root;
	/**
	 * Reset to zero by layout at each new row and set from a block's bottom by layoutBlock.
	 */
	private float width = 0;

	public ContainerNode getContainer() {
		return container;
	}

	public LayoutNode getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(LayoutNode value) {
		this.currentItem = value;
	}

	public ContentElement getRoot() {
		return root;
	}

	public void setRoot(ContentElement value) {
		root = value;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * Once true, createLineFormat adds no +1 spacing before multi-line blocks.
	 */
	private boolean finished = false;

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean value) {
		finished = value;
	}

	private float leading = 0;

	public float getLeading() {
		return leading;
	}

	public void setLeading(float leading) {
		this.leading = leading;
	}

	private float offset;

	public float getOffset() {
		return offset;
	}

	public void setOffset(float value) {
		offset = value;
	}

	private int index = 0;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/// Initialize target state objects
	public LayoutState(ContainerNode container) {
		this.container = container;
	}

	/**
	 * Returns the last child of the last row, so the container needs at least one row.
	 */
	public LayoutNode getLastItem() {
		Page2 lineN = getLastRow();
		return lineN.getChild(lineN.getChildCount() - 1);
	}

	/**
	 * The last child of the container is cast to Page2, so each child must be a Page2 row.
	 */
	public Page2 getLastRow() {
		// last line
		return (Page2)container.getChild(container.getChildCount() - 1);
	}

	/**
	 * Finishes the container before dropping it; after this, getLastRow and getLastItem throw
	 * NullPointerException.
	 */
	void release() {
		container.finish();
		container = null;
		currentItem = null;
		root = null;
	}
}
