package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Markup element wrapper
 */
public class ElementWrapper extends NamespaceDeclarations {
    /**
     * Creates an instance of ElementWrapper
     * @param reader source markup reader
     */
	public ElementWrapper(XmlReader2 reader) {
		// All reading is done by the NamespaceDeclarations constructor; this class adds nothing to
		// it.
		super(reader);
	}
    /**
     * Creates a new, empty instance of ElementWrapper
     */
	public ElementWrapper() {
		
	}
}
