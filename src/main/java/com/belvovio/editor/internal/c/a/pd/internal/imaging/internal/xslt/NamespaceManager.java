package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import java.util.Map;

/**
 * Resolves namespace prefixes and URIs in the scope of the current node. getAttributePair returns
 * the prefix to URI bindings in scope (scope 0 all, 1 all but the xml prefix, 2 only those declared
 * on the current element).
 */
public interface NamespaceManager {

    Map<String, String> getAttributePair(int scope);

    String lookupNamespace(String prefix);

    String lookupPrefix(String namespaceUri);
}
