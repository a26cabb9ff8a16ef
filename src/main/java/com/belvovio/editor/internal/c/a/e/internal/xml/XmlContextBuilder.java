package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.io2.TextReader2;

/**
 * Builds the base context of a document type given by name, identifiers and internal subset.
 */
class XmlContextBuilder {

    private final TextReader2 input;
    private final XmlNameTable nameTable;

    XmlContextBuilder(TextReader2 input, XmlNameTable nameTable) {
        this.input = input;
        this.nameTable = nameTable;
    }

    XmlBaseContext build(String typeName, String publicId, String systemId, String internalSubset) {
        if (this.nameTable != null) {
            this.nameTable.add(typeName);
        }
        return new XmlBaseContext(publicId, systemId);
    }
}
