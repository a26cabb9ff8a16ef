/*
 * Adds no behavior to NamespaceDeclarations; each constructor only delegates to the matching
 * parent constructor.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ContainerElement2 extends NamespaceDeclarations {
	public ContainerElement2(XmlReader2 reader) {
		super(reader);
	}

	public ContainerElement2() {
	}
}
