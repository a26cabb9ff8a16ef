/*
 * Finds a child XML node by local name and namespace URI, and in some overloads creates and
 * appends it when it is missing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

class XmlNodeLookup
{
	/**
	 * The XmlElement and XmlDocument overloads only search and return null when nothing matches.
	 * Java picks an overload by the argument's static type, so an XmlElement-typed argument never
	 * leads to a new node.
	 */
	public static XmlNode getOrCreateChildByName(XmlElement node, String nodeName, String namespaceUri)
	{
		return findChildByNameAndNamespace(node, nodeName, namespaceUri);
	}

	public static XmlNode getOrCreateChildByName(XmlDocument node, String nodeName, String namespaceUri)
	{
		return findChildByNameAndNamespace(node, nodeName, namespaceUri);
	}

	private static XmlNode findChildByNameAndNamespace(XmlNode node, String nodeName, String namespaceUri)
	{
		// The first match among the direct children is returned.
		for (XmlNode child : (Iterable<XmlNode>) node.getChildNodes())
		{
			if (StringHelper.stringEquals(child.getLocalName(), nodeName) && StringHelper.stringEquals(child.getNamespaceURI(), namespaceUri))
			{
				return child;
			}
		}

		return null;
	}

	public static XmlNode getOrCreateChildByName(XmlNode node, String nodeName, String namespaceUri)
	{
		// The prefix is whatever the node resolves for the namespace URI.
		return XmlNodeLookup.getOrCreateChildByName(node, node.getPrefixOfNamespace(namespaceUri), nodeName, namespaceUri);
	}

	public static XmlNode getOrCreateChildByName(XmlNode node, String prefix, String nodeName, String namespaceUri)
	{
		XmlNode child = findChildByNameAndNamespace(node, nodeName, namespaceUri);
		if (child == null)
		{
			// The new element is created by the owner document and appended as the last child.
			child = node.getOwnerDocument().createElement(prefix, nodeName, namespaceUri);
			node.appendChild(child);
		}

		return child;
	}
}
