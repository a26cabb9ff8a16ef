/*
 * Models one node of the document tree and keeps its tree links: its parent, its first and last
 * child, its two siblings and a child count. Child edits go through insertBefore and removeChild,
 * and appendChild, replaceChild, remove, setTextContent, normalize and deep cloning are built from
 * those two. Each edit raises the owning document's revision once for every node linked or
 * unlinked. Each edit also queues a childList record when the document's context is a
 * DocumentBrowsingContext. Reading methods such as getTextContent, compareDocumentPosition and
 * isEqualNode walk the same links. Because getParentEventTarget returns the parent, events
 * dispatched on a node travel through its ancestors.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BitFlags;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentFragment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentPosition;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.NamespaceLookup;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMTreatNullAsAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.mutations.RegistrationList;
import com.belvovio.editor.internal.html.collections.NamedNodeMap;
import com.belvovio.editor.internal.html.collections.NodeList;

import java.util.NoSuchElementException;

/**
 * A node of the document tree. Children are kept as a doubly linked list (first/last child,
 * previous/next sibling); every change of the tree bumps the document's revision and queues a
 * childList mutation record.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Node")
public abstract class Node extends EventTarget {
    /**
     * Node type codes as returned by getNodeType. The switches in getTextContent, setTextContent,
     * cloneCore and ensurePreInsertionValidity branch on these values.
     */
    @DOMNameAttribute(name = "ELEMENT_NODE")
    public static final int ELEMENT_NODE = 1;
    @DOMNameAttribute(name = "ATTRIBUTE_NODE")
    public static final int ATTRIBUTE_NODE = 2;
    @DOMNameAttribute(name = "TEXT_NODE")
    public static final int TEXT_NODE = 3;
    @DOMNameAttribute(name = "CDATA_SECTION_NODE")
    public static final int CDATA_SECTION_NODE = 4;
    @DOMNameAttribute(name = "ENTITY_REFERENCE_NODE")
    public static final int ENTITY_REFERENCE_NODE = 5;
    @DOMNameAttribute(name = "ENTITY_NODE")
    public static final int ENTITY_NODE = 6;
    @DOMNameAttribute(name = "PROCESSING_INSTRUCTION_NODE")
    public static final int PROCESSING_INSTRUCTION_NODE = 7;
    @DOMNameAttribute(name = "COMMENT_NODE")
    public static final int COMMENT_NODE = 8;
    @DOMNameAttribute(name = "DOCUMENT_NODE")
    public static final int DOCUMENT_NODE = 9;
    @DOMNameAttribute(name = "DOCUMENT_TYPE_NODE")
    public static final int DOCUMENT_TYPE_NODE = 10;
    @DOMNameAttribute(name = "DOCUMENT_FRAGMENT_NODE")
    public static final int DOCUMENT_FRAGMENT_NODE = 11;
    @DOMNameAttribute(name = "NOTATION_NODE")
    public static final int NOTATION_NODE = 12;

    /**
     * The document this node belongs to; a document belongs to itself.
     */
    public HtmlDocument nodeDocument;

    /**
     * The node's state bits (see {@link Flags}); script elements hold a subclass with more bits.
     */
    public Flags flags = new Flags();

    /**
     * Tree links, written only by insertNode and removeChild. They must stay consistent:
     * firstChild has no previousSibling, lastChild has no nextSibling, and parentNode is set
     * exactly while the node is linked into that parent's chain.
     */
    private Node parentNode;
    private Node firstChild;
    private Node lastChild;
    private Node previousSibling;
    private Node nextSibling;
    /**
     * Kept in step with the links so getLength and get_Item can check bounds without walking the
     * chain. insertNode increments it and removeChild decrements it.
     */
    private int childCount;
    /**
     * Created on the first call to getChildNodes and reused after that.
     */
    private NodeList childNodes;
    /**
     * Mutation observer registrations on this node; dispose releases them before the listeners.
     */
    private final RegistrationList registeredObservers = new RegistrationList();

    protected Node(HtmlDocument document) {
        // A document passes null and so becomes its own document. Any other node given null keeps
        // null: touch and queueChildListMutation then skip their work, while setTextContent with
        // text and cloneCore would dereference it.
        nodeDocument = document != null || !(this instanceof HtmlDocument) ? document : (HtmlDocument) this;
    }

    @DOMNameAttribute(name = "nodeName")
    public abstract String getNodeName();

    @DOMNameAttribute(name = "nodeType")
    public abstract int getNodeType();

    /**
     * Gets the value of the node: null, except for the node kinds that hold data.
     */
    @DOMNameAttribute(name = "nodeValue")
    public String getNodeValue() {
        // Only CharacterData nodes report data here; other kinds get null unless a subclass
        // overrides this.
        return this instanceof CharacterData ? ((CharacterData) this).getData() : null;
    }

    /**
     * Sets the value of the node. It has no effect on the node kinds whose value is null.
     */
    @DOMNameAttribute(name = "nodeValue")
    @DOMTreatNullAsAttribute(type = String.class, value = "")
    public void setNodeValue(String value) {
        // Null is stored as the empty string, matching the DOMTreatNullAs annotation. Nodes that
        // are not CharacterData ignore the call.
        if (this instanceof CharacterData) {
            ((CharacterData) this).setData(value != null ? value : "");
        }
    }

    /**
     * Gets the document of the node; null for a document.
     */
    @DOMNameAttribute(name = "ownerDocument")
    @DOMNullableAttribute
    public HtmlDocument getOwnerDocument() {
        return getNodeType() == DOCUMENT_NODE ? null : nodeDocument;
    }

    @DOMNameAttribute(name = "baseURI")
    public String getBaseURI() {
        // A document's nodeDocument is itself, so this base version gives null for a document and
        // for a node without a document. Every other node takes its document's base URI.
        return nodeDocument != null && nodeDocument != this ? nodeDocument.getBaseURI() : null;
    }

    @DOMNameAttribute(name = "namespaceURI")
    public String getNamespaceURI() {
        return null;
    }

    @DOMNameAttribute(name = "prefix")
    public String getPrefix() {
        return null;
    }

    public void setPrefix(String value) {
    }

    @DOMNameAttribute(name = "localName")
    public String getLocalName() {
        return null;
    }

    /**
     * Gets the attributes of the node: only elements have them.
     */
    @DOMNameAttribute(name = "attributes")
    public NamedNodeMap getAttributes() {
        return null;
    }

    @DOMNameAttribute(name = "parentNode")
    public Node getParentNode() {
        return parentNode;
    }

    @DOMNameAttribute(name = "parentElement")
    public Element getParentElement() {
        // A parent that is a document or a fragment is not an element, so, for example, the root
        // element of a document has a null parentElement.
        return parentNode != null && parentNode.getNodeType() == ELEMENT_NODE ? (Element) parentNode : null;
    }

    @DOMNameAttribute(name = "firstChild")
    public Node getFirstChild() {
        return firstChild;
    }

    @DOMNameAttribute(name = "lastChild")
    public Node getLastChild() {
        return lastChild;
    }

    @DOMNameAttribute(name = "previousSibling")
    public Node getPreviousSibling() {
        return previousSibling;
    }

    @DOMNameAttribute(name = "nextSibling")
    public Node getNextSibling() {
        return nextSibling;
    }

    @DOMNameAttribute(name = "previousElementSibling")
    @DOMNullableAttribute
    public Element getPreviousElementSibling() {
        // Skips text, comments and other non-element siblings, and returns null when the chain
        // runs out without finding an element.
        for (Node node = getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
            if (node.getNodeType() == ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }

    @DOMNameAttribute(name = "nextElementSibling")
    @DOMNullableAttribute
    public Element getNextElementSibling() {
        for (Node node = getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == ELEMENT_NODE) {
                return (Element) node;
            }
        }
        return null;
    }

    @DOMNameAttribute(name = "hasChildNodes")
    public boolean hasChildNodes() {
        return firstChild != null;
    }

    public int getChildCount() {
        return childCount;
    }

    /**
     * Gets the live list of the children.
     */
    @DOMNameAttribute(name = "childNodes")
    public NodeList getChildNodes() {
        // Created lazily so leaf nodes never allocate a list. The list reads the owner's fields on
        // each call, so the cached instance stays current after edits.
        if (childNodes == null) {
            childNodes = new ChildNodeList(this);
        }
        return childNodes;
    }

    public RegistrationList getRegisteredObservers() {
        return registeredObservers;
    }

    /**
     * Gets the concatenated data of all text descendants for elements and fragments, the data for
     * character data nodes, and null for documents and doctypes.
     */
    @DOMNameAttribute(name = "textContent")
    public String getTextContent() {
        // Documents, doctypes and notations have no text content, and the data-holding kinds
        // return their own value. Elements, fragments and entity nodes fall to the default branch
        // and gather their descendants' text.
        switch (getNodeType()) {
            case DOCUMENT_NODE:
            case DOCUMENT_TYPE_NODE:
            case NOTATION_NODE:
                return null;
            case TEXT_NODE:
            case CDATA_SECTION_NODE:
            case COMMENT_NODE:
            case PROCESSING_INSTRUCTION_NODE:
            case ATTRIBUTE_NODE:
                return getNodeValue();
            default:
                StringBuilder sb = new StringBuilder();
                appendText(this, sb);
                return sb.toString();
        }
    }

    /**
     * Walks depth-first in tree order: it appends text and CDATA data, enters elements and entity
     * references, and skips comments and processing instructions. For <p>a<!--x--><b>c</b></p> the
     * result is "ac".
     */
    private static void appendText(Node node, StringBuilder sb) {
        for (Node child = node.firstChild; child != null; child = child.nextSibling) {
            int type = child.getNodeType();
            if (type == TEXT_NODE || type == CDATA_SECTION_NODE) {
                sb.append(child.getNodeValue());
            } else if (type == ELEMENT_NODE || type == ENTITY_REFERENCE_NODE) {
                appendText(child, sb);
            }
        }
    }

    /**
     * Replaces the children of an element or fragment by one text node (none for an empty
     * value); sets the data of the other kinds that hold it.
     */
    @DOMNameAttribute(name = "textContent")
    @DOMTreatNullAsAttribute(type = String.class, value = "")
    public void setTextContent(String value) {
        switch (getNodeType()) {
            case DOCUMENT_NODE:
            case DOCUMENT_TYPE_NODE:
            case NOTATION_NODE:
                return;
            case ELEMENT_NODE:
            case DOCUMENT_FRAGMENT_NODE:
            case ENTITY_REFERENCE_NODE:
            case ENTITY_NODE:
                // Children are removed one at a time through removeChild, so each removal gets its
                // own revision bump and mutation record. Three children give three records before
                // the insert.
                while (firstChild != null) {
                    removeChild(firstChild);
                }
                // An empty or null value leaves the node with no children at all, rather than an
                // empty text node.
                if (value != null && !value.isEmpty()) {
                    appendChild(nodeDocument.createTextNode(value));
                }
                return;
            default:
                // Text, CDATA, comment, processing instruction and attribute nodes take the value
                // through setNodeValue.
                setNodeValue(value);
        }
    }

    @DOMNameAttribute(name = "appendChild")
    public Node appendChild(Node node) {
        return insertBefore(node, null);
    }

    /**
     * Inserts the node (or the children of a fragment) before the reference child, or at the end
     * when the reference is null. A node that stands elsewhere in a tree is moved.
     */
    @DOMNameAttribute(name = "insertBefore")
    public Node insertBefore(Node node, Node child) {
        // All checks run before any link changes, so a rejected insert leaves both trees as they
        // were.
        ensurePreInsertionValidity(node, child);

        Node reference = child;
        // When a node is inserted before itself, it is unlinked first, so the anchor moves to its
        // next sibling. For children A, B, C, insertBefore(B, B) re-inserts B before C and the
        // order stays the same.
        if (reference == node) {
            reference = node.nextSibling;
        }

        GenericList<Node> added = new GenericList<Node>();
        // A fragment is emptied into this node with its children in the same order. Each removal
        // queues a record on the fragment, and the fragment itself is never linked here.
        if (node.getNodeType() == DOCUMENT_FRAGMENT_NODE) {
            while (node.firstChild != null) {
                Node moved = node.firstChild;
                node.removeChild(moved);
                insertNode(moved, reference);
                added.addItem(moved);
            }
        } else {
            // A node that still has a parent, here or in another tree, is unlinked first, which
            // queues its own removal record. insertNode expects a node without a parent.
            if (node.parentNode != null) {
                node.parentNode.removeChild(node);
            }
            insertNode(node, reference);
            added.addItem(node);
        }

        // previous is the sibling before the first inserted node. If nothing was added, as with an
        // empty fragment, it is the node before the anchor, or the last child when appending.
        Node previous = reference != null ? reference.previousSibling : lastChild;
        if (added.size() > 0) {
            previous = added.get_Item(0).previousSibling;
        }
        // One record covers all nodes of the insertion, with an empty removed list.
        queueChildListMutation(added, new GenericList<Node>(), reference, previous);
        // Returns the argument; for a fragment, that is the now-empty fragment.
        return node;
    }

    @DOMNameAttribute(name = "replaceChild")
    public Node replaceChild(Node node, Node child) {
        // Checks child before anything changes. Replacing a child with itself changes nothing and
        // returns it.
        if (child == null || child.parentNode != this) {
            throw DOMExceptionFactory.createNotFoundError();
        }
        if (node == child) {
            return child;
        }
        // The new node takes the old one's place, so the anchor is the old child's next sibling.
        // If that sibling is the new node itself, the anchor skips past it, as in insertBefore.
        Node reference = child.nextSibling;
        if (reference == node) {
            reference = node.nextSibling;
        }
        // Removal comes before insertion, so the change is reported as two records, the removal
        // first.
        removeChild(child);
        insertBefore(node, reference);
        return child;
    }

    @DOMNameAttribute(name = "removeChild")
    public Node removeChild(Node child) {
        if (child == null || child.parentNode != this) {
            throw DOMExceptionFactory.createNotFoundError();
        }
        // Both neighbours are read before unlinking. When the child is first or last, the parent's
        // firstChild or lastChild moves to the neighbour instead.
        Node previous = child.previousSibling;
        Node next = child.nextSibling;

        if (previous != null) {
            previous.nextSibling = next;
        } else {
            firstChild = next;
        }
        if (next != null) {
            next.previousSibling = previous;
        } else {
            lastChild = previous;
        }
        // The removed node's own links are cleared so it can be inserted elsewhere and no longer
        // reaches its former siblings.
        child.parentNode = null;
        child.previousSibling = null;
        child.nextSibling = null;
        childCount--;
        touch();

        GenericList<Node> removed = new GenericList<Node>();
        removed.addItem(child);
        // The record names the former neighbours, so observers can tell where the child stood.
        queueChildListMutation(new GenericList<Node>(), removed, next, previous);
        return child;
    }

    /**
     * Removes this node from its parent, if it has one.
     */
    @DOMNameAttribute(name = "remove")
    public void remove() {
        // A detached node is left alone rather than raising NotFound.
        if (parentNode != null) {
            parentNode.removeChild(this);
        }
    }

    /**
     * Copies the node; a deep copy copies the children too. An element copies its attributes.
     */
    @DOMNameAttribute(name = "cloneNode")
    public Node cloneNode(boolean deep) {
        // cloneCore copies the node itself. A deep copy then appends a recursive copy of each
        // child through appendChild, so the copy is built under the usual insert rules, with
        // revision bumps and records.
        Node copy = cloneCore();
        if (deep) {
            for (Node child = firstChild; child != null; child = child.nextSibling) {
                copy.appendChild(child.cloneNode(true));
            }
        }
        return copy;
    }

    public Node cloneNode() {
        return cloneNode(false);
    }

    /**
     * Makes the shallow copy of this node. The kinds whose state the base knows are copied here;
     * the others override it.
     */
    protected Node cloneCore() {
        // Text, CDATA, comment and processing instruction nodes are recreated from their name and
        // data in the same document. A fragment copy starts empty; cloneNode adds its children.
        switch (getNodeType()) {
            case TEXT_NODE:
                return nodeDocument.createTextNode(getNodeValue());
            case CDATA_SECTION_NODE:
                return nodeDocument.createCDATASection(getNodeValue());
            case COMMENT_NODE:
                return nodeDocument.createComment(getNodeValue());
            case PROCESSING_INSTRUCTION_NODE:
                return nodeDocument.createProcessingInstruction(getNodeName(), getNodeValue());
            case DOCUMENT_FRAGMENT_NODE:
                return nodeDocument.createDocumentFragment();
            // A doctype copy carries the name, public id, system id and internal subset.
            case DOCUMENT_TYPE_NODE: {
                DocumentType doctype = (DocumentType) this;
                return new DocumentType(doctype.getName(), doctype.getPublicId(), doctype.getSystemId(),
                        doctype.getInternalSubset(), nodeDocument);
            }
            // Elements, documents, attributes and the remaining kinds reach this branch and fail
            // with NotSupported unless their class overrides cloneCore.
            default:
                throw DOMExceptionFactory.createNotSupportedError();
        }
    }

    /**
     * Puts the text children in normal form: no empty text nodes, no adjacent text nodes.
     */
    @DOMNameAttribute(name = "normalize")
    public void normalize() {
        // next is read before the child can be removed, so the walk goes on correctly after an
        // empty text node is dropped.
        Node child = firstChild;
        while (child != null) {
            Node next = child.nextSibling;
            if (child.getNodeType() == TEXT_NODE) {
                StringBuilder data = new StringBuilder(child.getNodeValue());
                // Absorbs and removes each following Text node. A CDATA section is not TEXT_NODE,
                // so it ends the run. Children "ab", "", "c" become one node "abc".
                while (next != null && next.getNodeType() == TEXT_NODE) {
                    data.append(next.getNodeValue());
                    Node following = next.nextSibling;
                    removeChild(next);
                    next = following;
                }
                // A run whose combined data is empty is removed entirely. The value is rewritten
                // only when merging changed it.
                if (data.length() == 0) {
                    removeChild(child);
                } else if (!data.toString().equals(child.getNodeValue())) {
                    child.setNodeValue(data.toString());
                }
            } else {
                // Non-text children are normalized recursively, so the whole subtree ends up in
                // normal form.
                child.normalize();
            }
            child = next;
        }
    }

    @DOMNameAttribute(name = "isSameNode")
    public boolean isSameNode(Node other) {
        return this == other;
    }

    /**
     * Tells whether the other node has the same kind, names, value, attributes and, recursively,
     * children.
     */
    @DOMNameAttribute(name = "isEqualNode")
    public boolean isEqualNode(Node other) {
        // The node kind, name, local name, namespace, prefix and value must all match; through
        // equal(), null matches only null.
        if (other == null || other.getNodeType() != getNodeType()) {
            return false;
        }
        if (!equal(getNodeName(), other.getNodeName()) || !equal(getLocalName(), other.getLocalName())
                || !equal(getNamespaceURI(), other.getNamespaceURI()) || !equal(getPrefix(), other.getPrefix())
                || !equal(getNodeValue(), other.getNodeValue())) {
            return false;
        }
        if (getNodeType() == DOCUMENT_TYPE_NODE) {
            DocumentType a = (DocumentType) this;
            DocumentType b = (DocumentType) other;
            if (!equal(a.getPublicId(), b.getPublicId()) || !equal(a.getSystemId(), b.getSystemId())) {
                return false;
            }
        }
        // Attributes are matched by namespace and local name, so their order does not matter. The
        // test runs only when both nodes return a map.
        NamedNodeMap attributes = getAttributes();
        NamedNodeMap otherAttributes = other.getAttributes();
        if (attributes != null && otherAttributes != null) {
            if (attributes.getLength() != otherAttributes.getLength()) {
                return false;
            }
            for (int i = 0; i < attributes.getLength(); i++) {
                Attr attr = attributes.get_Item(i);
                Attr match = otherAttributes.getNamedItemNS(attr.getNamespaceURI(), attr.getLocalName());
                if (match == null || !equal(attr.getValue(), match.getValue())) {
                    return false;
                }
            }
        }
        // Checking the counts first lets the pairwise walk assume b is never null while a is not.
        if (childCount != other.childCount) {
            return false;
        }
        for (Node a = firstChild, b = other.firstChild; a != null; a = a.nextSibling, b = b.nextSibling) {
            if (!a.isEqualNode(b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells whether the other node is this node or one of its descendants.
     */
    @DOMNameAttribute(name = "contains")
    public boolean contains(Node other) {
        // Walks up from the other node. A node contains itself, and nothing contains null.
        for (Node node = other; node != null; node = node.parentNode) {
            if (node == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the root of the tree the node stands in (itself when it has no parent).
     */
    @DOMNameAttribute(name = "getRootNode")
    public Node getRootNode() {
        // For a node in a document this is the document; for a detached subtree it is that
        // subtree's topmost node.
        Node node = this;
        while (node.parentNode != null) {
            node = node.parentNode;
        }
        return node;
    }

    /**
     * Gets the position of the other node relative to this one, as DocumentPosition bits.
     */
    @DOMNameAttribute(name = "compareDocumentPosition")
    public int compareDocumentPosition(Node other) {
        // The result describes other relative to this: node1 is other and node2 is this. For the
        // tree tests, an attribute is replaced by its owner element.
        if (other == this) {
            return 0;
        }
        Node node1 = other;
        Node node2 = this;
        Attr attr1 = null;
        Attr attr2 = null;
        if (node1 instanceof Attr) {
            attr1 = (Attr) node1;
            node1 = attr1.getOwnerElement();
        }
        if (node2 instanceof Attr) {
            attr2 = (Attr) node2;
            node2 = attr2.getOwnerElement();
            // Two attributes of the same element are ordered by their position in the element's
            // attribute map; the one met first precedes.
            if (attr1 != null && node1 != null && node1 == node2) {
                NamedNodeMap attributes = ((Element) node2).getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Attr attr = attributes.get_Item(i);
                    if (attr == attr1) {
                        return DocumentPosition.IMPLEMENTATION_SPECIFIC | DocumentPosition.PRECEDING;
                    }
                    if (attr == attr2) {
                        return DocumentPosition.IMPLEMENTATION_SPECIFIC | DocumentPosition.FOLLOWING;
                    }
                }
            }
        }
        // Nodes in different trees, or an attribute without an owner, are disconnected. Their
        // order comes from identity hash codes, which stay fixed for an object's lifetime, so
        // repeated calls on the same pair agree.
        if (node1 == null || node2 == null || node1.getRootNode() != node2.getRootNode()) {
            int order = System.identityHashCode(other) < System.identityHashCode(this)
                    ? DocumentPosition.PRECEDING : DocumentPosition.FOLLOWING;
            return DocumentPosition.DISCONNECTED | DocumentPosition.IMPLEMENTATION_SPECIFIC | order;
        }
        // other contains this when other is an ancestor of this, or when this is one of other's
        // attributes. An attribute passed as other contains nothing.
        if ((attr1 == null && node1.contains(node2)) || (attr2 != null && node1 == node2)) {
            return DocumentPosition.CONTAINS | DocumentPosition.PRECEDING;
        }
        // The mirror case: this is an ancestor of other, or other is one of this element's
        // attributes.
        if ((attr2 == null && node2.contains(node1)) || (attr1 != null && node1 == node2)) {
            return DocumentPosition.CONTAINED_BY | DocumentPosition.FOLLOWING;
        }
        // Here neither node contains the other, so tree order decides.
        return precedes(node1, node2) ? DocumentPosition.PRECEDING : DocumentPosition.FOLLOWING;
    }

    /**
     * Tells whether a comes before b in tree order; both stand in the same tree.
     */
    private static boolean precedes(Node a, Node b) {
        // Walks the tree in pre-order from the root until it meets a or b, so the cost grows with
        // the number of nodes before the earlier of the two.
        for (Node node = a.getRootNode(); node != null; node = following(node)) {
            if (node == a) {
                return true;
            }
            if (node == b) {
                return false;
            }
        }
        return false;
    }

    /**
     * Pre-order successor: the first child if there is one, else the next sibling of the node or
     * of its nearest ancestor that has one. Returns null after the last node of the tree.
     */
    private static Node following(Node node) {
        if (node.firstChild != null) {
            return node.firstChild;
        }
        while (node != null) {
            if (node.nextSibling != null) {
                return node.nextSibling;
            }
            node = node.parentNode;
        }
        return null;
    }

    @DOMNameAttribute(name = "lookupPrefix")
    public String lookupPrefix(String namespaceURI) {
        return NamespaceLookup.lookupPrefix(this, namespaceURI);
    }

    @DOMNameAttribute(name = "lookupNamespaceURI")
    public String lookupNamespaceURI(String prefix) {
        return NamespaceLookup.lookupNamespaceURI(this, prefix);
    }

    @DOMNameAttribute(name = "isDefaultNamespace")
    public boolean isDefaultNamespace(String namespaceURI) {
        return NamespaceLookup.isDefaultNamespace(this, namespaceURI);
    }

    /**
     * Drops the mutation observer registrations of the node, then its listeners.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            registeredObservers.dispose();
        }
        super.dispose(disposing);
    }

    /**
     * Events go on from a node to its parent.
     */
    @Override
    protected EventTarget getParentEventTarget() {
        return parentNode;
    }

    /**
     * Precondition: node has no parent, and reference, if given, is a child of this node; a null
     * reference appends. The caller queues the record, not this method.
     */
    private void insertNode(Node node, Node reference) {
        node.parentNode = this;
        if (reference == null) {
            node.previousSibling = lastChild;
            node.nextSibling = null;
            if (lastChild != null) {
                lastChild.nextSibling = node;
            } else {
                firstChild = node;
            }
            lastChild = node;
        } else {
            node.previousSibling = reference.previousSibling;
            node.nextSibling = reference;
            if (reference.previousSibling != null) {
                reference.previousSibling.nextSibling = node;
            } else {
                firstChild = node;
            }
            reference.previousSibling = node;
        }
        childCount++;
        touch();
    }

    /**
     * Checks the DOM rules for putting the node under this one before the child.
     */
    private void ensurePreInsertionValidity(Node node, Node child) {
        // A null node raises a hierarchy error, not NotFound.
        if (node == null) {
            throw DOMExceptionFactory.createHierarchyRequestError();
        }
        int parentType = getNodeType();
        // Only documents, fragments, elements and entity nodes may have children.
        if (parentType != DOCUMENT_NODE && parentType != DOCUMENT_FRAGMENT_NODE && parentType != ELEMENT_NODE
                && parentType != ENTITY_REFERENCE_NODE && parentType != ENTITY_NODE) {
            throw DOMExceptionFactory.createHierarchyRequestError();
        }
        // Rejects inserting a node into itself or into one of its own descendants, which would
        // make a cycle in the links.
        if (node.contains(this)) {
            throw DOMExceptionFactory.createHierarchyRequestError();
        }
        // The anchor, if given, must already be a child of this node.
        if (child != null && child.parentNode != this) {
            throw DOMExceptionFactory.createNotFoundError();
        }
        int type = node.getNodeType();
        // Documents, attributes and notations never become children. A doctype may go only under a
        // document, and text never goes directly under a document.
        if (type == DOCUMENT_NODE || type == ATTRIBUTE_NODE || type == NOTATION_NODE
                || (type == DOCUMENT_TYPE_NODE && parentType != DOCUMENT_NODE)
                || (type == TEXT_NODE && parentType == DOCUMENT_NODE)) {
            throw DOMExceptionFactory.createHierarchyRequestError();
        }
    }

    /**
     * Marks the document as changed, which invalidates what was computed from the old tree.
     */
    private void touch() {
        // One increment per node linked or unlinked. Moving a node that already has a parent costs
        // two: one for the removal and one for the insertion.
        if (nodeDocument != null) {
            nodeDocument.revision++;
        }
    }

    private void queueChildListMutation(GenericList<Node> added, GenericList<Node> removed, Node next, Node previous) {
        // Only documents whose context is a DocumentBrowsingContext get mutation records;
        // elsewhere the revision is the only trace of a change.
        if (nodeDocument != null && nodeDocument.getContext() instanceof DocumentBrowsingContext) {
            ((DocumentBrowsingContext) nodeDocument.getContext()).queueChildListMutation(this, added, removed, next, previous);
        }
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The live list of a node's children.
     */
    /**
     * The state bits of a node or document. Subclasses register further bits on a registry
     * seeded from these (new BitFlags.Registry(new Node.Flags())).
     */
    public static class Flags extends BitFlags {
        /**
         * Declared before the bit constants so it exists when their initializers run. Each
         * constant holds what REGISTRY.register returns for its name.
         */
        private static final BitFlags.Registry REGISTRY = new BitFlags.Registry();

        /** The node is in a document tree. */
        public static final int CONNECTED = REGISTRY.register("CONNECTED");
        /** The document waits for an image to load. */
        public static final int IMAGE_LOADING = REGISTRY.register("IMAGE_LOADING");
        /** The document waits for a style sheet to load. */
        public static final int PENDING_STYLE_SHEET = REGISTRY.register("PENDING_STYLE_SHEET");
        /** The document's load step is held back. */
        public static final int PENDING = REGISTRY.register("PENDING");
        /** The document's load step has begun. */
        public static final int LOADING = REGISTRY.register("LOADING");
        /** The document's load event has been handled. */
        public static final int LOADED = REGISTRY.register("LOADED");

        public Flags() {
            super(REGISTRY);
        }

        /**
         * For subclasses that pass a registry extended with their own bits.
         */
        protected Flags(BitFlags.Registry registry) {
            super(registry);
        }
    }

    private static final class ChildNodeList extends NodeList {
        private final Node owner;

        ChildNodeList(Node owner) {
            this.owner = owner;
        }

        @Override
        public Node get_Item(int index) {
            // An index out of range gives null rather than an exception.
            if (index < 0 || index >= owner.childCount) {
                return null;
            }
            // Walks from the first child, so a lookup takes index steps, and looping over get_Item
            // grows quadratically.
            Node child = owner.firstChild;
            for (int i = 0; i < index; i++) {
                child = child.nextSibling;
            }
            return child;
        }

        @Override
        public int getLength() {
            // Reads the owner's count on every call, which keeps the list live.
            return owner.childCount;
        }

        @Override
        public Enumerator<Node> iterator() {
            return new Enumerator<Node>() {
                private Node current;
                private boolean started;

                @Override
                public boolean hasNext() {
                    // Before the first next() this asks whether any child exists; after that it
                    // asks whether the current node has a next sibling, read at call time. If the
                    // current node is removed in the meantime, its links are cleared, so the
                    // iteration ends there.
                    return started ? current != null && current.nextSibling != null : owner.firstChild != null;
                }

                @Override
                public Node next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    current = started ? current.nextSibling : owner.firstChild;
                    started = true;
                    return current;
                }

                @Override
                public void reset() {
                    // Returns to the state before the first child.
                    current = null;
                    started = false;
                }

                @Override
                public void dispose() {
                    // Drops the held node. started stays set, so hasNext answers false after this.
                    current = null;
                }
            };
        }
    }
}
