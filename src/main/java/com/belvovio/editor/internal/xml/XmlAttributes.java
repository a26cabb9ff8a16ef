/*
 * Read access to an element's attributes by index or by local name.
 */
package com.belvovio.editor.internal.xml;

public interface XmlAttributes {
	int getCount();
	String getLocalName(int index);
	String getNamespaceUri(int index);
	String getPrefix(int index);
	String getValue(int index);
	String getValueByName(String localName);
}
