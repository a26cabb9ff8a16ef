package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

/// <summary>
/// Class containing the extensions for <c>lookupNamespaceURI</c> and
/// <c>lookupPrefix</c>,
/// and to provide the <c>isDefaultNamespace</c> operation.
/// </summary>
@ApiStatic
@DocReference("T:Aspose.Html.Dom.NamespaceResolver")
@ApiType
class NamespaceResolver {

    /// <summary>
    /// Checks if a given namespaceUri is the default namespace.
    /// </summary>
    /// <param name="resolver">
    /// The resolver node providing the context for the namespace.
    /// </param>
    /// <param name="namespaceUri">The namespace in question.</param>
    /// <returns>True if it is the default namespace, otherwise false.</returns>
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Dom.NamespaceResolver.IsDefaultNamespace(Node,string)")
    public static boolean isDefaultNamespace(Node resolver, String namespaceUri) {
        // An empty namespace is turned into null because the lookup returns null when no default
        // namespace is declared or when it is undeclared with xmlns="". This makes "" and null
        // both match "no default namespace".
        if (Strings.isNullOrEmpty(namespaceUri))
            namespaceUri = null;
        // mode 4: ordinal comparison
        return Strings.equalsWithMode(namespaceUri, lookupNamespace(resolver, null), (short) 4);
    }

    @ApiStatic
    @DocReference("M:Aspose.Html.Dom.NamespaceResolver.LookupNamespace(Element,string)")
    @ApiField
    private static String lookupNamespace(Element element, String prefix) {
        // The element's own namespace wins when its prefix equals the one asked for. A null prefix
        // matches an unprefixed element. An element with a null or empty namespace is skipped and
        // the search moves on to its declarations.
        String ns = element.getNamespaceURI();
        String px = element.getPrefix();
        if (!Strings.isNullOrEmpty(ns) && Strings.equals(px, prefix))
            return ns;

        // Check the attributes
        Predicate<Attr> test = null;
        // A null prefix means the default namespace, declared by an unprefixed attribute named
        // xmlns. Any other prefix p is declared by an attribute written xmlns:p.
        if (prefix == null)
            test = new Predicate<Attr>() {
                @Override
                public boolean test(Attr a) {
                    return Strings.equals(a.getNamespaceURI(), DomConstants.Namespaces.XMLNS_NAMESPACE)
                            && a.getPrefix() == null
                            && Strings.equals(a.getLocalName(), DomConstants.Namespaces.XMLNS_PREFIX);
                }
            };
        else
            test = new Predicate<Attr>() {
                @Override
                public boolean test(Attr a) {
                    return Strings.equals(a.getNamespaceURI(), DomConstants.Namespaces.XMLNS_NAMESPACE)
                            && Strings.equals(a.getPrefix(), DomConstants.Namespaces.XMLNS_PREFIX)
                            && Strings.equals(a.getLocalName(), prefix);
                }
            };
        String tns;
        Iterator each = element.getAttributes().iterator();
        try {
            while (each.hasNext()) {
                Attr attr = (Attr) each.next();
                if (test.test(attr)) {
                    tns = attr.getValue();
                    // An empty declaration value undeclares the binding. Null is returned at once,
                    // without consulting ancestors, so an outer declaration cannot show through.
                    return Strings.isNullOrEmpty(tns) ? null : tns;
                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(each, Disposable.class))
                ((Disposable) each).dispose();
        }

        // Check parent nodes
        Element parent = element.getParentElement();

        // The search recurses once per ancestor, so its depth equals the element's depth in the
        // tree.
        return parent != null ? lookupNamespace(parent, prefix) : null;
    }


    /// <summary>
    /// Looks up the namespace URI bound to a given prefix.
    /// </summary>
    /// <param name="resolver">
    /// The resolver node providing the context for the namespace.
    /// </param>
    /// <param name="prefix">
    /// The prefix in question or null to return the default namespaceUri.
    /// </param>
    /// <returns>The namespaceUri or null.</returns>
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Dom.NamespaceResolver.LookupNamespace(Node,string)")
    public static String lookupNamespace(Node resolver, String prefix) {
        switch (resolver.getNodeType()) {
            case 1: // element
                return lookupNamespace((Element) resolver, prefix);
            // A document without a document element has no bindings.
            case 9: // document
                Element element = ((Document2) resolver).getDocumentElement();
                if (element != null)
                    return lookupNamespace(element, prefix);
                break;
            case 10: // document type
            // Document types and fragments have no element context, so the result is null.
            case 11: // document fragment
                break;
            default:
                // Other node types are resolved through their parent element.
                element = resolver.getParentElement();
                if (element != null)
                    return lookupNamespace(element, prefix);
                break;
        }
        return null;
    }

    @ApiStatic
    @DocReference("M:Aspose.Html.Dom.NamespaceResolver.LookupPrefix(Element,string)")
    @ApiField
    private static String lookupPrefix(Element element, String namespaceUri) {
        // First check element itself
        if (Strings.equalsWithMode(namespaceUri, element.getNamespaceURI(), (short) 4)) {
            // A matching namespace counts only when the element carries a prefix. An unprefixed
            // element in that namespace gives no prefix, and the search goes on to its attributes.
            if (element.getPrefix() != null)
                return element.getPrefix();
        }

        // Check the attributes
        Iterator each = element.getAttributes().iterator();
        try {
            while (each.hasNext()) {
                Attr attr = (Attr) each.next();
                // Only xmlns:name declarations are considered, and the first match in attribute
                // order is returned. When several prefixes are bound to the same URI, the order of
                // the attributes decides which one comes back.
                if (Strings.equals(DomConstants.Namespaces.XMLNS_PREFIX, attr.getPrefix()))
                    if (Strings.equals(namespaceUri, attr.getValue()))
                        return attr.getLocalName();
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(each, Disposable.class))
                ((Disposable) each).dispose();
        }

        // Check parent nodes
        if (element.getParentElement() != null)
            return lookupPrefix(element.getParentElement(), namespaceUri);

        return null;
    }


    /// <summary>
    /// Looks up the prefix bound to a given namespace URI.
    /// </summary>
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Dom.NamespaceResolver.LookupPrefix(Node,string)")
    public static String lookupPrefix(Node resolver, String namespaceUri) {
        // A null or empty namespace never has a prefix, so no tree walk is done.
        if (Strings.isNullOrEmpty(namespaceUri))
            return null;

        switch (resolver.getNodeType()) {
            case 1: // element
                return lookupPrefix((Element) resolver, namespaceUri);
            case 9: // document
                Element element = ((Document2) resolver).getDocumentElement();
                if (element != null)
                    return lookupPrefix(element, namespaceUri);
                break;
            case 10: // document type
            case 11: // document fragment
                break;
            default:
                element = resolver.getParentElement();
                if (element != null)
                    return lookupPrefix(element, namespaceUri);
                break;
        }
        return null;
    }
}
