package com.belvovio.editor.internal.c.a.pd.internal.htmlnodes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Defines interface that provide functionality for all supported document trees.
 *
 */
public interface DocumentTree extends Disposable
{

	/**
	 * Gets root style node.
	 *
	 * @return StyledNode
	 */
	StyledNode getStyleRoot();

	/**
	 * Creates element node in global namespace.
	 *
	 * @param localName Local name.
	 * @param ownerNode Owner node.
	 * @param element Node element.
	 * @param qualifiedName Qualified name.
	 *
	 * @return Created node.
	 */
	StyledNode createNode(String localName, StyledNode ownerNode, Element element, String qualifiedName);

	/**
	 * Creates element node from specific namespace.
	 *
	 * @param namespaceUri Namespace root.
	 * @param localName Local name.
	 * @param ownerNode Owner node.
	 * @param element Node element.
	 * @param qualifiedName Qualified name.
	 *
	 * @return Created node.
	 */
	StyledNode createNodeNs(String namespaceUri, String localName, StyledNode ownerNode, Element element, String qualifiedName);

	/**
	 * Finds node with specified name.
	 *
	 * @param nodename Name of node to find.
	 *
	 * @return Found node.
	 */
	StyledNode findNode(String nodename);

	/**
	 * Gets title of document.
	 *
	 * @return Document title.
	 */
	String getTitle();

	/**
	 * Gets Doctype of document.
	 *
	 * @return DocumentType
	 */
	DocumentType getDoctype();

	/**
	 * Sets Doctype of document.
	 *
	 * @param value DocumentType
	 */
	void setDoctype(DocumentType value);
}
