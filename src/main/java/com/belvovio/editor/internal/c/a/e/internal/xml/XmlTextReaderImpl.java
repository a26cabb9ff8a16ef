/*
 * Reads the whole input into a string on the first read, wrapping it in a root element when it is
 * a fragment, and then pulls StAX events from it. read takes events through nextEvent, and
 * readNode turns each event into the current node's fields. Attributes are kept as four-string
 * entries that attributeIndex and onAttributeValue navigate. readElement and readText read one
 * event ahead, and the pending flag hands that event to the next read. The parser is opened
 * lazily, so the first read call opens it; finish closes both the parser and the input.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;
import com.belvovio.editor.internal.io2.TextReader2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The text reader behind XmlReader2.create, over the JDK's StAX parser. Node types and read states
 * are the XmlReader2 numbers (element 1, attribute 2, text 3, CDATA 4, processing instruction 7,
 * comment 8, document type 10, whitespace 13, end element 15, XML declaration 17; read states
 * initial 0, interactive 1, error 2, end of file 3, closed 4). Adjacent text is joined into one
 * node, an element written as {@code <a/>} reads as one empty element, and namespace declarations are
 * listed among the attributes (prefix "xmlns"), before the others.
 * As in XmlReader2, getDepth is the attribute count and getPosition the depth of the node.
 */
class XmlTextReaderImpl extends XmlReader2 {

    /**
     * Name of the element that open wraps around fragment text; readNode gives no node for its
     * start tag or for its end tag.
     */
    private static final String FRAGMENT_ROOT = "fragment-root";
    /**
     * StAX property names; each is set only when the factory reports that it supports it.
     */
    private static final String REPORT_CDATA = "http://java.sun.com/xml/stream/properties/report-cdata-event";
    private static final String IGNORE_EXTERNAL_DTD = "http://java.sun.com/xml/stream/properties/ignore-external-dtd";

    /**
     * Never null; the constructor turns null into "".
     */
    private final String baseUri;
    /**
     * Read to the end once by open; finish closes it and sets it to null.
     */
    private TextReader2 input;
    private final XmlParserContext parserContext;
    private XmlNameTable nameTable;
    /**
     * 1 parses a fragment; 0 lets open decide from the text; any other value parses a full
     * document.
     */
    private int conformanceLevel;
    private DtdProcessing dtdProcessing = new DtdProcessingParse();
    private boolean prohibitDtd;
    private XMLResolver xmlResolver;
    private boolean factoryCreated;
    private int handlingMode;
    private boolean normalization;
    private boolean checkCharacters = true;
    private int lineNumberOffset;
    private int linePositionOffset;

    /**
     * Null before the first read and after finish.
     */
    private XMLStreamReader parser;
    private boolean fragment;
    /**
     * Set once the wrapper's start tag has been skipped, so later start elements become nodes.
     */
    private boolean wrapperRead;
    // true when the parser already stands on the next event, read ahead to join text or to see
    // whether an element is empty
    private boolean pending;
    /**
     * One of the read-state numbers: read moves it from 0 to 1, and it moves to 3 at the end, to 2
     * on a parse error, and to 4 on finish.
     */
    private int readState;
    /**
     * Depth of the current node. It rises on the read after a non-empty start element and falls at
     * that element's end element, so both tags report the same depth.
     */
    private int depth;

    private int nodeType;
    private String prefix = "";
    private String localName = "";
    private String namespaceUri = "";
    private String value = "";
    private boolean emptyElement;
    /**
     * Each entry holds prefix, local name, namespace URI and value. The XML declaration also lists
     * its pseudo-attributes here.
     */
    private final List<String[]> attributes = new ArrayList<String[]>();
    // -1 on the element itself, else the index of the current attribute
    private int attributeIndex = -1;
    /**
     * True after readAttributeValue; the node then reads as text with the attribute's value.
     */
    private boolean onAttributeValue;

    XmlTextReaderImpl(String baseUri, TextReader2 input, int conformanceLevel, XmlParserContext parserContext) {
        this.baseUri = baseUri == null ? "" : baseUri;
        this.input = input;
        this.conformanceLevel = conformanceLevel;
        this.parserContext = parserContext;
        // Uses the parser context's name table when it has one, else a new table of its own.
        this.nameTable = parserContext != null && parserContext.getNameTable() != null ? parserContext.getNameTable() : new NameTableImpl();
    }

    void setDtdProcessing(DtdProcessing dtdProcessing) {
        this.dtdProcessing = dtdProcessing;
    }

    void setFactoryCreated(boolean factoryCreated) {
        this.factoryCreated = factoryCreated;
    }

    void setHandlingMode(int handlingMode) {
        this.handlingMode = handlingMode;
    }

    void setNormalization(boolean normalization) {
        this.normalization = normalization;
    }

    void setCheckCharacters(boolean checkCharacters) {
        this.checkCharacters = checkCharacters;
    }

    void setProhibitDtd(boolean prohibitDtd) {
        this.prohibitDtd = prohibitDtd;
    }

    void setXmlResolver(XMLResolver xmlResolver) {
        this.xmlResolver = xmlResolver;
    }

    int getConformanceLevel() {
        return this.conformanceLevel;
    }

    void setConformanceLevel(int conformanceLevel) {
        // Only open reads this, on the first read, so a change after that has no effect on the
        // running parser.
        this.conformanceLevel = conformanceLevel;
    }

    void setLineInfoOffset(int lineNumberOffset, int linePositionOffset) {
        this.lineNumberOffset = lineNumberOffset;
        this.linePositionOffset = linePositionOffset;
    }

    void setNameTable(XmlNameTable nameTable) {
        // Names already atomized stay in the previous table.
        this.nameTable = nameTable;
    }

    @Override
    public XmlNameTable getNameTable() {
        return this.nameTable;
    }

    @Override
    public String getBaseUri() {
        return this.baseUri;
    }

    @Override
    public int getReadState() {
        return this.readState;
    }

    @Override
    public boolean isEof() {
        return this.readState == 3;
    }

    @Override
    public int getNodeType() {
        // The attribute-value view takes precedence, then the attribute, then the node itself.
        if (this.onAttributeValue) {
            return 3;
        }
        return this.attributeIndex >= 0 ? 2 : this.nodeType;
    }

    @Override
    public String getPrefix() {
        return this.onAttributeValue ? "" : this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[0] : this.prefix;
    }

    @Override
    public String getLocalName() {
        return this.onAttributeValue ? "" : this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[1] : this.localName;
    }

    @Override
    public String getNamespaceUri() {
        return this.onAttributeValue ? "" : this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[2] : this.namespaceUri;
    }

    @Override
    public String getName() {
        String p = getPrefix();
        // Prefixed names are atomized as "p:local", so repeated calls return one instance. An
        // unprefixed name is returned as it was stored.
        return p.length() > 0 ? this.nameTable.add(p + ":" + getLocalName()) : getLocalName();
    }

    @Override
    public String getValue() {
        // The value view of an attribute also lands here, because attributeIndex is still set.
        return this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[3] : this.value;
    }

    @Override
    public boolean hasValue() {
        switch (getNodeType()) {
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 10:
            case 13:
            case 14:
            case 17:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isEmptyElement() {
        // False while positioned on an attribute, even an attribute of an empty element.
        return this.attributeIndex < 0 && this.nodeType == 1 && this.emptyElement;
    }

    @Override
    public int getPosition() {
        // Example: for an element at depth 2, its attributes report 3 and an attribute's value
        // reports 4.
        if (this.attributeIndex < 0) {
            return this.depth;
        }
        return this.depth + (this.onAttributeValue ? 2 : 1);
    }

    @Override
    public int getDepth() {
        return this.attributes.size();
    }

    @Override
    public int getAttributeCount() {
        return this.attributes.size();
    }

    @Override
    public String getAttributeByName(String name) {
        // Matches the qualified name, so a declaration such as xmlns:p is found as "xmlns:p".
        // Returns null when nothing matches.
        int index = indexOfAttribute(name);
        return index < 0 ? null : this.attributes.get(index)[3];
    }

    @Override
    public String getAttributeByNs(String localName, String namespaceUri) {
        int index = indexOfAttribute(localName, namespaceUri);
        return index < 0 ? null : this.attributes.get(index)[3];
    }

    @Override
    public boolean moveToAttributeByName(String name) {
        // When no attribute matches, the position is left unchanged and the result is false.
        return moveToAttributeAt(indexOfAttribute(name));
    }

    @Override
    public boolean moveToAttributeNs(String localName, String namespaceUri) {
        return moveToAttributeAt(indexOfAttribute(localName, namespaceUri));
    }

    @Override
    public boolean moveToElement() {
        // Returns false when already on the element.
        if (this.attributeIndex < 0) {
            return false;
        }
        this.attributeIndex = -1;
        this.onAttributeValue = false;
        return true;
    }

    @Override
    public boolean moveToFirstAttribute() {
        return moveToAttributeAt(this.attributes.isEmpty() ? -1 : 0);
    }

    @Override
    public boolean moveToNextAttribute() {
        // From the element (index -1) this goes to index 0. Past the last attribute it returns
        // false and stays on that last attribute.
        return moveToAttributeAt(this.attributeIndex + 1 < this.attributes.size() ? this.attributeIndex + 1 : -1);
    }

    private boolean moveToAttributeAt(int index) {
        if (index < 0) {
            return false;
        }
        this.attributeIndex = index;
        this.onAttributeValue = false;
        return true;
    }

    private int indexOfAttribute(String name) {
        for (int i = 0; i < this.attributes.size(); i++) {
            String[] attribute = this.attributes.get(i);
            String qualified = attribute[0].length() > 0 ? attribute[0] + ":" + attribute[1] : attribute[1];
            if (qualified.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfAttribute(String localName, String namespaceUri) {
        // A null URI is taken as "", which matches attributes that the parser reported without a
        // namespace.
        String uri = namespaceUri == null ? "" : namespaceUri;
        for (int i = 0; i < this.attributes.size(); i++) {
            String[] attribute = this.attributes.get(i);
            if (attribute[1].equals(localName) && attribute[2].equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * On an attribute, moves once to its value, read as a text node.
     */
    @Override
    public boolean readAttributeValue() {
        if (this.attributeIndex < 0 || this.onAttributeValue) {
            return false;
        }
        this.onAttributeValue = true;
        return true;
    }

    @Override
    public String lookupNamespace(String prefix) {
        String p = prefix == null ? "" : prefix;
        // The parser's namespace scope is asked first, and only while interactive. An empty or
        // null answer falls back to the parser context's namespace manager.
        if (this.parser != null && this.readState == 1) {
            String uri = this.parser.getNamespaceContext().getNamespaceURI(p);
            if (uri != null && uri.length() > 0) {
                return uri;
            }
        }
        NamespaceContext2 manager = this.parserContext != null ? this.parserContext.getNamespaceManager() : null;
        return manager != null ? manager.lookupNamespace(p) : null;
    }

    /**
     * Reads an end tag: the current content node must be an end element, which is then read past.
     */
    @Override
    public void readEnd() {
        // moveToContent first skips comments, processing instructions and whitespace, so they may
        // come before the end tag.
        if (moveToContent() != 15) {
            throw new XmlException("'" + getName() + "' is an invalid XmlNodeType.");
        }
        read();
    }

    @Override
    public void finish() {
        // Running finish again does nothing more, since both fields are null after the first run.
        // State 4 also makes dispose skip finish.
        if (this.parser != null) {
            try {
                this.parser.close();
            } catch (XMLStreamException e) {
                // the parser holds no resource of its own, the input is closed below
            }
            this.parser = null;
        }
        if (this.input != null) {
            this.input.close();
            this.input = null;
        }
        this.readState = 4;
        clearNode(0);
    }

    @Override
    public boolean read() {
        // The first read opens the parser. In states 2, 3 and 4 read returns false without moving.
        switch (this.readState) {
            case 0:
                open();
                break;
            case 1:
                break;
            default:
                return false;
        }
        // Leaves any attribute first, so the checks below see the element's own type and
        // emptiness.
        moveToElement();
        // The depth increase is put off until now, so a start element reports its own depth and
        // its children report one more. An empty element has no children, so it gets no increase.
        if (this.nodeType == 1 && !this.emptyElement) {
            this.depth++;
        }
        this.attributes.clear();
        try {
            // Events that give no node are skipped, such as the end of the document, a start
            // without a declaration, or the fragment wrapper's tags.
            while (true) {
                int event = nextEvent();
                if (event == -1) {
                    return endOfFile();
                }
                if (readNode(event)) {
                    this.readState = 1;
                    return true;
                }
            }
        } catch (XMLStreamException e) {
            // After a parse error the state is 2, so later reads return false.
            this.readState = 2;
            throw new XmlException(e.getMessage());
        }
    }

    private int nextEvent() throws XMLStreamException {
        // The parser already stands on an event read ahead, so that event is returned without
        // advancing.
        if (this.pending) {
            this.pending = false;
            return this.parser.getEventType();
        }
        // -1 means the parser has no more events.
        return this.parser.hasNext() ? this.parser.next() : -1;
    }

    private boolean endOfFile() {
        this.readState = 3;
        this.depth = 0;
        clearNode(0);
        return false;
    }

    /**
     * Also resets attribute navigation, so no attribute of the previous node stays reachable.
     */
    private void clearNode(int type) {
        this.nodeType = type;
        this.prefix = "";
        this.localName = "";
        this.namespaceUri = "";
        this.value = "";
        this.emptyElement = false;
        this.attributes.clear();
        this.attributeIndex = -1;
        this.onAttributeValue = false;
    }

    /**
     * Makes the current node from the event; false for an event that gives no node.
     */
    private boolean readNode(int event) throws XMLStreamException {
        switch (event) {
            case XMLStreamConstants.START_ELEMENT:
                if (this.fragment && !this.wrapperRead) {
                    // the wrapper of a fragment gives no node; its content stands at depth 0
                    this.wrapperRead = true;
                    return false;
                }
                readElement();
                return true;
            case XMLStreamConstants.END_ELEMENT:
                // In a fragment, an end element arriving at depth 0 can only be the wrapper's end
                // tag, since a top-level element of the fragment is at depth 1 when it ends.
                if (this.fragment && this.depth == 0) {
                    return false;
                }
                clearNode(15);
                // Lowered before any name is set, so the end element reports the same depth as its
                // start tag.
                this.depth--;
                setName(this.parser.getPrefix(), this.parser.getLocalName(), this.parser.getNamespaceURI());
                return true;
            case XMLStreamConstants.CHARACTERS:
            case XMLStreamConstants.SPACE:
            // Entity replacement is on, so these events carry text; readText joins them with any
            // text next to them.
            case XMLStreamConstants.ENTITY_REFERENCE:
                return readText();
            case XMLStreamConstants.CDATA:
                clearNode(4);
                this.value = this.parser.getText();
                return true;
            case XMLStreamConstants.COMMENT:
                clearNode(8);
                this.value = this.parser.getText();
                return true;
            case XMLStreamConstants.PROCESSING_INSTRUCTION:
                clearNode(7);
                this.localName = this.nameTable.add(this.parser.getPITarget());
                this.value = this.parser.getPIData() == null ? "" : this.parser.getPIData();
                return true;
            case XMLStreamConstants.DTD:
                // Throws as soon as the document type is reached. This is an XmlException, so the
                // handler in read does not catch it.
                if (this.prohibitDtd) {
                    throw new XmlException("DTD is prohibited in this XML document.");
                }
                clearNode(10);
                this.value = this.parser.getText();
                return true;
            case XMLStreamConstants.START_DOCUMENT:
                // No version means the input has no XML declaration, so this gives no node.
                if (this.parser.getVersion() == null) {
                    return false;
                }
                clearNode(17);
                this.localName = "xml";
                // Example: <?xml version="1.0" encoding="UTF-8"?> gives the value version="1.0"
                // encoding="UTF-8" and two pseudo-attributes.
                this.value = "version=\"" + this.parser.getVersion() + "\""
                        + (this.parser.getCharacterEncodingScheme() != null ? " encoding=\"" + this.parser.getCharacterEncodingScheme() + "\"" : "")
                        + (this.parser.standaloneSet() ? " standalone=\"" + (this.parser.isStandalone() ? "yes" : "no") + "\"" : "");
                this.attributes.add(new String[]{"", "version", "", this.parser.getVersion()});
                if (this.parser.getCharacterEncodingScheme() != null) {
                    this.attributes.add(new String[]{"", "encoding", "", this.parser.getCharacterEncodingScheme()});
                }
                if (this.parser.standaloneSet()) {
                    this.attributes.add(new String[]{"", "standalone", "", this.parser.isStandalone() ? "yes" : "no"});
                }
                return true;
            default:
                return false;
        }
    }

    private void readElement() throws XMLStreamException {
        clearNode(1);
        setName(this.parser.getPrefix(), this.parser.getLocalName(), this.parser.getNamespaceURI());
        // Declarations come first. The default one is stored with no prefix and local name xmlns;
        // a prefixed one has prefix xmlns and the declared prefix as its local name. For example,
        // xmlns:p="u" gives {xmlns, p, xmlns namespace, u}.
        for (int i = 0; i < this.parser.getNamespaceCount(); i++) {
            String declared = this.parser.getNamespacePrefix(i);
            String uri = this.parser.getNamespaceURI(i);
            if (declared == null || declared.length() == 0) {
                this.attributes.add(new String[]{"", "xmlns", NamespaceContext2.XMLNS_NAMESPACE, uri == null ? "" : uri});
            } else {
                this.attributes.add(new String[]{"xmlns", this.nameTable.add(declared), NamespaceContext2.XMLNS_NAMESPACE, uri == null ? "" : uri});
            }
        }
        for (int i = 0; i < this.parser.getAttributeCount(); i++) {
            String attributePrefix = this.parser.getAttributePrefix(i);
            String attributeUri = this.parser.getAttributeNamespace(i);
            this.attributes.add(new String[]{attributePrefix == null ? "" : this.nameTable.add(attributePrefix),
                    this.nameTable.add(this.parser.getAttributeLocalName(i)), attributeUri == null ? "" : attributeUri,
                    this.parser.getAttributeValue(i)});
        }
        // Only the short form <a/> reads as an empty element: the parser reads nothing more to end it
        // (<a></a> gives the element and then its end element, as in System.Xml).
        int startOffset = this.parser.getLocation().getCharacterOffset();
        // Reads one event ahead to see whether the element ends at once.
        int next = this.parser.next();
        if (next == XMLStreamConstants.END_ELEMENT && this.parser.getLocation().getCharacterOffset() == startOffset) {
            this.emptyElement = true;
        } else {
            // The event read ahead belongs to the content, or to a separate end tag, so the next
            // read must use it rather than advance again.
            this.pending = true;
        }
    }

    /**
     * Joins adjacent character events; a node of white space only is a whitespace node (13).
     */
    private boolean readText() throws XMLStreamException {
        StringBuilder text = new StringBuilder();
        // Starts from the event the parser already stands on, and collects text until a different
        // kind of event arrives.
        int event = this.parser.getEventType();
        while (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.SPACE || event == XMLStreamConstants.ENTITY_REFERENCE) {
            text.append(this.parser.getText());
            if (!this.parser.hasNext()) {
                break;
            }
            event = this.parser.next();
            // The event that ends the loop has already been read, so it is handed to the next
            // read.
            this.pending = true;
        }
        // Text that adds up to nothing gives no node, and read moves on.
        if (text.length() == 0) {
            return false;
        }
        boolean whitespace = true;
        // Only space, tab, CR and LF count as white space. Example: "\n  " gives node type 13, and
        // " x " gives 3.
        for (int i = 0; i < text.length() && whitespace; i++) {
            char c = text.charAt(i);
            whitespace = c == ' ' || c == '\t' || c == '\r' || c == '\n';
        }
        clearNode(whitespace ? 13 : 3);
        this.value = text.toString();
        return true;
    }

    private void setName(String prefix, String localName, String namespaceUri) {
        // The prefix and local name are atomized in the name table, and a null prefix or URI
        // becomes "".
        this.prefix = prefix == null ? "" : this.nameTable.add(prefix);
        this.localName = this.nameTable.add(localName);
        this.namespaceUri = namespaceUri == null ? "" : namespaceUri;
    }

    /**
     * Reads the whole input and starts the parser. In fragment conformance (level 1) the text is
     * parsed inside a wrapper element that declares the namespaces of the parser context; the
     * wrapper gives no node.
     */
    private void open() {
        // All input is read here at once; a missing input, or a null result, counts as empty text.
        String text = this.input != null ? this.input.readToEnd() : "";
        if (text == null) {
            text = "";
        }
        // At level 0, a trimmed text that starts with an XML declaration or a document type is
        // parsed as a document, and anything else as a fragment. Example: "<a/><b/>" becomes a
        // fragment.
        this.fragment = this.conformanceLevel == 1 || (this.conformanceLevel == 0 && !text.trim().startsWith("<?xml") && !text.trim().startsWith("<!DOCTYPE"));
        if (this.fragment) {
            String body = text;
            // A leading declaration cannot sit inside the wrapper, so it is cut up to its closing
            // ?>. This matches only when the text starts exactly with <?xml.
            if (body.startsWith("<?xml")) {
                int end = body.indexOf("?>");
                body = end < 0 ? body : body.substring(end + 2);
            }
            StringBuilder wrapped = new StringBuilder("<").append(FRAGMENT_ROOT);
            NamespaceContext2 manager = this.parserContext != null ? this.parserContext.getNamespaceManager() : null;
            if (manager != null) {
                // The context's bindings are declared on the wrapper so that prefixes used in the
                // fragment resolve. The reserved xml and xmlns prefixes are left out. Example: p
                // bound to u gives <fragment-root xmlns:p="u">.
                for (Map.Entry<String, String> entry : manager.getDeclaredNamespaces().entrySet()) {
                    String declared = entry.getKey();
                    if (declared.equals("xml") || declared.equals("xmlns")) {
                        continue;
                    }
                    wrapped.append(declared.length() == 0 ? " xmlns" : " xmlns:" + declared).append("=\"")
                            .append(entry.getValue().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append('"');
                }
            }
            text = wrapped.append('>').append(body).append("</").append(FRAGMENT_ROOT).append('>').toString();
        }
        // Namespace-aware and not coalescing, because readText joins text itself and CDATA has to
        // stay separate. External entities are read only through a resolver.
        XMLInputFactory factory = XMLInputFactory.newFactory();
        factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_REPLACING_ENTITY_REFERENCES, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        if (this.xmlResolver != null) {
            // external entities and the external DTD subset are read through the resolver
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.TRUE);
            factory.setXMLResolver(this.xmlResolver);
        } else if (factory.isPropertySupported(IGNORE_EXTERNAL_DTD)) {
            // no resolver: the external DTD subset is not fetched
            factory.setProperty(IGNORE_EXTERNAL_DTD, Boolean.TRUE);
        }
        if (factory.isPropertySupported(REPORT_CDATA)) {
            // CDATA sections stay nodes of their own (type 4) instead of joining the text
            factory.setProperty(REPORT_CDATA, Boolean.TRUE);
        }
        // DTD support is turned off when DTDs are prohibited or dtdProcessing says not to parse; a
        // null dtdProcessing counts as parse.
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.valueOf(!this.prohibitDtd && (this.dtdProcessing == null || this.dtdProcessing.isParsed())));
        try {
            this.parser = factory.createXMLStreamReader(new StringReader(text));
        } catch (XMLStreamException e) {
            // A parser that cannot be created leaves the reader in the error state.
            this.readState = 2;
            throw new XmlException(e.getMessage());
        }
        // The parser already stands on the start of the document, so the first nextEvent returns
        // that event, and the XML declaration can become a node.
        this.pending = true;
        this.readState = 1;
        this.depth = 0;
        clearNode(0);
    }
}
