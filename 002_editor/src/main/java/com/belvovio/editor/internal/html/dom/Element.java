/*
 * Models a DOM element whose attributes live in a NamedNodeMap that the element owns. Each
 * attribute add, change or removal first queues an attributes mutation record with the old value
 * (null for a new attribute), and only then alters the map or the value, so the record sees the
 * state before the change. Lookups by plain name are lower-cased, and tagName is upper-cased, only
 * for an element in the XHTML namespace of a document whose content type is text/html. The child
 * and descendant queries return ElementList instances that walk the tree again on every read, so
 * they stay live.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.collections.NamedNodeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * An element: a node with a qualified name and attributes. Attribute changes queue attributes
 * mutation records on the document's browsing context.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Element")
public class Element extends Node {
    /**
     * This namespace, together with a text/html document, turns on the HTML case rules for names.
     */
    static final String HTML_NAMESPACE = "http://www.w3.org/1999/xhtml";

    /**
     * The tag of the element: the shared TagName of its local name.
     */
    public final TagName _Tag;

    private final QualifiedName qualifiedName;
    /**
     * Created once with this element as its owner and kept for the element's lifetime; every
     * attribute method reads or changes this map.
     */
    private final NamedNodeMap attributes = new NamedNodeMap(this);

    public Element(QualifiedName qualifiedName, HtmlDocument document) {
        super(document);
        this.qualifiedName = qualifiedName;
        this._Tag = TagName.of(qualifiedName.getLocalName());
    }

    public TagName getTag() {
        return _Tag;
    }

    public QualifiedName getQualifiedName() {
        return qualifiedName;
    }

    @Override
    public String getNodeName() {
        return getTagName();
    }

    @Override
    public int getNodeType() {
        return ELEMENT_NODE;
    }

    /**
     * Gets the qualified name; upper-cased for an HTML element of an HTML document.
     */
    @DOMNameAttribute(name = "tagName")
    public String getTagName() {
        String name = qualifiedName.getQualifiedName();
        // Example: a div in an HTML document gives DIV; the same name in an XML document, or an
        // SVG element anywhere, stays as written.
        return isHtmlElementOfHtmlDocument() ? name.toUpperCase(Locale.ROOT) : name;
    }

    @Override
    @DOMNameAttribute(name = "localName")
    public String getLocalName() {
        return qualifiedName.getLocalName();
    }

    @Override
    @DOMNameAttribute(name = "namespaceURI")
    @DOMNullableAttribute
    public String getNamespaceURI() {
        return qualifiedName.getNamespaceURI();
    }

    @Override
    @DOMNameAttribute(name = "prefix")
    @DOMNullableAttribute
    public String getPrefix() {
        return qualifiedName.getPrefix();
    }

    @DOMNameAttribute(name = "id")
    public String getId() {
        // An absent id attribute reads as the empty string, never null.
        String id = getAttribute("id");
        return id != null ? id : "";
    }

    @DOMNameAttribute(name = "id")
    public void setId(String value) {
        setAttribute("id", value);
    }

    @DOMNameAttribute(name = "className")
    public String getClassName() {
        // An absent class attribute also reads as the empty string, as in getId.
        String value = getAttribute("class");
        return value != null ? value : "";
    }

    @DOMNameAttribute(name = "className")
    public void setClassName(String value) {
        setAttribute("class", value);
    }

    @Override
    @DOMNameAttribute(name = "attributes")
    public NamedNodeMap getAttributes() {
        return attributes;
    }

    @DOMNameAttribute(name = "hasAttributes")
    public boolean hasAttributes() {
        return attributes.getLength() > 0;
    }

    /**
     * Gets the value of the first attribute of the qualified name (lower-cased first for an HTML
     * element of an HTML document), or null.
     */
    @DOMNameAttribute(name = "getAttribute")
    @DOMNullableAttribute
    public String getAttribute(String name) {
        // The name is normalized inside getAttributeNode, so getAttribute("ID") finds id on an
        // HTML element of an HTML document.
        Attr attr = getAttributeNode(name);
        return attr != null ? attr.getValue() : null;
    }

    @DOMNameAttribute(name = "getAttributeNS")
    @DOMNullableAttribute
    public String getAttributeNS(String namespaceURI, String localName) {
        Attr attr = getAttributeNodeNS(namespaceURI, localName);
        return attr != null ? attr.getValue() : null;
    }

    @DOMNameAttribute(name = "getAttributeNode")
    @DOMNullableAttribute
    public Attr getAttributeNode(String name) {
        // A null name passes through normalizeAttributeName unchanged and goes to the map as is.
        return attributes.getNamedItem(normalizeAttributeName(name));
    }

    @DOMNameAttribute(name = "getAttributeNodeNS")
    @DOMNullableAttribute
    public Attr getAttributeNodeNS(String namespaceURI, String localName) {
        // No normalization here: the namespace and local name must match as stored.
        return attributes.getNamedItemNS(namespaceURI, localName);
    }

    @DOMNameAttribute(name = "hasAttribute")
    public boolean hasAttribute(String name) {
        return getAttributeNode(name) != null;
    }

    @DOMNameAttribute(name = "hasAttributeNS")
    public boolean hasAttributeNS(String namespaceURI, String localName) {
        return getAttributeNodeNS(namespaceURI, localName) != null;
    }

    /**
     * Sets the attribute of the name, creating it (with no namespace) when it is absent.
     */
    @DOMNameAttribute(name = "setAttribute")
    public void setAttribute(String name, String value) {
        // Lower-cased only for HTML elements of HTML documents, so the lookup and any created
        // attribute use the same spelling.
        String attrName = normalizeAttributeName(name);
        Attr attr = attributes.getNamedItem(attrName);
        if (attr == null) {
            attr = new Attr(QualifiedName.create(attrName, null, null, nodeDocument), nodeDocument);
            // The new attribute has no owner yet, so setValue stores the value directly and queues
            // no change record; the single record queued next has old value null.
            attr.setValue(value);
            queueAttributeMutation(attr, null);
            attributes.setNamedItem(attr);
        } else {
            // An existing attribute is changed in place rather than reinserted, and its previous
            // value is queued first.
            changeAttribute(attr, value);
        }
    }

    @DOMNameAttribute(name = "setAttributeNS")
    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) {
        // The namespace and qualified name are parsed into one QualifiedName; the lookup then uses
        // its namespace and local name, so a different prefix still finds the same attribute.
        QualifiedName name = QualifiedName.create(namespaceURI, qualifiedName, nodeDocument);
        Attr attr = attributes.getNamedItemNS(name.getNamespaceURI(), name.getLocalName());
        if (attr == null) {
            attr = new Attr(name, nodeDocument);
            attr.setValue(value);
            queueAttributeMutation(attr, null);
            attributes.setNamedItemNS(attr);
        } else {
            changeAttribute(attr, value);
        }
    }

    @DOMNameAttribute(name = "setAttributeNode")
    @DOMNullableAttribute
    public Attr setAttributeNode(Attr attr) {
        // The old attribute is looked up by the node's own name without lower-casing, and its
        // value becomes the record's old value (null when there is none).
        Attr old = attributes.getNamedItem(attr.getName());
        queueAttributeMutation(attr, old != null ? old.getValue() : null);
        // Returns whatever the map's setNamedItem returns for the replaced node.
        return attributes.setNamedItem(attr);
    }

    @DOMNameAttribute(name = "setAttributeNodeNS")
    @DOMNullableAttribute
    public Attr setAttributeNodeNS(Attr attr) {
        Attr old = attributes.getNamedItemNS(attr.getNamespaceURI(), attr.getLocalName());
        queueAttributeMutation(attr, old != null ? old.getValue() : null);
        return attributes.setNamedItemNS(attr);
    }

    @DOMNameAttribute(name = "removeAttribute")
    public void removeAttribute(String name) {
        Attr attr = getAttributeNode(name);
        if (attr != null) {
            // Queued before removal so the record holds the value the attribute had.
            queueAttributeMutation(attr, attr.getValue());
            attributes.remove(attr);
        }
    }

    @DOMNameAttribute(name = "removeAttributeNS")
    public void removeAttributeNS(String namespaceURI, String localName) {
        Attr attr = getAttributeNodeNS(namespaceURI, localName);
        if (attr != null) {
            queueAttributeMutation(attr, attr.getValue());
            attributes.remove(attr);
        }
    }

    @DOMNameAttribute(name = "removeAttributeNode")
    public Attr removeAttributeNode(Attr attr) {
        // An attribute owned by another element, or by none, is rejected with a NotFoundError.
        if (attr == null || attr.getOwnerElement() != this) {
            throw DOMExceptionFactory.createNotFoundError();
        }
        queueAttributeMutation(attr, attr.getValue());
        attributes.remove(attr);
        return attr;
    }

    /**
     * Gets the live collection of the child elements.
     */
    @DOMNameAttribute(name = "children")
    public HTMLCollection getChildren() {
        // Each call builds a fresh collection over direct children only; every element child
        // passes.
        return new ElementList(this, false, e -> true);
    }

    @DOMNameAttribute(name = "childElementCount")
    public int getChildElementCount() {
        int count = 0;
        // Counts by walking the whole sibling chain, so the cost grows with the number of
        // children, text nodes included.
        for (Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == ELEMENT_NODE) {
                count++;
            }
        }
        return count;
    }

    @DOMNameAttribute(name = "firstElementChild")
    @DOMNullableAttribute
    public Element getFirstElementChild() {
        for (Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == ELEMENT_NODE) {
                return (Element) child;
            }
        }
        return null;
    }

    @DOMNameAttribute(name = "lastElementChild")
    @DOMNullableAttribute
    public Element getLastElementChild() {
        // Walks backward from the last child, so the element nearest the end is found first.
        for (Node child = getLastChild(); child != null; child = child.getPreviousSibling()) {
            if (child.getNodeType() == ELEMENT_NODE) {
                return (Element) child;
            }
        }
        return null;
    }

    /**
     * Gets the live collection of the descendant elements of the qualified name ("*" for all).
     * For an HTML document, HTML elements are matched against the lower-cased name.
     */
    @DOMNameAttribute(name = "getElementsByTagName")
    public HTMLCollection getElementsByTagName(String name) {
        if ("*".equals(name)) {
            // The wildcard matches every descendant element, in any namespace.
            return new ElementList(this, true, e -> true);
        }
        // Lower-cased once here; the predicate then decides per element: HTML elements of HTML
        // documents compare to the lowered name, others to the name as given. Example:
        // "foreignObject" matches an SVG foreignObject exactly, but matches an HTML element only
        // if its name is "foreignobject".
        String lowered = name.toLowerCase(Locale.ROOT);
        return new ElementList(this, true, e -> e.isHtmlElementOfHtmlDocument()
                ? lowered.equals(e.qualifiedName.getQualifiedName())
                : name.equals(e.qualifiedName.getQualifiedName()));
    }

    @DOMNameAttribute(name = "getElementsByTagNameNS")
    public HTMLCollection getElementsByTagNameNS(String namespaceURI, String localName) {
        // An empty namespace is treated as null, so both forms match elements without a namespace;
        // "*" in either argument matches anything.
        String ns = namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI;
        return new ElementList(this, true, e -> ("*".equals(namespaceURI) || equal(ns, e.getNamespaceURI()))
                && ("*".equals(localName) || equal(localName, e.getLocalName())));
    }

    /**
     * Gets the live collection of the descendant elements that carry every given class name.
     */
    @DOMNameAttribute(name = "getElementsByClassName")
    public HTMLCollection getElementsByClassName(String classNames) {
        // Parsed once here; each element's class attribute is split again on every read of the
        // collection.
        List<String> wanted = splitTokens(classNames);
        // An empty or whitespace-only argument matches no element. Example: "a  b" gives [a, b],
        // which an element with class "b c a" satisfies.
        return new ElementList(this, true, e -> !wanted.isEmpty() && splitTokens(e.getAttribute("class")).containsAll(wanted));
    }

    @Override
    protected Node cloneCore() {
        // The copy is created by the document from the namespace and qualified name; only the
        // element and its attributes are copied here.
        Element copy = nodeDocument.createElementNS(getNamespaceURI(), qualifiedName.getQualifiedName());
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = attributes.get_Item(i);
            // Because the copy goes through setAttributeNS, each copied attribute also queues a
            // mutation record for the copy when its document has a browsing context.
            copy.setAttributeNS(attr.getNamespaceURI(), attr.getName(), attr.getValue());
        }
        return copy;
    }

    @Override
    public String toString() {
        return getTagName();
    }

    /**
     * Called by an attribute of this element when its value is set.
     */
    void changeAttribute(Attr attr, String value) {
        // The old value must be queued before setValueCore overwrites it, or the record would
        // carry the new value.
        queueAttributeMutation(attr, attr.getValue());
        attr.setValueCore(value);
    }

    private void queueAttributeMutation(Attr attr, String oldValue) {
        // No record is queued when the element has no document or when the document's context is
        // not a DocumentBrowsingContext.
        if (nodeDocument != null && nodeDocument.getContext() instanceof DocumentBrowsingContext) {
            ((DocumentBrowsingContext) nodeDocument.getContext())
                    .queueAttributeMutation(this, attr.getLocalName(), attr.getNamespaceURI(), oldValue);
        }
    }

    private boolean isHtmlElementOfHtmlDocument() {
        // Both conditions are needed: an XHTML element in an XML document keeps case-sensitive
        // names.
        return HTML_NAMESPACE.equals(getNamespaceURI()) && nodeDocument != null
                && "text/html".equals(nodeDocument.getContentType());
    }

    private String normalizeAttributeName(String name) {
        return isHtmlElementOfHtmlDocument() && name != null ? name.toLowerCase(Locale.ROOT) : name;
    }

    private static List<String> splitTokens(String value) {
        List<String> tokens = new ArrayList<String>();
        if (value != null) {
            // Trims, then splits on runs of space, tab, newline, form feed and carriage return;
            // the emptiness check drops the lone empty token that an empty string yields.
            for (String token : value.trim().split("[ \\t\\n\\f\\r]+")) {
                if (!token.isEmpty()) {
                    tokens.add(token);
                }
            }
        }
        return tokens;
    }

    private static boolean equal(String a, String b) {
        // Null-safe equality: two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A live collection of the child (or descendant) elements of a root that pass a test. Each
     * read walks the tree as it stands.
     */
    private static final class ElementList extends HTMLCollection {
        private final Node root;
        /**
         * False limits the walk to direct children; true recurses into every element child.
         */
        private final boolean descendants;
        private final Predicate<Element> test;

        ElementList(Node root, boolean descendants, Predicate<Element> test) {
            this.root = root;
            this.descendants = descendants;
            this.test = test;
        }

        private List<Element> collect() {
            List<Element> result = new ArrayList<Element>();
            collect(root, result);
            return result;
        }

        private void collect(Node parent, List<Element> result) {
            // Pre-order walk in document order; only element children are tested and descended
            // into, and the root itself is never included.
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == ELEMENT_NODE) {
                    if (test.test((Element) child)) {
                        result.add((Element) child);
                    }
                    if (descendants) {
                        collect(child, result);
                    }
                }
            }
        }

        @Override
        public Element get_Item(int index) {
            // Each indexed read walks the tree again, so a loop over get_Item costs one full walk
            // per index; an out-of-range index gives null.
            List<Element> elements = collect();
            return index >= 0 && index < elements.size() ? elements.get(index) : null;
        }

        @Override
        public int getLength() {
            // Also does a full walk on every call.
            return collect().size();
        }

        @Override
        public Enumerator<Element> iterator() {
            // The iterator snapshots the matches when it is created, so later tree changes do not
            // show up in it.
            List<Element> list = collect();
            Element[] elements = new Element[list.size()];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = list.get(i);
            }
            return new Enumerator<Element>() {
                // Starts before the first element; next pre-increments.
                private int index = -1;

                @Override
                public boolean hasNext() {
                    return index + 1 < elements.length;
                }

                @Override
                public Element next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    return elements[++index];
                }

                @Override
                public void reset() {
                    index = -1;
                }

                @Override
                public void dispose() {
                    // Moving past the end makes hasNext false until reset.
                    index = elements.length;
                }
            };
        }
    }
}
