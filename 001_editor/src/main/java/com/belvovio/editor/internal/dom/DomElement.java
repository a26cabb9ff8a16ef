/*
 * Represents an element: it holds a QualifiedName, an HtmlElementName looked up from that name at
 * construction, and a DomAttributeMap of its attributes. Attribute reads and writes by plain name
 * go through the map's getAttributeNode, and namespaced ones go through getAttributeNodeNs.
 * Setters update an existing node's data, or create a node through the owner document and add it
 * to the map. Sibling and descendant searches run on cursors from the owner document and dispose
 * them in finally. setFlag produces a copy, taking attributes when the element is visible and
 * child nodes when its argument is true.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.bundled.engine.core.internal.surface.BufferedSurface;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.PixelSurface;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Markup;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderFactory;
import com.belvovio.editor.internal.filter.NameMatchFilter;
import com.belvovio.editor.internal.filter.SiblingCursor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

public class DomElement extends XmlNode2 implements Element2 {
    private DomAttributeMap attributes;
    /**
     * Resolved once in the constructor. getTagName reads it, so the tag name keeps the
     * constructor's value even after addText renames qualifiedName.
     */
    private HtmlElementName namespaceUri;
    /**
     * The node most recently passed to onChildAdded, returned by getLastChildInternal.
     */
    private XmlNode2 ownerNode;
    public QualifiedName qualifiedName;

    public DomElement(QualifiedName qualifiedName, DomDocument document) {
        super(document);
        this.qualifiedName = qualifiedName;
        // The lookup key is the full qualified name, prefix included.
        this.namespaceUri = HtmlElementName.forName(qualifiedName.getQualifiedName());
        // The map is created last and receives this element as its owner.
        this.attributes = new DomAttributeMap(this);
    }

    @Override
    public String getDisplayText() {
        return this.qualifiedName.getQualifiedName();
    }

    @Override
    public String getAlias() {
        return this.qualifiedName.getLabel();
    }

    @Override
    public String getNamespace() {
        return this.qualifiedName.getNamespaceUri();
    }

    @Override
    public void addText(String name) {
        // Interns the new name in the owner document's name table before storing it.
        this.qualifiedName.setName(this.getOwnerDocument().getXmlDocument().add(name));
    }

    public final HtmlElementName getNamespaceInfo() {
        return this.namespaceUri;
    }

    @Override
    public final String getTagName() {
        return this.namespaceUri.getLowerName();
    }

    @Override
    public final String getAttribute(String namespace) {
        TextNode attr = this.findAttribute(namespace);
        return attr != null ? attr.getNodeValue() : null;
    }

    @Override
    public final void setAttribute(String namespace, String value) {
        // An existing attribute only has its data replaced. A missing one is made by the
        // document's createTextNode, which returns an AttributeNode, so the cast in
        // setAttributeNode succeeds.
        TextNode attr = this.findAttribute(namespace);
        if (attr != null) {
            attr.setData(value);
        } else {
            attr = this.getOwnerDocument().createTextNode(namespace);
            attr.setData(value);
            this.setAttributeNode(attr);
        }
    }

    public final void lookupAttribute(String namespace) {
        this.attributes.findAttributeById(namespace);
    }

    public final AttributeNode findAttribute(String namespace) {
        return TypeHelper.asType(this.attributes.getAttributeNode(namespace), AttributeNode.class);
    }

    public final DomAttributeMap getAttributeMap() {
        return this.attributes;
    }

    @Override
    public com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeMap getFormat() {
        return this.attributes;
    }

    public final TextNode setAttributeNode(TextNode attribute) {
        // The argument must be an AttributeNode, or the cast throws ClassCastException.
        return this.attributes.setAttributeNode((AttributeNode) attribute);
    }

    public final TextNode removeAttributeNode(TextNode attribute) {
        return this.attributes.removeAttributeNode(attribute);
    }

    public final NodeSet getElementsByTagName(String namespace) {
        return NodeSelection.create(this, namespace);
    }

    public final DomElement findChildElement(String namespace) {
        // An element with no children returns null before any cursor is built.
        if (this.getFirstChild() == null) {
            return null;
        }
        return TypeHelper.asType(new SiblingCursor(this.getFirstChild(), 1, new NameMatchFilter(namespace), false).getPixels(), DomElement.class);
    }

    @Override
    public final String getAttributeNs(String namespaceUri, String qualifiedName) {
        TextNode attr = this.attributes.getAttributeNodeNs(namespaceUri, qualifiedName);
        return attr != null ? attr.getNodeValue() : null;
    }

    public final void setAttributeNs(String namespaceUri, String qualifiedName, String value) {
        // A missing attribute is made by the two-argument createAttributeNode, which splits
        // qualifiedName and passes namespaceUri as its third argument.
        TextNode attr = this.attributes.getAttributeNodeNs(namespaceUri, qualifiedName);
        if (attr != null) {
            attr.setData(value);
        } else {
            attr = this.getOwnerDocument().createAttributeNode(namespaceUri, qualifiedName);
            attr.setData(value);
            this.setAttributeNode(attr);
        }
    }

    public final void lookupAttributeNs(String namespaceUri, String qualifiedName) {
        this.attributes.lookupAttributeNodeNs(namespaceUri, qualifiedName);
    }

    public final TextNode getAttributeNodeNs(String namespaceUri, String qualifiedName) {
        return this.attributes.getAttributeNodeNs(namespaceUri, qualifiedName);
    }

    public final TextNode setAttributeNodeNs(TextNode attribute) {
        return this.attributes.setAttributeNodeNs(attribute);
    }

    public final NodeSet getElementsByTagNameNs(String namespaceUri, String qualifiedName) {
        return NodeSelection.create(this, namespaceUri, qualifiedName);
    }

    @Override
    public final boolean hasAttribute(String namespace) {
        // Checks by name through findByName, the same test DomAttributeMap.containsAttribute uses.
        return this.getAttributeMap().findByName(namespace) != null;
    }

    @Override
    public final boolean hasAttributeNs(String namespaceUri, String qualifiedName) {
        return this.attributes.getAttributeNodeNs(namespaceUri, qualifiedName) != null;
    }

    public final Markup getMarkup() {
        return new NodeReference(this);
    }

    public final void setAttributeReadOnly(String name, boolean isReadOnly) {
        AttributeNode attr = this.findAttribute(name);
        if (attr != null) {
            attr.setReadOnly(isReadOnly);
        }
    }

    public final void setAttributeReadOnlyNs(String namespaceUri, String qualifiedName, boolean isReadOnly) {
        TextNode attr = this.getAttributeNodeNs(namespaceUri, qualifiedName);
        if (attr != null) {
            ((AttributeNode) attr).setReadOnly(isReadOnly);
        }
    }

    public final void setAttributeReadOnly(TextNode attribute, boolean isReadOnly) {
        // Matches the stored attribute by the argument's name, not by identity, so a detached node
        // with the same name still changes the attached one.
        AttributeNode attr = this.findAttribute(attribute.getName());
        if (attr != null) {
            attr.setReadOnly(isReadOnly);
        }
    }

    public final String getInnerText() {
        // The "LS" feature must be a RenderFactory, or the cast throws; its formatter renders this
        // element to text.
        return ((RenderFactory) this.getOwnerDocument().getImplementation().getFeature("LS", null)).getFormatter().format(this);
    }

    @Override
    public String getName() {
        return this.getTagName();
    }

    @Override
    public byte getKind() {
        return (byte)1;
    }

    @Override
    public ValueNode2 setFlag(boolean value) {
        // The copy gets a new element from the owner document, so it is built through the factory
        // when one is set.
        DomElement clone = (DomElement) this.getOwnerDocument().createElementCore(this.getNamespace(), this.getDisplayText(), this.getAlias());
        // Attributes are copied only when this element is visible; each is cloned with
        // setFlag(true) before it is added to the copy's map.
        if (this.isVisible()) {
            Iterator iter = this.attributes.iterator();
            try {
                while (iter.hasNext()) {
                    AttributeNode attr = (AttributeNode) ((AttributeNode) iter.next()).setFlag(true);
                    clone.getAttributeMap().add(attr);
                }
            } finally {
                // The iterator is disposed in finally when it supports IDisposable, even if
                // cloning an attribute throws.
                if (TypeHelper.isDisposableIterator(iter, IDisposable.class)) {
                    ((IDisposable) iter).dispose();
                }
            }
        }
        // With true, every child is cloned with the same argument and appended in order, so the
        // copy is recursive down the whole subtree.
        if (value) {
            XmlNode2 node = this.getFirstChild();
            while (node != null) {
                clone.appendNode(node.setFlag(value));
                node = node.getNextSibling();
            }
        }
        return clone;
    }

    public final Element2 findTargetElement() {
        // The buffer has no filter and starts at this element; getTarget supplies the result.
        BufferedSurface surface = this.getOwnerDocument().createBuffer(this, 1, null, false);
        try {
            Element2 element = TypeHelper.asType(surface.getTarget(), DomElement.class);
            return element;
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    public final Element2 findResultElement() {
        BufferedSurface surface = this.getOwnerDocument().createBuffer(this, 1, null, false);
        try {
            Element2 element = TypeHelper.asType(surface.getResult(), DomElement.class);
            return element;
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    @Override
    public final Element2 getPreviousElementSibling() {
        // With no previous sibling this returns null at once; otherwise a cursor starting at that
        // sibling yields its getMask result.
        XmlNode2 sibling = this.getPreviousSibling();
        if (sibling == null) {
            return null;
        }
        PixelSurface surface = this.getOwnerDocument().createSurface(sibling, 1, null, false);
        try {
            Element2 element = TypeHelper.asType(surface.getMask(), DomElement.class);
            return element;
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    @Override
    public final Element2 getNextElementSibling() {
        if (this.getNextSibling() == null) {
            return null;
        }
        // Same pattern as getPreviousElementSibling, but starting at the next sibling and reading
        // getPixels.
        PixelSurface surface = this.getOwnerDocument().createSurface(this.getNextSibling(), 1, null, false);
        try {
            Element2 element = TypeHelper.asType(surface.getPixels(), DomElement.class);
            return element;
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    public final long getChildCount() {
        // Counts through a NodeSelection built over this element.
        return NodeSelection.create(this).getCount();
    }

    @Override
    public XmlNode2 getLastChildInternal() {
        return this.ownerNode;
    }

    @Override
    public void onChildAdded(XmlNode2 owner) {
        this.ownerNode = owner;
    }

    public final boolean isSameNamespace(HtmlElementName other) {
        // A null argument gives false. Otherwise the check is reference identity with this
        // element's HtmlElementName, so only the same instance matches.
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }
        return ObjectHelper.areSame(this.namespaceUri, other);
    }

}
