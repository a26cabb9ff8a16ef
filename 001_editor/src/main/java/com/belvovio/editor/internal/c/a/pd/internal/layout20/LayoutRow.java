package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeList2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Represents a layout row
 */
public final class LayoutRow {

	/**
	 * Create layout row from existing copy properties
	 * @param pageRow row to copy
	 */
	LayoutRow(LayoutRow pageRow) {
		// Sub rows are deep-copied, while the node list is new but holds the same SceneNode
		// objects. visible and breakable keep their defaults (true, false) rather than the
		// source's.
		LatexUtils.checkNotNull(pageRow, "pageRow");

		nodes = new LinkedList<SceneNode>();
		subRows = new LinkedList<List<LayoutRow>>();

		copySubRows(pageRow.subRows);
		setTop(pageRow.getTop());
		setLeft(pageRow.getLeft());
		setBottom(pageRow.getBottom());
		setRight(pageRow.getRight());
		nodes.addAll(pageRow.getNodes());
		setHeight(pageRow.getHeight());
	}

	/**
	 * Create empty layout row
	 */
	public LayoutRow() {
		this.nodes = new LinkedList<SceneNode>();
		this.subRows = new LinkedList<List<LayoutRow>>();
	}

	/**
	 * @return list of embedded rows
	 */
	List<List<LayoutRow>> getSubRows() {
		return subRows;
	}

	/**
	 * Row total height
	 */
	public float getTotalHeight() {
		return TextHelper.getLogicalWidth(this.nodes);
	}

	/**
	 * @return row height without leading empty nodes
	 */
	float getNetHeight() {
		// Subtracts every leading node that is an EmptyNode or has one as parent, stopping at the
		// first content node; total 20 with leading empties 3 and 2 gives 15.
		float netHeight = getTotalHeight();
		for (int i = 0; i < this.nodes.size(); i++) {

			SceneNode node = this.nodes.get(i);
			if (!(node instanceof EmptyNode || node.getParent() instanceof EmptyNode)) {
				break;
			}

			// skip leading empty node
			netHeight -= TextHelper.getWidth(nodes.get(i));
		}

		return netHeight;
	}

	/**
	 * @return true if no nodes is row
	 */
	public boolean isEmpty() {
		// Only nodes count; a row with sub rows but no nodes is empty.
		return this.nodes.isEmpty();
	}

	/**
	 * Offset height value
	 */
	float getHeight() {
		return this.height;
	}

	void setHeight(float height) {
		this.height = height;
	}

	/**
	 * @return true if row can affect results
	 */
	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return true if row can break line
	 */
	public boolean isBreakable() {
		return this.breakable;
	}

	public void setBreakable(boolean breakable) {
		this.breakable = breakable;
	}

	/**
	 * Context offsets
	 */
	float getTop() {
		return this.top;
	}

	void setTop(float top) {
		this.top = top;
	}

	float getLeft() {
		return this.left;
	}

	void setLeft(float left) {
		this.left = left;
	}

	float getRight() {
		return this.right;
	}

	void setRight(float right) {
		this.right = right;
	}

	float getBottom() {
		return this.bottom;
	}

	void setBottom(float bottom) {
		this.bottom = bottom;
	}

    public void addNode(SceneNode apsNode) {
        LatexUtils.checkNotNull(apsNode, "apsNode");
        nodes.add(apsNode);
    }

	/**
	 * Add list of nodes to row
	 */
	void addNodes(List<SceneNode> nodeList) {
		LatexUtils.checkNotNull(nodeList, "list");
		nodes.addAll(nodeList);
	}

    /**
	 * Remove all nodes and subrows from row
	 */
	void reset() {
		// Leaves the row invisible; startRow sets it visible again. Height, right and bottom are
		// kept.
		nodes.clear();
		subRows.clear();
		visible = false;
		setTop(0);
		setLeft(0);
	}

    void removeNode(SceneNode apsNode) {
        LatexUtils.checkNotNull(apsNode, "apsNode");
        // Removes only the first matching node.
        nodes.remove(apsNode);
    }

	/**
	 * Measures row to calculate offsets
	 * @param bound offset to measure
	 */
	float measureBound(TextHelper.Measure bound) {
		LatexUtils.checkNotNull(bound, "bound");
		// Empty rows give 0 without calling the measurer.
		return isEmpty() ? 0 : TextHelper.measure(nodes, bound);
	}

	/**
	 * @return current row nodes
	 */
	public List<SceneNode> getNodes() {
		return this.nodes;
	}

	/**
	 * Collects text nodes of the row groups and their children, then translates all row nodes
     * @return collected nodes
	 */
	List<SceneNode> collectTextNodes(float endOffset) {

		// Looks only at GroupNode entries and one level of their children; a NodeList2 group is
		// listed before its own children.
		List<SceneNode> textList = new LinkedList<SceneNode>();
		for (SceneNode node : this.nodes) {
			if (!(node instanceof GroupNode)) {
				continue;
			}
			if (node instanceof NodeList2) {
				textList.add(node); // save processed node
			}
			for (SceneNode chNode : (GroupNode) node) {
				if (chNode instanceof NodeList2) {
					textList.add(chNode);
				}
			}
		}
		// Translation applies to every row node, not just the collected ones, and runs after
		// collection.
		TextHelper.translateXAll(this.nodes, endOffset);
		return textList;
	}

	/**
	 * Offset specified node in row
	 */
	void setNodeOffset(int posIndex, float offset) {
		// Index must satisfy 0 <= posIndex < node count.
		if (posIndex >= 0 && posIndex < this.nodes.size()) {
			TextHelper.shiftRight(this.nodes.get(posIndex), offset);
		} else
			throw new IllegalArgumentException("Specified index should be positive value less than list size");
	}

	int getNodeCount() {
		return this.nodes.size();
	}

	int countContentNodes() {
		int result = 0;
		for (int i = 0; i < this.nodes.size(); i++) {

			SceneNode node = this.nodes.get(i);
			// Uses the same empty-node rule as getNetHeight but over the whole row, not just the
			// leading nodes.
			if (node instanceof EmptyNode || node.getParent() instanceof EmptyNode) {
				continue;
			}
			result++;
		}
		return result;
	}

	/**
	 * Each row goes through the copy constructor, so nested sub rows are copied at every depth.
	 */
	private void copySubRows(List<List<LayoutRow>> pageRows) {
		for (List<LayoutRow> rowList : pageRows) {
			List<LayoutRow> rows = new LinkedList<LayoutRow>();
			for (LayoutRow layoutRow : rowList) {
				// copy
				rows.add(new LayoutRow(layoutRow));
			}
			this.subRows.add(rows);
		}
	}

	// current row
	private List<SceneNode> nodes;
	private float height;
	private boolean visible = true;
	private boolean breakable = false;
	private List<List<LayoutRow>> subRows;

	private float top;
	private float left;
	private float right;
	private float bottom;

}
