package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.core.base.support.ms.System.Xml.XmlReader2;

/**
 * Adds nothing; all reading comes from NamespaceDeclarations.
 */
public class DefaultElement extends NamespaceDeclarations {

    public DefaultElement(XmlReader2 reader) {
        super(reader);
    }

    public DefaultElement() {
        super();
    }

}
