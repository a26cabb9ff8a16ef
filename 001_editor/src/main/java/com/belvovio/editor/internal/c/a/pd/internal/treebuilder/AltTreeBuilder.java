package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder2;

import java.io.StringReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The tree builder of the XML MIME types (HtmlDocumentParser picks it for them; every other type
 * goes to the HTML tree builder). The input is read as namespace-aware XML, with no DTD loading
 * and no external entities, and its elements, attributes, text, CDATA sections, comments and
 * processing instructions are built into the active document. A well-formedness error is
 * reported to the error service with its position and ends the build at that point.
 */
public class AltTreeBuilder extends HtmlTreeBuilder2 {
    /** Text handed in by processText, built when the input ends. */
    private final StringBuilder pendingText = new StringBuilder();
    private boolean running;

    public AltTreeBuilder(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public HtmlDocument parse(ParseOptions options) {
        final TextReader2 reader = options.getReader();
        running = true;
        build(reader == null ? "" : reader.readToEnd(), activeDocument);
        return activeDocument;
    }

    /**
     * The fragment is read as the content of an element named as the context element and in its
     * namespace (so unprefixed names take the context's namespace); that element is returned with
     * the parsed nodes as its children.
     */
    @Override
    public Node parseFragment(ParseOptions options, Element context) {
        final TextReader2 reader = options.getReader();
        final String text = reader == null ? "" : reader.readToEnd();
        final String namespace = context == null ? null : context.getNamespaceURI();
        final String name = context == null ? "fragment" : context.getNodeName();
        final Element root = activeDocument.createElementNS(namespace, name);
        final String wrapperStart = namespace == null || namespace.isEmpty()
            ? "<" + name + ">"
            : "<" + name + " xmlns=\"" + namespace.replace("&", "&amp;").replace("\"", "&quot;") + "\">";
        running = true;
        // The wrapper's own start tag is skipped: its content is built under root.
        build(wrapperStart + text + "</" + name + ">", root);
        final Node wrapper = root.getFirstChild();
        if (wrapper != null) {
            while (wrapper.getFirstChild() != null) {
                root.appendChild(wrapper.getFirstChild());
            }
            root.removeChild(wrapper);
        }
        return root;
    }

    @Override
    public void processText(String text) {
        pendingText.append(text);
    }

    @Override
    public void processEndOfInput() {
        if (pendingText.length() == 0) {
            return;
        }
        final String text = pendingText.toString();
        pendingText.setLength(0);
        running = true;
        build(text, activeDocument);
    }

    @Override
    public void stopParsing() {
        running = false;
    }

    private void build(String text, Node target) {
        final XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.FALSE);
        XMLStreamReader xml = null;
        Node current = target;
        try {
            xml = factory.createXMLStreamReader(new StringReader(text));
            while (running && xml.hasNext()) {
                switch (xml.next()) {
                    case XMLStreamConstants.START_ELEMENT: {
                        final Element element = activeDocument.createElementNS(
                            emptyToNull(xml.getNamespaceURI()), qualifiedName(xml.getPrefix(), xml.getLocalName()));
                        for (int i = 0; i < xml.getNamespaceCount(); i++) {
                            final String prefix = xml.getNamespacePrefix(i);
                            element.setAttributeNS(XMLNS_NAMESPACE,
                                prefix == null || prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix,
                                xml.getNamespaceURI(i) == null ? "" : xml.getNamespaceURI(i));
                        }
                        for (int i = 0; i < xml.getAttributeCount(); i++) {
                            element.setAttributeNS(emptyToNull(xml.getAttributeNamespace(i)),
                                qualifiedName(xml.getAttributePrefix(i), xml.getAttributeLocalName(i)),
                                xml.getAttributeValue(i));
                        }
                        current.appendChild(element);
                        current = element;
                        depth++;
                        break;
                    }
                    case XMLStreamConstants.END_ELEMENT:
                        current = current.getParentNode();
                        depth--;
                        break;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.SPACE:
                        // Text outside the root element is white space only and is not kept.
                        if (current != activeDocument) {
                            current.appendChild(activeDocument.createTextNode(xml.getText()));
                        }
                        break;
                    case XMLStreamConstants.CDATA:
                        current.appendChild(activeDocument.createCDATASection(xml.getText()));
                        break;
                    case XMLStreamConstants.COMMENT:
                        current.appendChild(activeDocument.createComment(xml.getText()));
                        break;
                    case XMLStreamConstants.PROCESSING_INSTRUCTION:
                        current.appendChild(activeDocument.createProcessingInstruction(
                            xml.getPITarget(), xml.getPIData() == null ? "" : xml.getPIData()));
                        break;
                    default:
                        break;
                }
            }
        } catch (XMLStreamException ex) {
            final javax.xml.stream.Location location = ex.getLocation();
            reportError(ex.getMessage(), location == null
                ? new DOMLocator(-1L, -1L, 0L, 0L, null, null)
                : new DOMLocator(location.getLineNumber(), location.getColumnNumber(), 0L,
                    location.getCharacterOffset(), current, location.getSystemId()));
        } finally {
            running = false;
            if (xml != null) {
                try {
                    xml.close();
                } catch (XMLStreamException ignored) {
                    // Closing a reader over a string frees nothing that needs reporting.
                }
            }
        }
    }

    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private static String qualifiedName(String prefix, String localName) {
        return prefix == null || prefix.isEmpty() ? localName : prefix + ":" + localName;
    }

    private static String emptyToNull(String namespace) {
        return namespace == null || namespace.isEmpty() ? null : namespace;
    }
}
