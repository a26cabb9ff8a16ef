/*
 * Forms an abstract, read-only node that answers both as a DOM Document and as an Element,
 * standing for one object of another tree returned by get(). Navigation and naming methods such as
 * getFirstChild, getNextSibling and getNodeName are not implemented here, so concrete subclasses
 * must supply them. The tag-name searches build on those methods: they walk the subclass's
 * children through collect and fill a list once. Every method that would create or change nodes
 * throws the DOMException made by readOnly. Attribute, namespace and id queries give empty
 * answers, and user data is the only state each view keeps.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.HashMap;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
 * Base of a read-only DOM view over another tree, so that standard XPath can run over it: each
 * view node stands for one node of the other tree (get()) and answers both as a document and as an
 * element. The viewed nodes have no attributes and no namespaces; anything that would change the
 * tree is refused with NO_MODIFICATION_ALLOWED_ERR.
 */
public abstract class AttributeVisitor implements Document, Element
{
    /**
     * Created on the first setUserData call and null until then; the UserDataHandler passed in is
     * never stored or called.
     */
    private HashMap<String, Object> userData;

    /** The node of the other tree this view stands for. */
    public abstract Object get();

    /**
     * Returns the exception instead of throwing it, so callers can write throw readOnly() and the
     * compiler sees that the method does not return normally.
     */
    private static DOMException readOnly()
    {
        return new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "The node is read-only.");
    }

    /** The element descendants of node, in document order, whose name matches ("*" matches all). */
    private static NodeList descendants(Node node, String namespaceURI, String name, boolean byLocalName)
    {
        // The list is filled once, when the search is called, so later changes in the viewed tree
        // do not show in the returned NodeList.
        final ArrayList<Node> found = new ArrayList<Node>();
        collect(node, namespaceURI, name, byLocalName, found);
        return new NodeList()
        {
            @Override
            public Node item(int index)
            {
                // An index outside the list gives null rather than throwing, as NodeList.item
                // requires.
                return index >= 0 && index < found.size() ? found.get(index) : null;
            }

            @Override
            public int getLength()
            {
                return found.size();
            }
        };
    }

    private static void collect(Node node, String namespaceURI, String name, boolean byLocalName, ArrayList<Node> found)
    {
        // Depth-first and pre-order: each element is added before its own descendants, which gives
        // document order; the starting node itself is never added, because the loop begins at its
        // children.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                String childName = byLocalName ? child.getLocalName() : child.getNodeName();
                // Namespaces count only when matching by local name; a null or "*" namespace then
                // accepts an element in any namespace.
                boolean nsMatch = !byLocalName || namespaceURI == null || "*".equals(namespaceURI)
                        || namespaceURI.equals(child.getNamespaceURI());
                // "*" accepts every element, while a null name matches none unless it is "*".
                if (nsMatch && ("*".equals(name) || (name != null && name.equals(childName))))
                    found.add(child);
            }
            // The walk goes down into every child, not only elements, so the recursion is as deep
            // as the tree.
            collect(child, namespaceURI, name, byLocalName, found);
        }
    }

    /**
     * One shared instance serves every view; it holds no state, since it always reports zero
     * attributes.
     */
    private static final NamedNodeMap NO_ATTRIBUTES = new NamedNodeMap()
    {
        @Override
        public Node getNamedItem(String name)
        {
            return null;
        }

        @Override
        public Node setNamedItem(Node arg)
        {
            throw readOnly();
        }

        @Override
        public Node removeNamedItem(String name)
        {
            // Removal reports NOT_FOUND_ERR rather than the read-only error, because there is
            // never an attribute to remove.
            throw new DOMException(DOMException.NOT_FOUND_ERR, name);
        }

        @Override
        public Node item(int index)
        {
            return null;
        }

        @Override
        public int getLength()
        {
            return 0;
        }

        @Override
        public Node getNamedItemNS(String namespaceURI, String localName)
        {
            return null;
        }

        @Override
        public Node setNamedItemNS(Node arg)
        {
            throw readOnly();
        }

        @Override
        public Node removeNamedItemNS(String namespaceURI, String localName)
        {
            throw new DOMException(DOMException.NOT_FOUND_ERR, localName);
        }
    };

    // Node

    @Override
    public void setNodeValue(String nodeValue)
    {
        throw readOnly();
    }

    @Override
    public NamedNodeMap getAttributes()
    {
        return NO_ATTRIBUTES;
    }

    @Override
    public Node insertBefore(Node newChild, Node refChild)
    {
        throw readOnly();
    }

    @Override
    public Node replaceChild(Node newChild, Node oldChild)
    {
        throw readOnly();
    }

    @Override
    public Node removeChild(Node oldChild)
    {
        throw readOnly();
    }

    @Override
    public Node appendChild(Node newChild)
    {
        throw readOnly();
    }

    /** A view holds no text nodes to merge. */
    @Override
    public void normalize()
    {
    }

    @Override
    public boolean isSupported(String feature, String version)
    {
        // No DOM feature is reported as supported, whatever the version.
        return false;
    }

    @Override
    public String getNamespaceURI()
    {
        return null;
    }

    @Override
    public String getPrefix()
    {
        return null;
    }

    @Override
    public void setPrefix(String prefix)
    {
        throw readOnly();
    }

    @Override
    public boolean hasAttributes()
    {
        return false;
    }

    @Override
    public short compareDocumentPosition(Node other)
    {
        // Anything that asks for relative order, such as sorting nodes by document order, fails
        // here with NOT_SUPPORTED_ERR.
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "Document order is not kept by the view.");
    }

    @Override
    public void setTextContent(String textContent)
    {
        throw readOnly();
    }

    @Override
    public String lookupPrefix(String namespaceURI)
    {
        return null;
    }

    @Override
    public boolean isDefaultNamespace(String namespaceURI)
    {
        // Only the null namespace counts as the default, which agrees with getNamespaceURI always
        // returning null.
        return namespaceURI == null;
    }

    @Override
    public String lookupNamespaceURI(String prefix)
    {
        return null;
    }

    @Override
    public Object getFeature(String feature, String version)
    {
        return null;
    }

    @Override
    public Object setUserData(String key, Object data, UserDataHandler handler)
    {
        if (userData == null)
            userData = new HashMap<String, Object>();
        // Null data removes the key, as DOM defines; either way, the value previously stored under
        // the key is returned.
        return data == null ? userData.remove(key) : userData.put(key, data);
    }

    @Override
    public Object getUserData(String key)
    {
        // Before any setUserData call, this gives null without creating the map.
        return userData == null ? null : userData.get(key);
    }

    // Element

    @Override
    public String getAttribute(String name)
    {
        // The empty string is what DOM getAttribute gives for an absent attribute, and here no
        // attribute is ever present.
        return "";
    }

    @Override
    public void setAttribute(String name, String value)
    {
        throw readOnly();
    }

    @Override
    public void removeAttribute(String name)
    {
        throw readOnly();
    }

    @Override
    public Attr getAttributeNode(String name)
    {
        return null;
    }

    @Override
    public Attr setAttributeNode(Attr newAttr)
    {
        throw readOnly();
    }

    @Override
    public Attr removeAttributeNode(Attr oldAttr)
    {
        throw readOnly();
    }

    @Override
    public NodeList getElementsByTagName(String name)
    {
        // Matching uses getNodeName, and the null namespace is ignored because byLocalName is
        // false.
        return descendants(this, null, name, false);
    }

    @Override
    public String getAttributeNS(String namespaceURI, String localName)
    {
        return "";
    }

    @Override
    public void setAttributeNS(String namespaceURI, String qualifiedName, String value)
    {
        throw readOnly();
    }

    @Override
    public void removeAttributeNS(String namespaceURI, String localName)
    {
        throw readOnly();
    }

    @Override
    public Attr getAttributeNodeNS(String namespaceURI, String localName)
    {
        return null;
    }

    @Override
    public Attr setAttributeNodeNS(Attr newAttr)
    {
        throw readOnly();
    }

    @Override
    public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
    {
        // Matching uses getLocalName together with the namespace test in collect.
        return descendants(this, namespaceURI, localName, true);
    }

    @Override
    public boolean hasAttribute(String name)
    {
        return false;
    }

    @Override
    public boolean hasAttributeNS(String namespaceURI, String localName)
    {
        return false;
    }

    @Override
    public TypeInfo getSchemaTypeInfo()
    {
        return null;
    }

    @Override
    public void setIdAttribute(String name, boolean isId)
    {
        throw readOnly();
    }

    @Override
    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId)
    {
        throw readOnly();
    }

    @Override
    public void setIdAttributeNode(Attr idAttr, boolean isId)
    {
        throw readOnly();
    }

    // Document

    @Override
    public DocumentType getDoctype()
    {
        return null;
    }

    @Override
    public DOMImplementation getImplementation()
    {
        // No DOMImplementation is offered, so callers must not use this result to create
        // documents.
        return null;
    }

    @Override
    public Element createElement(String tagName)
    {
        throw readOnly();
    }

    @Override
    public DocumentFragment createDocumentFragment()
    {
        throw readOnly();
    }

    @Override
    public Text createTextNode(String data)
    {
        throw readOnly();
    }

    @Override
    public Comment createComment(String data)
    {
        throw readOnly();
    }

    @Override
    public CDATASection createCDATASection(String data)
    {
        throw readOnly();
    }

    @Override
    public ProcessingInstruction createProcessingInstruction(String target, String data)
    {
        throw readOnly();
    }

    @Override
    public Attr createAttribute(String name)
    {
        throw readOnly();
    }

    @Override
    public EntityReference createEntityReference(String name)
    {
        throw readOnly();
    }

    @Override
    public Node importNode(Node importedNode, boolean deep)
    {
        throw readOnly();
    }

    @Override
    public Element createElementNS(String namespaceURI, String qualifiedName)
    {
        throw readOnly();
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName)
    {
        throw readOnly();
    }

    /** The viewed nodes carry no ids. */
    @Override
    public Element getElementById(String elementId)
    {
        return null;
    }

    @Override
    public String getInputEncoding()
    {
        return null;
    }

    @Override
    public String getXmlEncoding()
    {
        return null;
    }

    @Override
    public boolean getXmlStandalone()
    {
        return false;
    }

    @Override
    public void setXmlStandalone(boolean xmlStandalone)
    {
        throw readOnly();
    }

    @Override
    public String getXmlVersion()
    {
        // The version is fixed at "1.0", and setXmlVersion refuses to change it.
        return "1.0";
    }

    @Override
    public void setXmlVersion(String xmlVersion)
    {
        throw readOnly();
    }

    @Override
    public boolean getStrictErrorChecking()
    {
        // Reports strict checking, and setStrictErrorChecking refuses any change.
        return true;
    }

    @Override
    public void setStrictErrorChecking(boolean strictErrorChecking)
    {
        throw readOnly();
    }

    @Override
    public String getDocumentURI()
    {
        // The document URI is whatever the subclass's getBaseURI returns.
        return getBaseURI();
    }

    @Override
    public void setDocumentURI(String documentURI)
    {
        throw readOnly();
    }

    @Override
    public Node adoptNode(Node source)
    {
        throw readOnly();
    }

    @Override
    public DOMConfiguration getDomConfig()
    {
        return null;
    }

    /** A view holds no text nodes to merge. */
    @Override
    public void normalizeDocument()
    {
    }

    @Override
    public Node renameNode(Node n, String namespaceURI, String qualifiedName)
    {
        // Renaming is a change to the tree, so it is refused like every other mutator.
        throw readOnly();
    }
}
