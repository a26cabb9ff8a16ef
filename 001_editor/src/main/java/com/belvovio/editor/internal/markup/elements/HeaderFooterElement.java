package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.common.api.shared.ms.System.Xml.XmlReader;

/**
 * Adds nothing to NamespaceDeclarations; both constructors only delegate.
 */
public final class HeaderFooterElement extends NamespaceDeclarations {
    public HeaderFooterElement(XmlReader reader) {
        super(reader);
    }

    public HeaderFooterElement() {
        super();
    }
}
