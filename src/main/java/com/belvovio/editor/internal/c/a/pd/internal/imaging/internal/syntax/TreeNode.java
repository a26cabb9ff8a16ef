package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax;

/**
 * A node in a tree: it links to its parent, records its depth, and holds an ordered list of
 * children addressed by index.
 */
public interface TreeNode {
	int getDepth();

	TreeNode getParent();

	void setParent(TreeNode value);

	int getOffset();

	void setDepth(int value);

	void clearChildren();

	boolean isEmpty();

	int size();

	String getText();

	/** The token or rule type of the node, as the parser numbers them. */
	int getType();

	int getIndex();

	int getLength();

	TreeNode getChild(int index);

	void addChild(TreeNode node);

	void insertChild(int index, TreeNode node);

	Object getValueAt(int column);

	void setValue(int value, int column, Object columnValue);

	int getChildCount();

	void setIndex(int value);

	/** The 1-based source line the node starts on; getColumn is its position in that line. */
	int getLine();

	int getColumn();

	void setLength(int index);

	TreeNode getFirstChild();

	String getLabel();

	@Override
	String toString();

}
