package com.belvovio.editor.internal.xmp.parsing;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpArray2;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeaderCollection;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpPacket;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchemaFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Parser of the XMP schemas: every rdf:Description gives its properties, written as child elements
 * or as attributes, to the schema of the property's namespace. There is one schema per namespace
 * URI (made by XmpSchemaFactory, in order of first use), and a property is stored under the
 * schema's prefix and its local name.
 */
class XmpPropertyParser extends XmpParserBase implements XmpPropertyReader {

    private static final String RDF_NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private final XmpRdfRootFinder rootFinder;

    XmpPropertyParser(XmpRdfRootFinder rootFinder) {
        this.rootFinder = rootFinder;
    }

    /**
     * A document without an RDF root gives no schemas.
     */
    @Override
    public final XmpHeaderCollection findProperties(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        XmpHeaderCollection schemas = new XmpHeaderCollection();
        if (rootFinder.findRdfRoot(xmlDocument) == null) {
            return schemas;
        }

        XmlNodeList descriptions = xmlDocument.getElementsByTagName("rdf:Description");
        for (int i = 0; i < descriptions.getCount(); i++) {
            XmlElement description = TypeHelper.asType(descriptions.item(i), XmlElement.class);
            // Only the top-level descriptions hold schemas; one nested in a property value is
            // part of that value's structure.
            if (description == null || !RDF_NAMESPACE.equals(description.getNamespaceURI())
                    || !isRdfRoot(description.getParentNode())) {
                continue;
            }

            // Attribute form: <rdf:Description xmp:CreatorTool="...">
            for (XmlAttribute attribute : description.getAttributes()) {
                if (isPropertyNamespace(attribute.getNamespaceURI())) {
                    XmpSchema schema = schemaOf(attribute, schemas);
                    schema.setTextProperty(keyOf(schema, attribute), attribute.getValue());
                }
            }

            // Element form: <dc:format>image/jpeg</dc:format>
            for (XmlNode child = description.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == 1 && isPropertyNamespace(child.getNamespaceURI())) {
                    readProperty((XmlElement) child, schemas);
                }
            }
        }
        return schemas;
    }

    /**
     * An rdf:Bag, rdf:Seq or rdf:Alt gives an array of the texts of its rdf:li items; other child
     * elements give a structure kept as its markup, with the namespaces it uses declared on the
     * schema; else the text (or the rdf:resource URI of an empty element) is the value.
     */
    private static void readProperty(XmlElement property, XmpHeaderCollection schemas) {
        XmpSchema schema = schemaOf(property, schemas);
        String key = keyOf(schema, property);

        XmlElement firstElement = null;
        for (XmlNode child = property.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1) {
                firstElement = (XmlElement) child;
                break;
            }
        }

        if (firstElement == null) {
            String text = property.getInnerText();
            if (text.length() == 0 && property.hasAttribute("resource", RDF_NAMESPACE)) {
                text = property.getAttribute("resource", RDF_NAMESPACE);
            }
            schema.setTextProperty(key, text);
            return;
        }

        int arrayType = arrayTypeOf(firstElement);
        if (arrayType >= 0) {
            XmpArray2 array = new XmpArray2(arrayType);
            for (XmlNode item = firstElement.getFirstChild(); item != null; item = item.getNextSibling()) {
                if (item.getNodeType() == 1 && RDF_NAMESPACE.equals(item.getNamespaceURI())
                        && "li".equals(item.getLocalName())) {
                    array.addItem(item.getInnerText());
                }
            }
            schema.setSerializableProperty(key, array);
            return;
        }

        declareTypeNamespaces(schema, property);
        schema.setSerializableProperty(key, new StructureValue(property.getInnerXml()));
    }

    /**
     * 0 for rdf:Bag, 1 for rdf:Seq, 2 for rdf:Alt (as XmpArrayType numbers them), else -1.
     */
    private static int arrayTypeOf(XmlElement element) {
        if (!RDF_NAMESPACE.equals(element.getNamespaceURI())) {
            return -1;
        }
        switch (element.getLocalName()) {
            case "Bag":
                return 0;
            case "Seq":
                return 1;
            case "Alt":
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Declares on the schema the prefixes of the elements and attributes inside a structure, other
     * than the schema's own, rdf and xml.
     */
    private static void declareTypeNamespaces(XmpSchema schema, XmlElement structure) {
        for (XmlNode child = structure.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != 1) {
                continue;
            }
            declareTypeNamespace(schema, child);
            for (XmlAttribute attribute : child.getAttributes()) {
                declareTypeNamespace(schema, attribute);
            }
            declareTypeNamespaces(schema, (XmlElement) child);
        }
    }

    private static void declareTypeNamespace(XmpSchema schema, XmlNode node) {
        String prefix = node.getPrefix();
        if (prefix.length() != 0 && !prefix.equals(schema.getPrefix()) && isPropertyNamespace(node.getNamespaceURI())) {
            schema.setTypeNamespace(prefix, node.getNamespaceURI());
        }
    }

    private static boolean isRdfRoot(XmlNode node) {
        return node != null && node.getNodeType() == 1 && RDF_NAMESPACE.equals(node.getNamespaceURI())
                && "RDF".equals(node.getLocalName());
    }

    /**
     * rdf, xml and xmlns attributes (rdf:about, xml:lang, namespace declarations) and names without
     * a namespace are not properties.
     */
    private static boolean isPropertyNamespace(String namespaceUri) {
        return namespaceUri.length() != 0 && !RDF_NAMESPACE.equals(namespaceUri)
                && !XML_NAMESPACE.equals(namespaceUri) && !XMLNS_NAMESPACE.equals(namespaceUri);
    }

    private static XmpSchema schemaOf(XmlNode node, XmpHeaderCollection schemas) {
        XmpSchema schema = schemas.findByName(node.getNamespaceURI());
        if (schema == null) {
            // The namespace is taken as the document has it; it is not checked to be a URI.
            schema = XmpSchemaFactory.createSchema(node.getPrefix(), node.getNamespaceURI(), false);
            schemas.addEntry(schema);
        }
        return schema;
    }

    private static String keyOf(XmpSchema schema, XmlNode node) {
        return schema.getPrefix() + ":" + node.getLocalName();
    }

    /**
     * The markup of a structured value, written back as it was read.
     */
    private static final class StructureValue implements XmpPacket {
        private final String markup;

        StructureValue(String markup) {
            this.markup = markup;
        }

        @Override
        public String toPacketString() {
            return markup;
        }
    }
}
