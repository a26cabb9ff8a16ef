/*
 * Read access to the line, column and source of a position in parsed XML.
 */
package com.belvovio.editor.internal.xml;

public interface XmlLocation {
	int getLine();
	int getColumn();
	String getSource();
}
