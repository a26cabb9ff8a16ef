package com.belvovio.editor.internal.support.internal;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * DOM helpers over the JDK XML APIs: parsing a document (namespace aware or not), XPath
 * selection with prefix mappings, node type tests, writing a node and XSL transformation, with
 * the data in DataStreams.
 */
public final class XmlFactory {
    private XmlFactory() {
    }

    public static Document parse(String xml, boolean namespaceAware) throws Exception {
        return newBuilder(namespaceAware).parse(new InputSource(new StringReader(xml)));
    }

    public static Document parse(DataStream stream, boolean namespaceAware) throws Exception {
        return newBuilder(namespaceAware).parse(MapUtil.toInputStream(stream));
    }

    public static Document parseDocument(DataStream stream, boolean namespaceAware) throws Exception {
        return parse(stream, namespaceAware);
    }

    /**
     * The nodes the XPath expression selects from the context node; the prefixes of the expression
     * are resolved through the mappings (prefix -> namespace URI; null for none).
     */
    public static ArrayList<Node> selectNodes(Node context, String xpath, final Map<String, String> namespaces)
            throws Exception {
        XPath query = XPathFactory.newInstance().newXPath();
        if (namespaces != null) {
            query.setNamespaceContext(new NamespaceContext() {
                @Override
                public String getNamespaceURI(String prefix) {
                    String uri = namespaces.get(prefix);
                    return uri != null ? uri : XMLConstants.NULL_NS_URI;
                }

                @Override
                public String getPrefix(String namespaceURI) {
                    for (Map.Entry<String, String> entry : namespaces.entrySet()) {
                        if (entry.getValue().equals(namespaceURI)) {
                            return entry.getKey();
                        }
                    }
                    return null;
                }

                @Override
                public Iterator<String> getPrefixes(String namespaceURI) {
                    String prefix = getPrefix(namespaceURI);
                    return prefix != null ? Collections.singletonList(prefix).iterator()
                            : Collections.<String>emptyIterator();
                }
            });
        }
        NodeList list = (NodeList) query.evaluate(xpath, context, XPathConstants.NODESET);
        ArrayList<Node> result = new ArrayList<Node>(list.getLength());
        for (int i = 0; i < list.getLength(); i++) {
            result.add(list.item(i));
        }
        return result;
    }

    /**
     * True when the node is of the DOM node type (Node.ELEMENT_NODE ...); false for null.
     */
    public static boolean isNodeType(Node node, int type) {
        return node != null && node.getNodeType() == type;
    }

    public static boolean hasNodeType(Node node, int type) {
        return isNodeType(node, type);
    }

    /**
     * Writes the node as XML (UTF-8) to the stream, at its position.
     */
    public static void write(Node node, DataStream output) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new StreamResult(bytes));
        output.write(bytes.toByteArray(), 0, bytes.size());
    }

    /**
     * Transforms the XML of the input with the XSL style sheet and writes the result to the output.
     */
    public static void transform(DataStream input, DataStream xsl, DataStream output) throws Exception {
        Transformer transformer = TransformerFactory.newInstance()
                .newTransformer(new StreamSource(MapUtil.toInputStream(xsl)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        transformer.transform(new StreamSource(MapUtil.toInputStream(input)), new StreamResult(bytes));
        output.write(bytes.toByteArray(), 0, bytes.size());
    }

    /**
     * A forward-only XmlCursor over the stream (namespace aware); parse errors are thrown as
     * IllegalStateException.
     */
    public static XmlCursor create(DataStream stream) {
        return create(stream, null);
    }

    /**
     * As create(stream), with the entities and DTDs resolved through the resolver when one is given.
     */
    public static XmlCursor create(DataStream stream, javax.xml.stream.XMLResolver resolver) {
        javax.xml.stream.XMLInputFactory factory = javax.xml.stream.XMLInputFactory.newInstance();
        factory.setProperty(javax.xml.stream.XMLInputFactory.IS_NAMESPACE_AWARE, true);
        if (resolver != null) {
            factory.setXMLResolver(resolver);
        }
        try {
            return new XmlCursor(factory.createXMLStreamReader(MapUtil.toInputStream(stream)));
        } catch (javax.xml.stream.XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static DocumentBuilder newBuilder(boolean namespaceAware) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder();
    }
}
