/*
 * Delegates all parsing and state to NamespaceDeclarations; both constructors only forward to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ThemeExtensionElement extends NamespaceDeclarations {
	public ThemeExtensionElement(final XmlReader2 reader) {
		super(reader);
	}
	
	public ThemeExtensionElement() {
		super();
	}
}
