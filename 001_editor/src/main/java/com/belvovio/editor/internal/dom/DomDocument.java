/*
 * Serves as the root of the node tree, creating elements, attributes and other node kinds, and
 * owning the name table and namespace manager those nodes share. The constructor interns fixed
 * node names and namespace strings into the name table, then maps the empty prefix to the XHTML
 * namespace. Element creation funnels through createElementCore, which uses the implementation's
 * factory when one is set and builds a DomElement otherwise. Qualified names are split by
 * splitQualifiedName, whose results come back through single-element arrays used as
 * out-parameters. Tree searches run on cursors from createSurface (SiblingCursor) or createBuffer
 * (ElementNavigator), and XML declaration properties are read from and written to the first child
 * when it is a declaration node.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.BufferedSurface;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.PixelSurface;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CDataNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CommentNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.KeyedValueProvider;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.MutableValueNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ProcessingInstructionNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.WriterSettings;
import com.belvovio.editor.internal.filter.AttributeNameFilter;
import com.belvovio.editor.internal.filter.ElementNavigator;
import com.belvovio.editor.internal.filter.NameMatchFilter;
import com.belvovio.editor.internal.filter.SiblingCursor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NamespaceManager;

public class DomDocument extends XmlNode2 implements com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2 {
    /**
     * Taken from the loader's getCore; its factory, when not null, builds elements and attribute
     * value nodes.
     */
    private DomImplementation implementation;
    /**
     * A WriterSettings instance, handed out by getSettings.
     */
    private KeyedValueProvider namespaceProvider;
    /**
     * These names are fixed in the constructor; getName returns documentName.
     */
    public final String documentName;
    public final String documentFragmentName;
    public final String commentName;
    public final String textName;
    public final String cdataSectionName;
    public final String entityName;
    public String xmlnsPrefix;
    public String xmlPrefix;
    public String xmlnsNamespace;
    public String xmlNamespace;
    public String xhtmlNamespace;
    /**
     * The name table every interned string here comes from; DomElement.addText also adds renamed
     * names to it.
     */
    private XmlNameTable xmlDocument;
    /**
     * Built on the same name table; xmlns attributes add mappings to it, and createElementNs
     * pushes and pops a scope on it.
     */
    private NamespaceManager domWriter;
    private HtmlDocumentLoader context;
    /**
     * Independent of the declaration node: isStandalone reads this flag, while
     * isStandaloneDeclared reads the declaration.
     */
    private boolean standalone;
    private byte kind = 0;
    /**
     * Returned by getBaseUri and getIdentifier; in this class it is written only by setEncoding.
     */
    private String baseUri;
    /**
     * The node most recently passed to onChildAdded, returned by getLastChildInternal.
     */
    private XmlNode2 owner;

    public DomDocument(HtmlDocumentLoader context) {
        this.context = context;
        // The loader's core must be a DomImplementation, or this cast throws ClassCastException.
        this.implementation = (DomImplementation) context.getCore();
        this.namespaceProvider = new WriterSettings();
        // The name table must exist before the NamespaceManager is built on it and before the add
        // calls below.
        this.xmlDocument = new NameTableImpl();
        this.domWriter = new NamespaceManager(this.xmlDocument);
        // Each fixed name goes through the name table and the returned string is kept, so these
        // fields and names that elements add later come from one table.
        this.documentName = this.xmlDocument.add("#document");
        this.documentFragmentName = this.xmlDocument.add("#document-fragment");
        this.commentName = this.xmlDocument.add("#comment");
        this.textName = this.xmlDocument.add("#text");
        this.cdataSectionName = this.xmlDocument.add("#cdata-section");
        this.entityName = this.xmlDocument.add("#entity");
        this.xmlnsPrefix = this.xmlDocument.add("xmlns");
        this.xmlPrefix = this.xmlDocument.add("xml");
        this.xmlnsNamespace = this.xmlDocument.add(" http://www.w3.org/2000/xmlns/");
        this.xmlNamespace = this.xmlDocument.add("http://www.w3.org/XML/1998/namespace");
        this.xhtmlNamespace = this.xmlDocument.add("http://www.w3.org/1999/xhtml");
        // Maps the empty prefix to the XHTML namespace, so unprefixed names resolve to it.
        this.domWriter.addNamespace(StringHelper.EMPTY, this.xhtmlNamespace);
    }

    public final XmlNameTable getXmlDocument() {
        return this.xmlDocument;
    }

    public final NamespaceManager getDomWriter() {
        return this.domWriter;
    }

    @Override
    public final DocumentType2 getDocumentType() {
        // Only direct children are searched, taking the first with kind 10.
        return TypeHelper.asType(this.findChildByType((byte) 10), com.belvovio.editor.internal.dom.DocumentType2.class);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation getImplementation() {
        return this.implementation;
    }

    @Override
    public DomDocument getOwnerDocument() {
        return this;
    }

    /**
     * Walks direct children only, not descendants, and returns the first whose kind equals type;
     * no children or no match gives null.
     */
    protected XmlNode2 findChildByType(byte type) {
        XmlNode2 node = this.getFirstChild();
        while (node != null) {
            if (node.getKind() == type) {
                return node;
            }
            node = node.getNextSibling();
        }
        return null;
    }

    protected DomElement findElement(String name) {
        // Runs a SiblingCursor from the first child with a NameMatchFilter for the name and takes
        // its getPixels result as the match.
        return TypeHelper.asType(this.createSurface(this.getFirstChild(), 1, new NameMatchFilter(name), false).getPixels(), DomElement.class);
    }

    @Override
    public final Element2 getDocumentElement() {
        // An element named "HTML" wins; otherwise the first direct child of kind 1 is used.
        DomElement element = this.findElement("HTML");
        if (element != null) {
            return element;
        }
        return TypeHelper.asType(this.findChildByType((byte) 1), DomElement.class);
    }

    @Override
    public final Element2 createElement(String tagName) {
        String namespace = null;
        String qualifiedName = null;
        // Single-element arrays serve as out-parameters; splitQualifiedName's results are read
        // back from index 0 after the call.
        String[] prefixRef = new String[]{namespace};
        String[] nameRef = new String[]{qualifiedName};
        this.splitQualifiedName(tagName, prefixRef, nameRef);
        // No namespace URI is passed for elements made this way.
        return this.createElementCore(prefixRef[0], nameRef[0], null);
    }

    public Element2 createElementCore(String prefix, String name, String namespaceUri) {
        // With a factory set, element construction is delegated to it; otherwise a plain
        // DomElement is built. Both get a new QualifiedName owned by this document.
        return this.implementation.getFactory() == null ? new DomElement(new QualifiedName(prefix, name, namespaceUri, this), this) : this.implementation.getFactory().create(new QualifiedName(prefix, name, namespaceUri, this), this);
    }

    public final MutableValueNode createTreeWalker() {
        return new WrapperNode(this);
    }

    @Override
    public final EntityReference2 createEntityReference(String name) {
        return new com.belvovio.editor.internal.dom.TextNode(name, this);
    }

    @Override
    public final com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeNode createAttribute(String name) {
        return new com.belvovio.editor.internal.dom.CommentNode(name, this);
    }

    public final CDataNode createTextNode2(String data) {
        return new CdataSectionNode(data, this);
    }

    public final ProcessingInstructionNode createProcessingInstruction(String target, String data) {
        return new Attribute2(target, data, this);
    }

    @Override
    public final TextNode createTextNode(String data) {
        // Splits the argument as a qualified name and passes both parts, plus an empty third
        // argument, to the three-argument createAttributeNode. DomElement.setAttribute relies on
        // this to build a missing attribute.
        String namespace = StringHelper.EMPTY;
        String localName = StringHelper.EMPTY;
        String ns = StringHelper.EMPTY;
        String[] nsRef = new String[]{namespace};
        String[] nameRef = new String[]{localName};
        this.splitQualifiedName(data, nsRef, nameRef);
        return this.createAttributeNode(nsRef[0], nameRef[0], ns);
    }

    /**
     * Splits value into two parts and passes prefix as the third argument;
     * DomElement.setAttributeNs calls this with a namespace URI and a qualified name.
     */
    public final AttributeNode createAttributeNode(String prefix, String value) {
        String namespace = StringHelper.EMPTY;
        String name = StringHelper.EMPTY;
        String[] prefixRef = new String[]{namespace};
        String[] nameRef = new String[]{name};
        this.splitQualifiedName(value, prefixRef, nameRef);
        return this.createAttributeNode(prefixRef[0], nameRef[0], prefix);
    }

    public final AttributeNode createAttributeNode(String namespaceUri, String localName, String qualifiedName) {
        QualifiedName qName = new QualifiedName(namespaceUri, localName, qualifiedName, this);
        AttributeNode node = new AttributeNode(qName, this);
        // When a factory is present it also supplies the attribute's value node, built from the
        // same QualifiedName.
        if (this.implementation.getFactory() != null) {
            node.setValueNode(this.implementation.getFactory().create(qName));
        }
        return node;
    }

    public final CommentNode createComment(String data) {
        return new TextNode2(data, this);
    }

    public final XmlDeclarationNode createXmlDeclaration(String version, String encoding, String standalone) {
        return new XmlDeclarationNode(version, encoding, standalone, this);
    }

    @Override
    public final DocumentType2 createDocumentType(String name, String publicId, String systemId, String internalSubset) {
        return new com.belvovio.editor.internal.dom.DocumentType2(name, publicId, systemId, internalSubset, this);
    }

    @Override
    public final NodeSet getElementsByTagName(String localName) {
        return NodeSelection.create(this, localName);
    }

    public final AbstractNodeList createNodeList(IGenericEnumerable<String> localNames) {
        return NodeSelection.create(this, localNames);
    }

    protected final AbstractNodeList createNodeDictionary(IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> dict) {
        return NodeSelection.create(this, dict, 0);
    }

    protected final AbstractNodeList createNodeDictionaryByMode(IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> dict) {
        return NodeSelection.create(this, dict, 1);
    }

    /**
     * Sets the node's flag and makes this document its parent; the node must be an XmlNode2, or
     * the cast throws.
     */
    public final ValueNode2 attachNode(ValueNode2 node, boolean dispose) {
        node.setFlag(dispose);
        ((XmlNode2) node).setParentNode(this);
        return node;
    }

    @Override
    public final Element2 createElementNs(String namespaceUri, String qualifiedName) {
        String prefix = null;
        String name = null;
        String[] prefixRef = new String[]{prefix};
        String[] nameRef = new String[]{name};
        this.splitQualifiedName(qualifiedName, prefixRef, nameRef);
        String prefixValue = prefixRef[0];
        String nameValue = nameRef[0];
        // The mapping lives in a fresh scope that is popped right after the element is built, so
        // it does not stay in the document's namespace manager once the call returns.
        this.getDomWriter().pushScope();
        this.getDomWriter().addNamespace(prefixValue, namespaceUri);
        Element2 element = this.createElementCore(prefixValue, nameValue, namespaceUri);
        this.getDomWriter().popScope();
        return element;
    }

    /**
     * Splits qualifiedName and passes namespace as the third argument to createAttributeNode.
     */
    public final TextNode createNamespacedAttribute(String namespace, String qualifiedName) {
        String prefix = null;
        String name = null;
        String[] prefixRef = new String[]{prefix};
        String[] nameRef = new String[]{name};
        this.splitQualifiedName(qualifiedName, prefixRef, nameRef);
        return this.createAttributeNode(prefixRef[0], nameRef[0], namespace);
    }

    public final NodeSet getElementsByTagNameNs(String namespaceUri, String localName) {
        return NodeSelection.create(this, namespaceUri, localName);
    }

    public final Element2 findElementByAttribute(String attributeName) {
        // Runs an ElementNavigator over this document with an AttributeNameFilter; getAlphaMask
        // yields the match, and the buffer is disposed in finally even when the lookup throws.
        BufferedSurface surface = this.getOwnerDocument().createBuffer(this, 1, new AttributeNameFilter(attributeName), false);
        try {
            Element2 element = TypeHelper.asType(surface.getAlphaMask(), DomElement.class);
            return element;
        } finally {
            if (surface != null) {
                surface.dispose();
            }
        }
    }

    public final XmlDeclarationNode getXmlDeclaration() {
        // Only the first child is checked; the getters below return null or false and the setters
        // do nothing when no declaration node is found.
        return TypeHelper.asType(this.getFirstChild(), XmlDeclarationNode.class);
    }

    public final String getEncodingName() {
        return this.context.getEncoding().getName();
    }

    public final String getVersion() {
        XmlDeclarationNode n = this.getXmlDeclaration();
        if (n != null) {
            return n.getVersion();
        }
        return null;
    }

    public final boolean isStandaloneDeclared() {
        XmlDeclarationNode n = this.getXmlDeclaration();
        if (n != null) {
            // Only the exact string "yes" counts as standalone; "no", any other value or null
            // gives false.
            return "yes".equals(n.getStandalone());
        }
        return false;
    }

    public final void setStandaloneDeclared(boolean value) {
        XmlDeclarationNode n = this.getXmlDeclaration();
        if (n != null) {
            // Writes "yes" or "no"; without a declaration node the call has no effect.
            n.setStandalone(value ? "yes" : "no");
        }
    }

    public final String getDeclaredEncoding() {
        XmlDeclarationNode n = this.getXmlDeclaration();
        if (n != null) {
            return n.getEncoding();
        }
        return null;
    }

    public final void setDeclaredEncoding(String value) {
        XmlDeclarationNode n = this.getXmlDeclaration();
        if (n != null) {
            n.setEncoding(value);
        }
    }

    public final boolean isStandalone() {
        return this.standalone;
    }

    public final void setStandalone(boolean value) {
        this.standalone = value;
    }

    public final String getBaseUri() {
        return this.baseUri;
    }

    @Override
    public final void setEncoding(String value) {
        this.baseUri = value;
    }

    public final ValueNode2 adoptNode(ValueNode2 node) {
        throw new NotImplementedException();
    }

    @Override
    public final KeyedValueProvider getSettings() {
        return this.namespaceProvider;
    }

    public final ValueNode2 renameNode(ValueNode2 node, String namespace, String name) {
        throw new NotImplementedException();
    }

    @Override
    public String getIdentifier() {
        return this.baseUri;
    }

    @Override
    public String getName() {
        return this.documentName;
    }

    @Override
    public byte getKind() {
        // Kind 9 marks the document, in the same code space that findChildByType checks.
        return (byte)9;
    }

    /**
     * Builds a new document through the implementation from this one's alias, name and document
     * type, then copies the base URI onto it through setEncoding. The boolean is not read.
     */
    @Override
    public ValueNode2 setFlag(boolean value) {
        Document2 clone = this.getImplementation().createDocument(this.getAlias(), this.getName(), this.getDocumentType());
        clone.setEncoding(this.getBaseUri());
        return clone;
    }

    @Override
    public final PixelSurface createSurface(ValueNode2 node, int kind, ShortReader filter, boolean shouldIncludeHidden) {
        // Callers take ownership of the returned cursor and dispose it in finally.
        return new SiblingCursor(node, kind, filter, shouldIncludeHidden);
    }

    @Override
    public final BufferedSurface createBuffer(ValueNode2 node, int kind, ShortReader filter, boolean shouldIncludeHidden) {
        // Same contract as createSurface, but returns an ElementNavigator.
        return new ElementNavigator(node, kind, filter, shouldIncludeHidden);
    }

    @Override
    public XmlNode2 getLastChildInternal() {
        return this.owner;
    }

    /**
     * Stores the given node so getLastChildInternal can return it.
     */
    @Override
    public void onChildAdded(XmlNode2 owner) {
        this.owner = owner;
    }

    public final HtmlDocumentLoader getContext() {
        return this.context;
    }

    /**
     * Rules are passed through to the loader context unchanged; removeRules does the same for
     * removal.
     */
    public final void addRules(String ... cssRules) {
        this.context.addRules(cssRules);
    }

    public final void removeRules(String ... cssRules) {
        this.context.removeRules(cssRules);
    }

    @Override
    public Document2 getStyle() {
        // Returns this document, because getOwnerDocument on a document returns itself.
        return this.getOwnerDocument();
    }

}
