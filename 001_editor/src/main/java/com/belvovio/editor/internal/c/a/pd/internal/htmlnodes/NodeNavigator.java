package com.belvovio.editor.internal.c.a.pd.internal.htmlnodes;

/**
 * Defines node navigator for StyledNode.
 *
 */
public interface NodeNavigator
{

	/**
	 * Gets next node in tree order or null.
	 *
	 * @return Next node or null.
	 */
	StyledNode getNext();

	/**
	 * Gets value telling whether there is next node after current one.
	 *
	 * @return True if there is next node.
	 */
	boolean hasNext();

	/**
	 * Gets previous node in tree order or null.
	 *
	 * @return Previous node or null.
	 */
	StyledNode getPrevious();

	/**
	 * Gets value telling whether there is previous node before current one.
	 *
	 * @return True if there is previous node.
	 */
	boolean hasPrevious();

	/**
	 * Gets last child node of current node.
	 *
	 * @return StyledNode
	 */
	StyledNode getLast();

	/**
	 * Gets first child node of current node.
	 *
	 * @return StyledNode
	 */
	StyledNode getFirst();

	/**
	 * Gets current node.
	 *
	 * @return StyledNode
	 */
	StyledNode getOwner();
}
