package com.belvovio.editor.internal.c.a.pd.internal.htmlnodes;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Represents node that can be styled by using CSS.
 *
 */
public interface StyledNode
{

	/**
	 * Gets node name.
	 *
	 * @return Node name.
	 */
	String getName();

	/**
	 * Gets node type.
	 *
	 * @return Node type.
	 */
	int getNodeType();

	/**
	 * Gets parent node.
	 *
	 * @return Parent node.
	 */
	StyledNode getParentNode();

	/**
	 * Gets node navigator.
	 *
	 * @return NodeNavigator
	 */
	NodeNavigator getNavigator();

	/**
	 * Gets attribute map of node.
	 *
	 * @return Attribute map.
	 */
	Dictionary2<Integer, CSSValue> getAttributeMap();

	/**
	 * Appends child node.
	 *
	 * @param child StyledNode
	 *
	 * @return StyledNode
	 */
	StyledNode appendChild(StyledNode child);

	/**
	 * Gets next node sibling.
	 *
	 * @return Next sibling node.
	 */
	StyledNode getNextSibling();

	/**
	 * Gets previous node sibling.
	 *
	 * @return Previous sibling node.
	 */
	StyledNode getPreviousSibling();

	/**
	 * Gets node namespace.
	 *
	 * @return Namespace.
	 */
	String getNamespace();

	/**
	 * Gets first child.
	 *
	 * @return First child node.
	 */
	StyledNode getFirstChild();

	/**
	 * Gets last child.
	 *
	 * @return Last node.
	 */
	StyledNode getLastChild();

	/**
	 * Gets child count.
	 *
	 * @return Count of all child nodes.
	 */
	int getChildCount();

	/**
	 * Gets associated element.
	 *
	 * @return Element or null.
	 */
	Element getElement();
}
