package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XfaNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.xml.NamespaceResolver;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

/**
 * XMP RDF document.<p>
 * Represents collection of the resources of the rdf:RDF element in XML format of RDF.
 */
class XmpRdfDocument extends XmpNodeCollection implements IRdfDocument {

    /**
     * This is the default RDF namespace. parseNode resets it to this value and then takes the
     * namespace from the parsed node.
     */
    private String rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    private String rdfPrefix;
    /**
     * Maps prefix to URI. The version-only constructor and parseNode create it, and the node
     * constructor here sets neither it nor rdfPrefix.
     */
    private HashMap<String, String> namespaces; // dictionary that contains namespaces of resources.
    /**
     * Created lazily by getXmlTree.
     */
    private NamespaceResolver xmlTree = null; // XML tree that can be used for search of xpath.
    private XmpParser rdfParser; // RDF parser.

    /**
     * Create instance of the <see cref="XmpRdfDocument"/> with specified XML element that represents rdf:RDF element.
     * @param xmlNode XML element with data of <see cref="XmpRdfDocument"/> in xml format.
     * @param version Version of xmp information.
     */
    public XmpRdfDocument(Context xmlNode, XmpVersion version) {
        super(xmlNode, null, version, true);
    }

    /**
     * Create instance of the <see cref="XmpRdfDocument"/> with specified XMP type.
     * @param version Version version of XMP information.
     */
    public XmpRdfDocument(XmpVersion version) {
        super(null, version, true);
        namespaces = new HashMap<>();
        rdfPrefix = "rdf";
    }

    /**
     * Convert current class to the XML node.
     * @return XmlNode.
     */
    @Override
    public Context toXmlNode() {
        // Builds x:xmpmeta containing rdf:RDF with one xmlns attribute per stored namespace. A
        // single Description holds every child, whatever its prefix.
        XfaNodeList xmpmeta = getXmlDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");
        XfaNodeList rdf = getXmlDocument().createElement(getRdfPrefix(), "RDF", getRdfNamespace());
        xmpmeta.appendChild((Context) rdf);
        // HashMap iteration order is unspecified, so the order of the xmlns attributes can vary
        // between runs.
        for (Map.Entry entry : namespaces.entrySet()) {
            XmlAttribute a = getXmlDocument().createNamedAttribute(Strings.concat(new String[]{"xmlns", ":", (String) entry.getKey()}));
            a.setValue(((String) entry.getValue())
                    .toString());
            rdf.getAttributes().append(a);
        }

        XfaNodeList node = getXmlDocument().createElement(getRdfPrefix(), "Description", getRdfNamespace());
        XmlAttribute attr = getXmlDocument().createAttribute(getRdfPrefix(), "about", getRdfNamespace());
        // XMP packets use an empty rdf:about.
        attr.setValue(Strings.Empty); // set empty value
        node.getAttributes().append(attr);
        rdf.appendChild((Context) node);
        for (XmpNode i : this) {
            node.appendChild(i.toXmlNode());
        }
        return xmpmeta;
    }

    private List2<XmpNode> findByPrefix(String prefix) {
        List2 local = new List2<>();
        for (XmpNode i : this) {
            if (Strings.areEqual(i.toXmlString().getPrefix()
                    .toString(), prefix)) {
                local.addItem(i);
            }
        }
        return local;
    }

    /**
     * Convert current class to the XML node. Also include all namespaces of current class to the XML.
     * @return XmlNode.
     */
    public final Context toXmlNodeWithNamespaces() {
        // Writes one Description per stored namespace other than "rdf", and each one declares its
        // own xmlns. A child whose prefix has no stored namespace is not written.
        XfaNodeList xmpmeta = getXmlDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");
        getXmlDocument().createAttribute("x", "xmptk", "adobe:ns:meta/").setValue("Adobe XMP Core 4.2.1-c041 52.342996, 2008/05/07-20:48:00        ");
        XfaNodeList rdf = getXmlDocument().createElement(getRdfPrefix(), "RDF", getRdfNamespace());
        xmpmeta.appendChild((Context) rdf);
        int count = 0;

        XfaNodeList lastNode = null;
        for (Map.Entry entry : namespaces.entrySet()) {
            // The "rdf" key goes onto the RDF element instead of a Description. The match is on
            // the literal "rdf", not on rdfPrefix.
            if ("rdf".equals(entry.getKey())) {
                rdf.setAttribute("xmlns:rdf", (String) entry.getValue());
                continue;
            }

            XfaNodeList node = getXmlDocument().createElement(getRdfPrefix(), "Description", getRdfNamespace());
            XmlAttribute attr = getXmlDocument().createAttribute(getRdfPrefix(), "about", getRdfNamespace());
            attr.setValue(Strings.Empty); // set empty value
            node.getAttributes().append(attr);
            node.setAttribute(Strings.concat(new String[]{"xmlns:", (String) entry.getKey()}), (String) entry.getValue());
            for (XmpNode meta : this) {
                if (Strings.areEqual(meta.toXmlString().getPrefix(), (String) entry.getKey())) {
                    // The dc:description flag is set on the node itself, so it stays set after
                    // this call returns.
                    if ("description".equals(meta.toXmlString().getLocalName())
                            && "dc".equals(meta.toXmlString().getPrefix())
                            && TypeHelper.isInstanceOf(meta, XmpAltNode.class)) {
                        ((XmpAltNode) meta).setIsDescription(true);
                    }
                    node.appendChild(meta.toXmlNode());
                }
            }
            rdf.appendChild((Context) node);
            // Only namespaces other than "rdf" are counted. A map that holds just "rdf" still
            // takes the fallback below.
            count++;
        }
        // With no counted namespace, a single Description holds only the children whose prefix is
        // empty.
        if (count == 0) {
            lastNode = getXmlDocument().createElement(getRdfPrefix(), "Description", getRdfNamespace());
            XmlAttribute attr = getXmlDocument().createAttribute(getRdfPrefix(), "about", getRdfNamespace());
            attr.setValue(Strings.Empty); // set empty value
            lastNode.getAttributes().append(attr);
            for (XmpNode i : this) {
                if (Strings.areEqual(i.toXmlString().getPrefix(), Strings.Empty)) {
                    lastNode.appendChild(i.toXmlNode());
                }
            }
            rdf.appendChild((Context) lastNode);
        }
        return xmpmeta;
    }

    /**
     * Parse rdf:rdf root node.
     * @param node Rdf:rdf node.
     */
    @Override
    public void parseNode(Context node) {
        // State is reset before the node is checked, so a rejected node still leaves empty
        // namespaces and the default prefix. acceptNode therefore tests against the default
        // namespace.
        namespaces = new HashMap<>();
        rdfPrefix = "rdf";
        rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

        if (!acceptNode(node)) {
            throw new InvalidOperationException2("Wrong format of the node.");
        }

        // An xmpmeta wrapper is replaced by its first child, which acceptNode has already checked
        // is RDF.
        if ("xmpmeta".equals(node.getLocalName())) {
            node = node.getFirstChild();
        }
        // Later rdf names such as getLiName follow the prefix the document itself uses.
        rdfPrefix = node.getPrefix();
        rdfNamespace = node.getNamespaceOfPrefix(getRdfPrefix());

        for (XmlAttribute a : (Iterable<XmlAttribute>) node.getAttributes()) {
            if ("xmlns".equals(a.getPrefix())) {
                addNamespace(a.getLocalName(), a.getValue());
            }
        }

        // A child whose getAttributes returns null is skipped, and so are its own children.
        for (Context n : (Iterable<Context>) node.getChildNodes()) {
            if (n.getAttributes() != null) {
                for (XmlAttribute a : (Iterable<XmlAttribute>) n.getAttributes()) {
                    if ("xmlns".equals(a.getPrefix())) {
                        addNamespace(a.getLocalName(), a.getValue());
                        continue;
                    }
                    // Apart from xmlns and rdf:about, every attribute becomes a simple property.
                    // An attribute without a prefix takes the prefix of its element.
                    if ("about".equals(a.getLocalName())) {
                        continue;
                    }
                    String prefix = a.getPrefix();
                    if (Strings.areEqual(a.getPrefix(), Strings.Empty)) {
                        prefix = n.getPrefix();
                    }

                    // When a name appears more than once, the first occurrence wins.
                    if (findByName(Strings.concat(new String[]{prefix, ":", a.getLocalName()})) == null) {
                        XmpProperty l = new XmpProperty(prefix, a.getLocalName(), n.getNamespaceOfPrefix(prefix),
                                XmpValue.fromString(a.getValue()));
                        XmpNode struct = createNode(l, this, getXmlDocument());
                        if (struct != null) {
                            addItem(struct);
                        }
                    }
                }
                for (Context e : (Iterable<Context>) n.getChildNodes()) {
                    // Element children go through createNode, and any null result is dropped.
                    XmpNode struct = createNode(e, this, getXmlDocument());
                    if (struct != null) {
                        addItem(struct);
                    }
                }
            }
        }
    }

    /**
     * Check if XML node can be used for parsing the root XML node prior to use <see cref="parseNode(XmlNode)" /> method.
     * @param node XML node with rdf xml data.
     * @return True if node can be used in <see cref="parseNode(XmlNode)" /> method.
     */
    @Override
    public boolean acceptNode(Context node) {
        // Node type 1 is an element node.
        if (node == null || node.getNodeType() != 1) {
            return false;
        }


        // The RDF element must sit in the current rdfNamespace.
        boolean isRdfNode = "RDF".equals(node.getLocalName())
                && Strings.areEqual(node.getNamespaceOfPrefix(node.getPrefix()), getRdfNamespace());

        // An xmpmeta wrapper passes only when its first child is the RDF element. A leading text
        // node fails this check.
        return isRdfNode ? isRdfNode : "xmpmeta".equals(node.getLocalName())
                && "adobe:ns:meta/".equals(node.getNamespaceOfPrefix(node.getPrefix())) && node.hasChildNodes()
                && "RDF".equals(node.getFirstChild().getLocalName())
                && Strings.areEqual(node.getFirstChild().getNamespaceOfPrefix(node.getFirstChild().getPrefix()), getRdfNamespace());

    }

    @Override
    public int getKind() {
        return 3;
    }

    /**
     * Add namespace to the current document if it does not exist.
     * @param prefix Prefix of the resource.
     * @param namespaceURI Namespace of the resource.
     */
    public void addNamespace(String prefix, String namespaceURI) {
        // Takes the lock on the sync root shared with the base collection.
        synchronized (super.getSyncRoot()) {
            if (namespaceURI == null || Strings.areEqual(namespaceURI, Strings.Empty)) {
                throw new ArgumentException2("namespaceURI");
            }
            if (prefix == null || Strings.areEqual(prefix, Strings.Empty)) {
                throw new ArgumentException2("prefix");
            }

            // An existing prefix is kept unchanged, even when the new URI differs.
            if (namespaces.containsKey(prefix)) {
                return;
            }

            try {
                // This can be used for check that namespace have correct format.
                getXmlDocument().createElement(prefix, "test", namespaceURI);
            } catch (Exception e) {
                throw new InvalidOperationException2("prefix or namespace have incorrect format.");
            }

            // The namespace is stored both in the map and in the XPath resolver, so the two stay
            // in step.
            namespaces.put(prefix, namespaceURI);
            getXmlTree().addNamespace(prefix, namespaceURI);
            return;
        }

    }

    public void addNamespaceEntry(String namespaceURI, String prefix, String lastNodeNamespace) {}

    /**
     * Get namespaceURI that match specified <see cref="prefix"/>.
     * @param prefix Name of namespace.
     * @return If parameters do not match returns null.
     */
    public String getNamespaceByPrefix(String prefix) {
        return getNamespaceLookup(prefix, false);
    }

    final String getNamespaceLookup(String prefix, boolean skipClosest) {
        // Returns null for an unknown prefix.
        if (namespaces.containsKey(prefix)) {
            return namespaces.get(prefix);
        }
        return null;
    }

    /**
     * Get prefix that match specified <see cref="namespace"/>.
     * @param namespace Name of namespace.
     * @return IfParameters does not match returns null.
     */
    public String getPrefixByNamespace(String namespace) {
        // If several prefixes share a URI, the one returned depends on HashMap iteration order.
        for (Map.Entry i : namespaces.entrySet()) {
            if (Strings.areEqual((String) i.getValue(), namespace)) {
                return (String) i.getKey();
            }
        }
        return null;
    }

    private NamespaceResolver createXmlTree() {
        return new NamespaceResolver(getXmlDocument().getNameTable());
    }

    /**
     * Get xml helper that can be used for searching of xpath.
     * @return Xml tree that can be used for searching of xpath.
     */
    public final NamespaceResolver getXmlTree() {
        // Created on first use. addNamespace calls this while holding the sync-root lock.
        if (xmlTree == null) {
            xmlTree = createXmlTree();
        }
        return xmlTree;
    }

    /**
     * Get prefix of rdf element.
     * @return Prefix of rdf element.
     */
    public String getRdfPrefix() {
        return rdfPrefix;
    }

    /**
     * Get namespace of rdf element.
     * @return Namespace of rdf element.
     */
    public String getRdfNamespace() {
        return rdfNamespace;
    }

    /**
     * Gets the parser to parse Xmp data.
     * @return The parser to parse Xmp data.
     */
    public XmpParser getRdfParser() {
        if (rdfParser == null) {
            // Built once. The chain links the alt, struct and text parsers in that order.
            rdfParser = new XmpParserChain(new XmpAltNode(this, getXmlDocument()))
                    .setNext(new XmpParserChain(new XmpStructNode(this, getXmlDocument()))
                            .setNext(new XmpParserChain(new XmpTextNode(this, getXmlDocument()))));
        }

        return rdfParser;
    }

    // properties
    public String getValueName() {
        // For example, a document parsed with prefix "r" yields "r:value" here.
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "value"});
    }

    public String getLiName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "li"});
    }

    public String getSeqName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "Seq"});
    }

    public String getBagName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "Bag"});
    }

    public String getAltName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "Alt"});
    }

    public String getDescriptionName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "Description"});
    }

    public String getParseTypeName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "parseType"});
    }

    public String getResourceName() {
        return Strings.format("{0}:{1}", new Object[]{getRdfPrefix(), "resource"});
    }

    /**
     * Convert object to data that can be written for saving.
     * @return Property data.
     */
    @Override
    public XmpProperty toXmlString() {
        XmpProperty result;
        synchronized (super.getSyncRoot()) {
            // The array is sized from getCount() while the lock is held, and it is filled with one
            // name/value entry per child.
            Map.Entry[] namespaces = (Map.Entry[]) Arrays2.unbox(Arrays2.createInstance(TypeHelper.typeOf(Map.Entry.class),
                    getCount()));
            int count = 0;
            for (XmpNode i : this) {
                XmpProperty value = i.toXmlString();
                namespaces[count++] = new AbstractMap.SimpleEntry<>(value.getName(), value.getValue());
            }

            setProperty(new XmpProperty(super.toXmlString(), new XmpValue(
                    namespaces)));
            result = super.toXmlString();
        }
        return result;
    }

    @Override
    protected boolean canAddItem(XmpNode value) {
        // Rejects a second node with the same qualified name, using a linear scan.
        if (!super.canAddItem(value)) {
            return false;
        }
        return findByName(value.toXmlString().getName()) == null;
    }

    public XmpNode findByName(String name) {
        for (XmpNode item : this) {
            if (Strings.areEqual(item.toXmlString().getName(), name)) {
                return item;
            }
        }
        return null;
    }

}
