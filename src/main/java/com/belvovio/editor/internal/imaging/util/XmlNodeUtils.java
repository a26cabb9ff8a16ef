/*
 * Small DOM helpers that serialize an element tree as tags and text, find the first descendant
 * element with a tag name, and read that element's first child value.
 */
package com.belvovio.editor.internal.imaging.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XmlNodeUtils {
	static String toXmlString(Node node) {
		String str = "";
		// Node type 1 is an element; any other node, including text mixed among element siblings,
		// yields an empty string.
		if (node.getNodeType() == 1) {
			str = str + "<" + node.getNodeName() + ">";
			NodeList nl = node.getChildNodes();
			// Only a lone text child (type 3) is written, with &, < and > escaped; attributes are
			// never written.
			if ((nl.getLength() == 1) && (nl.item(0).getNodeType() == 3)) {
				String value = nl.item(0).getNodeValue();
				value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				str = str + value;
			} else
				for (int i = 0; i < nl.getLength(); i++) {
					Node n = nl.item(i);
					str = str + toXmlString(n);
				}
			str = str + "</" + node.getNodeName() + ">";
		}
		return str;
	}

	static Element findElement(Element e, String name) {
		NodeList nl = e.getElementsByTagName(name);
		if (nl.getLength() > 0)
			return (Element) nl.item(0);
		else
			return null;
	}

	static String getElementText(Element e, String name) {
		Element e1 = findElement(e, name);
		if (e1 != null)
			return e1.getFirstChild().getNodeValue();
		else
			return "";
	}
}
