package com.belvovio.editor.internal.c.a.e.internal.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * The prefixes a parser context declares before any markup is read. The prefixes "xml" and
 * "xmlns" are always bound.
 */
public class NamespaceContext2 {

    static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
    static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private final XmlNameTable nameTable;
    private final Map<String, String> namespaces = new HashMap<String, String>();

    public NamespaceContext2(XmlNameTable nameTable) {
        this.nameTable = nameTable;
        this.namespaces.put("xml", XML_NAMESPACE);
        this.namespaces.put("xmlns", XMLNS_NAMESPACE);
    }

    public XmlNameTable getNameTable() {
        return this.nameTable;
    }

    public void addNamespace(String prefix, String uri) {
        this.namespaces.put(prefix == null ? "" : prefix, uri);
    }

    /**
     * Returns null for a prefix that is not declared.
     */
    public String lookupNamespace(String prefix) {
        return this.namespaces.get(prefix == null ? "" : prefix);
    }

    Map<String, String> getDeclaredNamespaces() {
        return this.namespaces;
    }
}
