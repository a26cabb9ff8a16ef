/*
 * Resolves namespace URIs from prefixes and prefixes from namespace URIs, and tests whether a URI
 * is the default namespace. Each public method first picks a starting element from the node type:
 * the node itself for type 1, the document element for type 9, no element for type 10 (the type
 * DocumentType reports) or type 11, and the parent element otherwise. The private helpers then
 * test that element's own namespace and prefix and its namespace-declaring attributes. If nothing
 * matches, they recurse to the parent element. The recursion ends with null at the root. Every
 * attribute iterator is disposed in a finally block, so it is also disposed on an early return.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.AsyncPredicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Provides lookup functions.
 */
public class NamespaceLookup {

    /**
     * Looks up the namespace URI in the specified node using the specified prefix.
     *
     * @param node   Node for the lookup.
     * @param prefix Prefix to pass to the lookup.
     */
    public static String lookupNamespaceURI(Node node, String prefix) {
        // With no starting element, for example text with no parent element, the result is null.
        switch (node.getNodeType()) {
            case 1:
                return findNamespaceURI((Element) node, prefix);
            case 9: {
                HtmlDocument doc = (HtmlDocument) node;
                Element elem = doc.getDocumentElement();
                if (elem != null) {
                    return findNamespaceURI(elem, prefix);
                }

                return null;
            }
            case 10:
            case 11:
                return null;
            default: {
                Element elem = node.getParentElement();
                if (elem != null) {
                    return findNamespaceURI(elem, prefix);
                }

                return null;
            }
        }
    }

    /**
     * Looks up the namespace prefix in the specified node associated with the specified namespace URI.
     *
     * @param node         Node for the lookup.
     * @param namespaceURI Namespace URI to pass to the lookup.
     */
    public static String lookupPrefix(Node node, String namespaceURI) {
        // A null or empty URI never has a prefix, so the tree is not searched.
        if (StringUtil.isNullOrEmpty(namespaceURI)) {
            return null;
        }

        switch (node.getNodeType()) {
            case 1:
                return findPrefix((Element) node, namespaceURI);
            case 9: {
                HtmlDocument doc = (HtmlDocument) node;

                Element elem = doc.getDocumentElement();
                if (elem != null) {
                    return findPrefix(elem, namespaceURI);
                }

                return null;
            }
            case 10:
            case 11:
                return null;
            default: {
                Element elem = node.getParentElement();
                if (elem != null) {
                    return findPrefix(elem, namespaceURI);
                }

                return null;
            }
        }
    }

    /**
     * Checks if the specified namespace is the default namespace, otherwise it returns false.
     *
     * @param node         Node for the lookup.
     * @param namespaceURI Namespace URI to pass to the lookup.
     */
    public static boolean isDefaultNamespace(Node node, String namespaceURI) {
        if (StringUtil.isNullOrEmpty(namespaceURI)) {
            // The lookup gives null rather than an empty string when there is no default
            // namespace. Mapping empty to null lets an empty argument match that case: passing ""
            // where no default is declared compares null with null.
            namespaceURI = null;
        }

        // A null prefix asks for the default namespace.
        return StringUtil.equalsWithComparison(namespaceURI, NamespaceLookup.lookupNamespaceURI(node, null), (short) 4);
    }

    private static String findPrefix(Element element, String namespaceURI) {
        // The element's own prefix is returned only if it is non-null. An element in the namespace
        // with no prefix falls through to the attribute scan.
        if (StringUtil.equalsWithComparison(namespaceURI, element.getNamespaceURI(), (short) 4)) {
            if (element.getPrefix() != null) {
                return element.getPrefix();
            }
        }

        Iterator iterator = element.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final Attr attr = (Attr) iterator.next();
                // Only attributes whose prefix is the XMLNS constant declare a prefix. The
                // declared prefix is the attribute's local name, which is what the scan returns.
                if (StringUtil.equals(DomConstants.Namespaces.XMLNS, attr.getPrefix())) {
                    if (StringUtil.equals(namespaceURI, attr.getValue())) {
                        return attr.getLocalName();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Each level of recursion is one ancestor, so the depth grows with the depth of the tree.
        if (element.getParentElement() != null) {
            return findPrefix(element.getParentElement(), namespaceURI);
        }

        return null;
    }

    private static String findNamespaceURI(Element element, final String targetPrefix) {
        final String namespace = element.getNamespaceURI();
        final String prefix = element.getPrefix();
        // A null target prefix matches an element whose prefix is also null. The element's
        // namespace is used only if it is non-empty.
        if (!StringUtil.isNullOrEmpty(namespace) && StringUtil.equals(prefix, targetPrefix)) {
            return namespace;
        }

        AsyncPredicate<Attr> predicate;

        // With no target prefix, the search wants a default declaration: an attribute in the XMLNS
        // namespace with no prefix and XMLNS as its local name.
        if (targetPrefix == null) {
            predicate = new AsyncPredicate<Attr>() {
                @Override
                public boolean invoke(Attr obj) {
                    return StringUtil.equals(obj.getNamespaceURI(), DomConstants.Namespaces.XMLNS_NAMESPACE)
                            && obj.getPrefix() == null
                            && StringUtil.equals(obj.getLocalName(), DomConstants.Namespaces.XMLNS);
                }
            };
        } else {
            // With a target prefix, the search wants an XMLNS-prefixed attribute whose local name
            // is that prefix.
            predicate = new AsyncPredicate<Attr>() {
                @Override
                public boolean invoke(Attr obj) {
                    return StringUtil.equals(obj.getNamespaceURI(), DomConstants.Namespaces.XMLNS_NAMESPACE)
                            && StringUtil.equals(obj.getPrefix(), DomConstants.Namespaces.XMLNS)
                            && StringUtil.equals(obj.getLocalName(), targetPrefix);
                }
            };
        }

        Iterator iterator = element.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                final Attr attr = (Attr) iterator.next();
                if (predicate.invoke(attr)) {
                    String value = attr.getValue();
                    // An empty declaration ends the search with null at this element, and
                    // ancestors are not consulted.
                    return StringUtil.isNullOrEmpty(value) ? null : value;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The same target prefix is passed up, so the inner element's declaration is always found
        // before an outer one.
        if (element.getParentElement() != null) {
            return findNamespaceURI(element.getParentElement(), targetPrefix);
        }

        return null;
    }
}
