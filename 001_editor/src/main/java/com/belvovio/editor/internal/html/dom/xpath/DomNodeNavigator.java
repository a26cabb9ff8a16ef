package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Comment;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.TagFilter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.NamespaceManager;
import com.belvovio.editor.internal.c.a.pd.internal.convert.NavigatorIterator;
import com.belvovio.editor.internal.c.a.pd.internal.convert.NavigatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.convert.SourceDocument;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.collections.NamedNodeMap;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Implementation of DOM source document for .NET XPath framework.
 */
public class DomNodeNavigator extends NavigatorBase implements Cloneable {
    private Node root;
    private Node current;
    private int attributeIndex;
    private NamespaceManager namespaces;

    /**
     * Creates a new instance for DOM document to iterate over.
     *
     * @param node
     *            The DOM node to iterate over (subtree).
     */
    public DomNodeNavigator(Node node) {
        this.root = node;
        this.current = node;
    }

    @Override
    public boolean moveToFirstChild() {
        if (current.getFirstChild() != null) {
            current = current.getFirstChild();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean moveToNext() {
        if (current.getNextSibling() == null) {
            return false;
        }

        current = current.getNextSibling();
        return true;
    }

    @Override
    public NavigatorIterator selectChildren(String name, String localName) {
        return new ChildNodeIterator(current, (DomNodeNavigator) copy(), name);
    }

    @Override
    public NavigatorBase copy() {
        return (DomNodeNavigator) cloneNavigator();
    }

    @Override
    public boolean moveToParent() {
        if (current.equals(root)) {
            return false;
        }

        // different methods to get a parent depend on node type
        Node p = current.getNodeType() == Node.ATTRIBUTE_NODE ? ((Attr) current).getOwnerElement() : current.getParentNode();
        if (p != null) {
            current = p;
            return true;
        }

        return false;
    }

    @Override
    public String getLocalName() {
        return current.getLocalName();
    }

    @Override
    public String getPrefix() {
        return current.getPrefix();
    }

    @Override
    public boolean moveToPrevious() {
        if (current.getPreviousSibling() == null) {
            return false;
        }

        current = current.getPreviousSibling();
        return true;
    }

    @Override
    public boolean moveToFirstNamespace() {
        return false;
    }

    @Override
    public String getBaseURI() {
        return current.getBaseURI();
    }

    @Override
    public SourceDocument getNamespaceManager() {
        if (namespaces == null) {
            namespaces = new NamespaceManager();
        }

        return namespaces;
    }

    @Override
    public boolean moveToNamespaceScope(int scope) {
        return false;
    }

    @Override
    public boolean moveToNamespace(int index) {
        return false;
    }

    @Override
    public boolean moveToNextAttribute() {
        NamedNodeMap attributes = ((Attr) current).getOwnerElement().getAttributes();

        if (attributes.getLength() == attributeIndex + 1) {
            return false;
        }

        current = attributes.get_Item(++attributeIndex);
        return true;
    }

    @Override
    public int getNodeKind() {
        if (current.equals(root)) {
            // this is the navigator's root node
            return 0;
        }

        // detect node type
        switch (current.getNodeType()) {
            case Node.ATTRIBUTE_NODE:
                return 2; // attribute
            case Node.COMMENT_NODE:
                return 8; // comment
            case Node.TEXT_NODE:
                return 4; // text
            case Node.ELEMENT_NODE:
                return 1; // element
            case Node.DOCUMENT_NODE:
                return 1; // element
            default:
                return 9; // any other kind
        }
    }

    /**
     * Returns the node the navigator is positioned on.
     *
     * @return The current node.
     */
    public Node currentNode() {
        return current;
    }

    @Override
    public boolean moveTo(NavigatorBase other) {
        DomNodeNavigator that = TypeHelper.tryCast(other, DomNodeNavigator.class);
        if (that != null) {
            current = that.current;
            root = that.root;
            attributeIndex = that.attributeIndex;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean moveToId(String id) {
        Element e = current.nodeDocument.getElementById(id);
        if (e == null) {
            return false;
        }

        // redirect to element with assigned ID
        current = e;
        return true;
    }

    @Override
    public boolean moveToFirstAttribute() {
        attributeIndex = 0;
        NamedNodeMap attributes;
        if (current.getNodeType() == Node.ELEMENT_NODE) {
            // this is a first-level element
            attributes = ((Element) current).getAttributes();
        } else if (current.getNodeType() == Node.ATTRIBUTE_NODE) {
            // this is a navigator points somewhere on attribute, navigate through
            // list of other attributes by not going to parent element
            attributes = ((Attr) current).getOwnerElement().getAttributes();
        } else {
            // this node does not have any attributes
            return false;
        }

        // check that node has any attributes at all
        if (attributes.getLength() == 0) {
            return false;
        }

        // check for particular attribute index
        current = attributes.get_Item(attributeIndex);
        return true;
    }

    @Override
    public boolean isSamePosition(NavigatorBase other) {
        DomNodeNavigator that = TypeHelper.tryCast(other, DomNodeNavigator.class);
        return that != null ? that.current == current && that.root == root && that.attributeIndex == attributeIndex : false;
    }

    @Override
    public String getName() {
        return current.getNodeName();
    }

    @Override
    public String getValue() {
        // different property is used to get node's value depending on node type
        switch (current.getNodeType()) {
            case Node.ELEMENT_NODE:
                return current.getTextContent();
            case Node.ATTRIBUTE_NODE:
            case Node.TEXT_NODE:
                return current.getNodeValue();
            case Node.COMMENT_NODE:
                return ((Comment) current).getData();
            default:
                return current.toString();
        }
    }

    @Override
    public String getNamespaceUri() {
        return current.isDefaultNamespace(current.getNamespaceURI()) || current.getNamespaceURI() == null ? StringUtil.EMPTY : current.getNamespaceURI();
    }

    /**
     * Creates a copy of {@link NavigatorBase} object.
     *
     * @return A copy of the cloned object.
     */
    protected Object cloneNavigator() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Creates a deep copy of this instance.
     *
     * @return A copy of the object.
     */
    @Override
    public Object deepClone() {
        return copy();
    }

    public static class ChildNodeIterator extends NavigatorIterator implements Cloneable {
        private final DomNodeNavigator owner;
        private final NodeList children;
        private final NodeFilter filter;
        private int position;
        private int index;

        public ChildNodeIterator(Node node, DomNodeNavigator owner, String filter) {
            // create list of child nodes and create a filter among them
            this.children = node.getChildNodes();
            this.filter = new TagFilter(filter);
            this.owner = owner;
        }

        @Override
        public NavigatorIterator copy() {
            return (NavigatorIterator) this.cloneIterator();
        }

        @Override
        public boolean moveNext() {
            // find node which matches filter, if any
            while (index < children.getLength()) {
                Node child = children.get_Item(index++);
                if (filter.acceptNode(child) == NodeFilter.FILTER_ACCEPT) {
                    // redirect navigator to new position and return
                    owner.current = child;
                    ++position;
                    return true;
                }
            }

            return false;
        }

        @Override
        public NavigatorBase getOwner() {
            return owner;
        }

        @Override
        public int getPosition() {
            return position;
        }

        /**
         * Creates a copy of {@link NavigatorIterator} object.
         *
         * @return A copy of the cloned object.
         */
        protected Object cloneIterator() {
            try {
                return this.clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }

        /**
         * Creates a deep copy of this instance.
         *
         * @return A copy of the object.
         */
        @Override
        public Object deepClone() {
            return copy();
        }
    }
}
