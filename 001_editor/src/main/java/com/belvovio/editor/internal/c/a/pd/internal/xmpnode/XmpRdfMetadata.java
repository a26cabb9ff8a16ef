/*
 * Root of an XMP packet. It keeps the top-level properties as children, a map from prefix to
 * namespace, and PDF/A extension schemas keyed by prefix. `readFrom` parses an xmpmeta or RDF
 * element into these three stores. `toNode` rebuilds an xmpmeta/RDF tree from them: one
 * Description for each declared prefix other than rdf, then the extension schema blocks. Namespace
 * registration, adding children and `getField` all lock the base sync root, and children are kept
 * unique by full name. The stored rdf prefix is also used to build qualified names such as
 * prefix:li for the other node types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpnode;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.XmpField;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionObject;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionProperty;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionSchema;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionSchemaDescription;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class XmpRdfMetadata extends XmpContainerNode implements XmpRdfNames {

    private static final Logger LOG = DebugUtil.createLogger(XmpRdfMetadata.class.getName());

    /**
     * Default RDF namespace URI. `readFrom` replaces it with the namespace of the parsed RDF
     * element's own prefix.
     */
    private String rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**
     * Both maps are created by the accessor-only constructor and re-created at the start of each
     * `readFrom`, so a new read discards earlier declarations and schemas.
     */
    private ObjectDictionary<String, String> prefixToNamespace;
    /**
     * Keyed by prefix. Values may be null; `toNode`, `getNamespaceOf` and the schema helpers check
     * for that before use.
     */
    private ObjectDictionary<String, XmpPdfAExtensionSchema> schemas;
    private String prefix;
    private XmpSerializer serializer;
    /**
     * Created lazily by `getMetaNode` over the document's root node.
     */
    private RdfDocument metaNode = null;

    public XmpRdfMetadata(XmlNode node, XmpVisitor accessor) {
        // Kind is null and isRoot is true. Prefix and namespace come from the field defaults until
        // `readFrom` sets them.
        super(node, null, accessor, true);
    }

    public XmpRdfMetadata(XmpVisitor accessor) {
        super(null, accessor, true);
        prefixToNamespace = new ObjectDictionary<>();
        schemas = new ObjectDictionary<>();
        prefix = "rdf";
    }

    /**
     * Builds a flatter tree than `toNode`. Every declared namespace, rdf included, goes on the RDF
     * element, and all children go into a single Description with an empty about attribute.
     */
    public final XmlNode createPacket() {
        XmlElement root = getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");
        XmlElement rdf = getDocument().createElement(getPrefix(), "RDF", getNamespaceUri());
        root.appendChild(rdf);

        for (KeyValuePair2<String, String> item : prefixToNamespace) {
            // The attribute name is "xmlns:" plus the prefix; for example prefix "dc" gives
            // "xmlns:dc".
            XmlAttribute attr = getDocument().createNamespaceAttribute(StringUtil.concat(new String[]{"xmlns", ":", item.getKey()}));

            attr.setValue(item.getValue().toString());
            rdf.getAttributes().append(attr);
        }

        XmlElement description = getDocument().createElement(getPrefix(), "Description", getNamespaceUri());
        XmlAttribute about = getDocument().createAttribute(getPrefix(), "about", getNamespaceUri());
        about.setValue(StringUtil.EMPTY);
        description.getAttributes().append(about);
        rdf.appendChild(description);

        // Children are emitted in insertion order, whatever their prefix.
        for (XmpChild item : this) {
            description.appendChild(item.toNode());
        }
        return root;
    }

    /**
     * Exact string match on each child's field prefix. `toNode` uses it to gather the properties
     * whose values are copied into an extension schema.
     */
    private GenericList<XmpChild> nodesWithPrefix(String prefix) {
        GenericList<XmpChild> result = new GenericList<>();
        for (XmpChild item : this) {
            if (StringUtil.isSameString(item.getField().getPrefix().toString(), prefix)) {
                result.addItem(item);
            }
        }
        return result;
    }

    @Override
    public XmlNode toNode() {
        XmlElement root = getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");
        XmlAttribute xmptk = getDocument().createAttribute("x", "xmptk", "adobe:ns:meta/");
        xmptk.setValue("Adobe XMP Core 4.2.1-c041 52.342996, 2008/05/07-20:48:00        ");

        XmlElement rdf = getDocument().createElement(getPrefix(), "RDF", getNamespaceUri());
        root.appendChild(rdf);

        int countRdf = 0;
        XmlElement description = null;
        // Iterates a copy of the map's entries rather than the map itself.
        GenericList<KeyValuePair2<String, String>> list = new GenericList<>();
        list.addRange(prefixToNamespace);

        for (KeyValuePair2<String, String> item : list) {
            // The rdf prefix is declared on the RDF element and gets no Description of its own.
            if ("rdf".equals(item.getKey())) {
                rdf.setAttribute("xmlns:rdf", item.getValue());
                continue;
            }

            // Each other declared prefix gets its own Description carrying an empty about and its
            // xmlns declaration. For example, prefixes rdf, dc and xmp give two Descriptions, each
            // holding only the children with that prefix. Children whose prefix is not declared
            // are not emitted in this loop.
            description = getDocument().createElement(getPrefix(), "Description", getNamespaceUri());
            XmlAttribute about = getDocument().createAttribute(getPrefix(), "about", getNamespaceUri());
            about.setValue(StringUtil.EMPTY);
            description.getAttributes().append(about);
            description.setAttribute(StringUtil.concat(new String[]{"xmlns:", item.getKey()}), item.getValue());

            for (XmpChild child : this) {
                if (StringUtil.isSameString(child.getField().getPrefix(), item.getKey())) {
                    // A dc:description child that is an `XmpDcNode` is flagged with
                    // `setIncluded(true)` before it is serialized.
                    if ("description".equals(child.getField().getLocalName()) && "dc".equals(child.getField().getPrefix())
                            && TypeHelper.isInstance(child, XmpDcNode.class)) {
                        ((XmpDcNode) child).setIncluded(true);
                    }

                    description.appendChild(child.toNode());
                }
            }

            rdf.appendChild(description);
            countRdf++;
        }

        // Emits one container holding pdfaExtension:schemas, which wraps a Bag with one element
        // per non-null schema. The container counts as one more RDF child.
        if (schemas.size() > 0) {
            XmlElement xmpSchemaContainer = InternalHelper.createSchemaContainer(getDocument());

            XmlElement schemasNode = getDocument().createElementNs(StringUtil.concat(new String[]{"pdfaExtension", ":schemas"}), "http://www.aiim.org/pdfa/ns/extension/");
            XmlElement seq = getDocument().createElementNs(StringUtil.concat(new String[]{getPrefix(), ":Bag"}), getNamespaceUri());
            for (KeyValuePair2<String, XmpPdfAExtensionSchema> keyValue : schemas) {
                XmpPdfAExtensionSchema value = keyValue.getValue();
                if (value != null) {

                    seq.appendChild(InternalHelper.createSchemaElement(value, getDocument()));
                }
            }
            schemasNode.appendChild(seq);
            xmpSchemaContainer.appendChild(schemasNode);

            rdf.appendChild(xmpSchemaContainer);
            countRdf++;

            // A schema whose description prefix is already a declared namespace gets no separate
            // description here. For the others, the values of children whose prefix equals the map
            // key are copied into the schema property with the same local name, and the filled
            // description is appended.
            for (KeyValuePair2<String, XmpPdfAExtensionSchema> keyValue2 : schemas) {
                XmpPdfAExtensionSchema value = keyValue2.getValue();
                if (value != null && !prefixToNamespace.containsKey(value.getDescription().getPrefix())) {
                    XmlElement element2 = InternalHelper.createSchemaDescription(getDocument());
                    GenericList<XmpChild> nodes2fill = nodesWithPrefix(keyValue2.getKey());
                    for (XmpChild item : nodes2fill) {
                        XmpPdfAExtensionProperty prop = value.getProperty(item.getField().getLocalName());
                        if (prop != null) {
                            prop.setValue(item.getField().getValue().toString());
                        }
                    }

                    InternalHelper.fillSchemaElement(value, getDocument(), element2);
                    rdf.appendChild(element2);
                    countRdf++;
                }
            }
        }

        // Runs only when nothing was emitted above, that is, no declared prefix other than rdf and
        // no schemas. The single Description then holds only children whose prefix is the empty
        // string.
        if (countRdf == 0) {
            description = getDocument().createElement(getPrefix(), "Description", getNamespaceUri());
            XmlAttribute about = getDocument().createAttribute(getPrefix(), "about", getNamespaceUri());
            about.setValue(StringUtil.EMPTY);
            description.getAttributes().append(about);
            for (XmpChild child : this) {
                if (StringUtil.isSameString(child.getField().getPrefix(), StringUtil.EMPTY)) {
                    description.appendChild(child.toNode());
                }
            }
            rdf.appendChild(description);
        }
        return root;
    }

    @Override
    public void readFrom(XmlNode node) {
        // State is reset before `accepts` runs, so the namespace check below compares against the
        // default RDF namespace, not one left from an earlier read. On a failed check the reset
        // state remains.
        prefixToNamespace = new ObjectDictionary<>();
        schemas = new ObjectDictionary<>();
        prefix = "rdf";
        rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

        if (!accepts(node)) {
            throw new ArgumentException2("Wrong format of the node.");
        }
        // An xmpmeta wrapper is unwrapped to its first child. `accepts` has already required that
        // child to be an RDF element.
        if ("xmpmeta".equals(node.getLocalName())) {
            node = node.getFirstChild();
        }

        // From here on, prefix and namespace come from the RDF element itself, so a packet using
        // another prefix for RDF is kept as it is.
        prefix = node.getPrefix();
        rdfNamespace = node.getNamespaceOfPrefix(getPrefix());

        // Namespaces declared on the RDF element are registered first. `addNamespace` ignores
        // repeats and throws on an empty prefix or URI.
        for (XmlAttribute item : (Iterable<XmlAttribute>) node.getAttributes()) {
            if ("xmlns".equals(item.getPrefix())) {
                addNamespace(item.getLocalName(), item.getValue());
            }
        }

        for (XmlNode itemChild : (Iterable<XmlNode>) node.getChildNodes()) {
            // Child nodes whose attribute collection is null are skipped entirely, their children
            // included.
            if (itemChild.getAttributes() != null) {
                for (XmlAttribute item : (Iterable<XmlAttribute>) itemChild.getAttributes()) {
                    if ("xmlns".equals(item.getPrefix())) {
                        // A declaration on a Description is registered unless its prefix is
                        // already a schema key or an extension prefix. `schemas` is filled only
                        // when a pdfaExtension:schemas element was met in an earlier child.
                        if (!(schemas.containsKey(item.getLocalName())) && !XmpPdfAExtensionSchema.isPdfAExtensionPrefix(item.getLocalName())) {
                            addNamespace(item.getLocalName(), item.getValue());
                        }
                        continue;
                    }
                    if ("about".equals(item.getLocalName())) {
                        continue;
                    }
                    // An unprefixed attribute takes its element's prefix. For example, an
                    // unprefixed Rating attribute on rdf:Description becomes "rdf:Rating", with
                    // its namespace resolved from that element.
                    String prefix = item.getPrefix();
                    if (StringUtil.isSameString(item.getPrefix(), StringUtil.EMPTY)) {
                        prefix = itemChild.getPrefix();
                    }
                    // The first property with a given full name wins. Later duplicates are skipped
                    // here, and `isAcceptable` would reject them in `add` anyway.
                    if (findChild(StringUtil.concat(new String[]{prefix, ":", item.getLocalName()})) != null) {
                        continue;
                    }
                    // `createNodeFromField` may return null, in which case the attribute adds
                    // nothing.
                    XmpChild childNode2 = createNodeFromField(InternalHelper.createField(prefix, item.getLocalName(), itemChild.getNamespaceOfPrefix(prefix), XmpValue.to_XmpValue(item.getValue())), this, getDocument());
                    if (childNode2 != null) {
                        add(childNode2);
                    }
                }
                for (XmlNode childItem : (Iterable<XmlNode>) itemChild.getChildNodes()) {
                    // Matched on the literal qualified name, so an extension block under another
                    // prefix is not recognised. Any schemas read earlier are replaced wholesale.
                    if ("pdfaExtension:schemas".equals(childItem.getName())) {
                        schemas = InternalHelper.readSchemas(childItem);
                        continue;
                    }
                    // An element whose prefix is a schema key but not a declared namespace is read
                    // into that schema instead of becoming a child.
                    if (schemas.size() > 0 && schemas.containsKey(childItem.getPrefix()) && !prefixToNamespace.containsKey(childItem.getPrefix())) {
                        XmpPdfAExtensionSchema schema = schemas.getValue(childItem.getPrefix());
                        if (schema != null) {
                            InternalHelper.readSchema(childItem, schema);
                        }
                        continue;
                    }

                    // Every remaining element becomes a child through `createNodeFromXml`. A null
                    // result or a duplicate name adds nothing.
                    XmpChild childNode = createNodeFromXml(childItem, this, getDocument());
                    if (childNode != null) {
                        add(childNode);
                    }
                }
            }
        }
    }

    @Override
    public boolean accepts(XmlNode node) {
        // 1 is the element node type
        if (node == null || node.getNodeType() != 1) {
            return false;
        }

        // Accepts an RDF element in the current RDF namespace, or an xmpmeta element in the meta
        // namespace whose first child is such an RDF element. An xmpmeta whose first child is
        // whitespace text fails, because that child's local name is not RDF.
        if ("RDF".equals(node.getLocalName()) && StringUtil.isSameString(node.getNamespaceOfPrefix(node.getPrefix()), getNamespaceUri())) {
            return true;
        }

        return "xmpmeta".equals(node.getLocalName())
                && "adobe:ns:meta/".equals(node.getNamespaceOfPrefix(node.getPrefix()))
                && node.hasChildNodes()
                && "RDF".equals(node.getFirstChild().getLocalName())
                && StringUtil.isSameString(node.getFirstChild().getNamespaceOfPrefix(node.getFirstChild().getPrefix()), getNamespaceUri());
    }

    @Override
    public int getKind() {
        return 3;
    }

    @Override
    public void addNamespace(String prefix, String namespaceURI) {
        //Lock 
        synchronized (super.getSyncRoot()) {
            // The URI is checked before the prefix, so when both are empty the exception names
            // namespaceURI.
            if (namespaceURI == null || StringUtil.isSameString(namespaceURI, StringUtil.EMPTY)) {
                throw new ArgumentNullException2("namespaceURI");
            }
            if (prefix == null || StringUtil.isSameString(prefix, StringUtil.EMPTY)) {
                throw new ArgumentNullException2("prefix");
            }

            // A known prefix is ignored even when the URI differs, so addNamespace("dc", a)
            // followed by addNamespace("dc", b) keeps a.
            if (prefixToNamespace.containsKey(prefix)) {
                return;
            }
            try {
                // A throwaway element is created only to validate the prefix and URI. A
                // `SystemException2` is logged and rethrown as `ArgumentException2`.
                getDocument().createElement(prefix, "test", namespaceURI);//check prefix. throws SystemException
            } catch (SystemException2 ex) {
                LOG.log(Level.INFO, "Exception occur", ex);

                throw new ArgumentException2("prefix or namespace have incorrect format.");
            }
            prefixToNamespace.addItem(prefix, namespaceURI);
            // The map and the meta node are updated together, and only after validation succeeds.
            getMetaNode().addNamespace(prefix, namespaceURI);

        }
    }

    @Override
    public void addSchema(String prefix, String namespace, String filePath) {
        // Takes no lock. An existing prefix is left unchanged, with no error.
        if (schemas.containsKey(prefix)) {
            return;
        }
        XmpPdfAExtensionSchemaDescription descr = new XmpPdfAExtensionSchemaDescription(prefix, namespace, filePath);
        XmpPdfAExtensionSchema schema = new XmpPdfAExtensionSchema(descr);
        schemas.addItem(prefix, schema);
    }

    @Override
    public String getNamespace(String prefix) {
        return getNamespaceOf(prefix, false);
    }

    /**
     * Declared namespaces take precedence over schemas. With onlyRdf true, schemas are ignored.
     * Returns null when neither knows the prefix.
     */
    final String getNamespaceOf(String prefix, boolean onlyRdf) {
        if (prefixToNamespace.containsKey(prefix)) {
            return prefixToNamespace.getValue(prefix);
        } else if (!onlyRdf && schemas.containsKey(prefix) && schemas.getValue(prefix) != null) {
            return schemas.getValue(prefix).getDescription().getNamespaceURI();
        }
        return null;
    }

    @Override
    public String getPrefix2(String namespace) {
        // Reverse lookup: the first declared prefix with that URI wins, then the schema
        // descriptions are checked. Returns null when nothing matches.
        for (KeyValuePair2<String, String> item : prefixToNamespace) {
            if (StringUtil.isSameString(item.getValue(), namespace)) {
                return item.getKey();
            }
        }
        for (XmpPdfAExtensionSchema item : schemas.getValues()) {
            if (StringUtil.isSameString(item.getDescription().getNamespaceURI(), namespace)) {
                return item.getDescription().getPrefix();
            }
        }

        return null;
    }

    private RdfDocument createMetaNode() {
        return new RdfDocument(getDocument().getRootNode());
    }

    @Override
    public final RdfDocument getMetaNode() {
        if (metaNode == null) {
            metaNode = createMetaNode();
        }
        return metaNode;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getNamespaceUri() {
        return rdfNamespace;
    }

    @Override
    public XmpSerializer getHandler() {
        // Built once and cached. It chains three handlers in the order Dc, Array, Simple, each
        // created over this node and the document.
        if (serializer == null) {
            serializer = new XmpHandlerChain(new XmpDcNode(this, getDocument()))
                    .append(new XmpHandlerChain(new XmpArrayNode(this, getDocument()))
                            .append(new XmpHandlerChain(new XmpSimpleNode(this, getDocument()))));

        }
        return serializer;
    }

    @Override
    public String getValueName() {
        // Computed on each call because `readFrom` can change the prefix; for example, prefix
        // "rdf" gives "rdf:value".
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "value"});
    }

    @Override
    public String getListItemName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "li"});

    }

    @Override
    public String getSeqName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Seq"});

    }

    @Override
    public String getBagName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Bag"});
    }

    @Override
    public String getAltName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Alt"});
    }

    @Override
    public String getDescriptionName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "Description"});
    }

    @Override
    public String getParseTypeName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "parseType"});
    }

    @Override
    public String getResourceName() {
        return StringUtil.format("{0}:{1}", new Object[]{getPrefix(), "resource"});
    }

    @Override
    public XmpField getField() {
        // Rebuilds the field value from the children on every call: one name/value pair per child,
        // in child order. For example, children dc:title and xmp:Rating give a two-entry array.
        // The result is stored through `setField` before it is returned.
        synchronized (super.getSyncRoot()) {
            KeyValuePair2<String, XmpValue>[] d = new KeyValuePair2[count()];

            int i = 0;
            for (XmpChild item : this) {
                XmpField f = item.getField();
                d[i++] = new KeyValuePair2<>(f.getName(), f.getValue());
            }
            setField(InternalHelper.withValue(super.getField(), new XmpValue(d)));

            return super.getField();
        }

    }

    @Override
    public XmpChild findChild(String fullName) {
        // Linear search on the full name such as "dc:title"; returns null when absent.
        for (XmpChild item : this) {
            if (StringUtil.isSameString(item.getField().getName(), fullName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected boolean isAcceptable(XmpChild item) {
        boolean acceptable = super.isAcceptable(item);
        if (!acceptable) {
            return false;
        }

        // `add` calls this under the sync root, so the duplicate check and the insert happen
        // together with respect to other `add` calls.
        XmpChild child = findChild(item.getField().getName());

        return (child == null);
    }

    IGenericDictionary<String, XmpPdfAExtensionSchema> getSchemas() {
        return schemas;
    }

    void addToSchema(String iri, XmpPdfAExtensionObject item) {
        // An unknown prefix throws. A null schema entry makes the call do nothing. An item already
        // present throws.
        if (!schemas.containsKey(iri)) {
            throw new IllegalStateException("Prefix was not found");
        }

        XmpPdfAExtensionSchema obj = schemas.getValue(iri);
        if (obj != null) {
            if (obj.contains(item)) {
                throw new IllegalStateException("Object already exists in schema");
            } else {
                obj.add(item);
            }
        }
    }

    boolean containsInSchema(String iri, XmpPdfAExtensionObject item) {
        // Returns false for an unknown prefix or a null schema entry instead of throwing.
        if (!schemas.containsKey(iri)) {
            return false;
        }

        XmpPdfAExtensionSchema obj = schemas.getValue(iri);
        return (obj != null) ? obj.contains(item) : false;
    }

    void removeFromSchema(String iri, XmpPdfAExtensionObject item) {
        // Only an unknown prefix throws. Removing an item that is not in the schema does nothing.
        if (!schemas.containsKey(iri)) {
            throw new IllegalStateException("Prefix was not found");
        }

        XmpPdfAExtensionSchema obj = schemas.getValue(iri);
        if (obj != null && obj.contains(item)) {
            obj.remove(item);
        }
    }

    void clearSchemas() {
        // Declared namespaces and children are untouched, so `toNode` afterwards emits no
        // extension blocks.
        schemas.clear();
    }

}
