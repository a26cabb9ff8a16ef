/*
 * Adapts a namespace resolver to NamespaceContext. Only lookupNamespace does any work, by
 * delegating; getNamespaces and lookupPrefix always throw a namespace error.
 */
package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.convert.NamespaceContext;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

/**
 * An implementation of {@link NamespaceContext} for {@link IXPathNSResolver}.
 */
public class NamespaceResolver implements NamespaceContext {
    /**
     * Held as given and may be null.
     */
    private final IXPathNSResolver resolver;

    /**
     * Creates a new resolver on base of {@link IXPathNSResolver} object.
     */
    public NamespaceResolver(IXPathNSResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public IGenericDictionary<String, String> getNamespaces(int scope) {
        throw DOMExceptionFactory.createNamespaceError();
    }

    @Override
    public String lookupNamespace(String namespaceUri) {
        // The constructor accepts a null resolver, so the failure shows up here, on the first
        // lookup.
        if (resolver == null) {
            throw DOMExceptionFactory.createNamespaceError();
        }

        String prefix = resolver.lookupNamespaceURI(namespaceUri);
        // A name the resolver cannot resolve throws instead of returning null, so callers never
        // receive null.
        if (prefix == null) {
            throw DOMExceptionFactory.createNamespaceError();
        }

        return prefix;
    }

    @Override
    public String lookupPrefix(String prefix) {
        throw DOMExceptionFactory.createNamespaceError();
    }
}
