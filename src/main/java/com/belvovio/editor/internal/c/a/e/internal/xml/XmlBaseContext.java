package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * What a document type declaration gives a parser context: its identifiers, and the language and
 * namespace in force (a declaration sets neither, so both stay empty).
 */
class XmlBaseContext {

    private final String publicId;
    private final String systemId;

    XmlBaseContext(String publicId, String systemId) {
        this.publicId = publicId;
        this.systemId = systemId;
    }

    String getXmlLang() {
        return "";
    }

    String getPublicId() {
        return this.publicId;
    }

    String getSystemId() {
        return this.systemId;
    }

    String getNamespaceUri() {
        return "";
    }
}
