/*
 * Adds nothing to NamespaceDeclarations: the reader constructor passes straight to it and the
 * empty one keeps its defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SorterViewProperties extends NamespaceDeclarations {

	public SorterViewProperties(XmlReader2 reader) {
		super(reader);
	}

	public SorterViewProperties() {

	}
}
