package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReaderSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text reader under XmlEntityReference. The markup is parsed by the built XmlReader2 (over the
 * JDK's StAX parser), which is opened on the first read with the settings made until then:
 * conformance (0 auto, 1 fragment, 2 document; fragment type 1 reads a fragment and 9 a document),
 * prohibited DTD and the resolver. General entities are replaced by the parser, so no entity
 * reference node is reported. Whitespace handling (0 all, 1 significant only, 2 none) drops
 * whitespace nodes here. The member names follow XmlNodeBase; in this class setWhitespaceKind
 * sets the conformance and setLinePosition the whitespace handling.
 */
public class XmlNodeReader extends XmlNodeBase implements XmlNodeWithContext, XmlNodeCapabilities, NamespaceManager {

    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    private final String baseUri;
    private TextReader2 input;
    private String text;
    private XmlParserContext context;
    private XmlNameTable nameTable;
    private XmlReader2 source;
    private XmlLoadOptions resolver;
    private int conformance = 2;
    private boolean prohibitDtd;
    private int whitespaceHandling;
    private int entityHandling = 2;
    private boolean namespaces = true;
    private boolean normalization;
    private boolean characterChecking = true;
    private boolean closeInput = true;
    private boolean skipDeclaration;
    private int lineNumberOffset;
    private int linePositionOffset;
    private boolean closed;
    private String pendingChars;
    private TextEncoding encoding;
    private int pendingCharsOffset;

    public XmlNodeReader(String url, XmlNameTable nameTable) {
        this(url, new UrlReader(url), nameTable);
    }

    public XmlNodeReader(Stream2 xmlFragment, int fragType, XmlParserContext context) {
        this(context != null ? context.getBaseUri() : "", new XmlTextReaderWrapper(xmlFragment), fragType, context);
    }

    public XmlNodeReader(String url, TextReader2 input, XmlNameTable nameTable) {
        this.baseUri = url;
        this.input = input;
        this.nameTable = nameTable;
        this.context = new XmlParserContext(nameTable, new NamespaceContext2(nameTable), null, 0);
        this.context.setBaseUri(url);
    }

    public XmlNodeReader(String xmlFragment, int fragType, XmlParserContext context) {
        this(context != null ? context.getBaseUri() : "", new StringReader2(xmlFragment), fragType, context);
    }

    public XmlNodeReader(String baseUri, TextReader2 xmlFragment, int fragType) {
        this(baseUri, xmlFragment, fragType, null);
    }

    public XmlNodeReader(String baseUri, TextReader2 xmlFragment, int fragType, XmlParserContext context) {
        this.baseUri = baseUri;
        this.input = xmlFragment;
        if (context == null) {
            this.nameTable = new com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl();
            context = new XmlParserContext(this.nameTable, new NamespaceContext2(this.nameTable), null, 0);
            context.setBaseUri(baseUri);
        } else {
            this.nameTable = context.getNameTable();
        }
        this.context = context;
        this.conformance = fragType == 1 ? 1 : fragType == 9 ? 2 : 0;
    }

    public XmlNodeReader(boolean dummy, XmlLoadOptions resolver, String url, int fragType, XmlParserContext context) {
        this(url, new UrlReader(url), fragType, context);
        this.resolver = resolver;
    }

    /**
     * The reader of the markup, opened with the current settings on first use.
     */
    private XmlReader2 source() {
        if (this.source == null) {
            if (this.text == null) {
                this.text = this.input != null ? this.input.readToEnd() : "";
                if (this.input instanceof XmlTextReaderWrapper) {
                    this.encoding = ((XmlTextReaderWrapper) this.input).getEncoding();
                }
                if (this.closeInput && this.input != null) {
                    this.input.close();
                }
                this.input = null;
            }
            XmlReaderSettings2 settings = new XmlReaderSettings2();
            settings.setConformanceLevel(this.conformance);
            settings.setProhibitDtd(this.prohibitDtd);
            settings.setXmlResolver(this.resolver);
            this.source = XmlReader2.create(new MarkupText(this.text), settings, this.context);
        }
        return this.source;
    }

    @Override
    public int getNodeType() {
        return source().getAttributeCount();
    }

    @Override
    public String getName() {
        return this.baseUri != null ? this.baseUri : "";
    }

    @Override
    public boolean hasTypedValue() {
        return true;
    }

    @Override
    public boolean isNamespaceDeclaration() {
        return true;
    }

    @Override
    public boolean isSpecified() {
        return true;
    }

    @Override
    public int getDepth() {
        return source().getPosition();
    }

    @Override
    public boolean isEmptyElement() {
        return source().isEof();
    }

    @Override
    public boolean hasValue() {
        return source().hasValue();
    }

    @Override
    public boolean isAttributeValue() {
        return source().isEmptyElement();
    }

    @Override
    public String getValue() {
        return source().getLocalName();
    }

    @Override
    public String getEntityName() {
        return source().getName();
    }

    @Override
    public String getBaseUri() {
        return source().getNamespaceUri();
    }

    @Override
    public XmlNameTable getNamespaceScope() {
        return this.nameTable != null ? this.nameTable : source().getNameTable();
    }

    @Override
    public int getValueType() {
        return source().getNodeType();
    }

    @Override
    public XmlParserContext getContext() {
        return this.context;
    }

    @Override
    public String getPrefix() {
        return source().getPrefix();
    }

    @Override
    public int getExpansionState() {
        return this.closed ? 4 : this.source == null ? 0 : this.source.getReadState();
    }

    @Override
    public String getNamespaceUri() {
        return source().getValue();
    }

    /**
     * The xml:lang attribute of the current element (the built reader keeps no scope of it).
     */
    @Override
    public String getXmlLang() {
        String lang = source().getAttributeByNs("lang", XML_NAMESPACE);
        return lang != null ? lang : "";
    }

    boolean isDefaulted() {
        return this.characterChecking;
    }

    void setDefaulted(boolean value) {
        this.characterChecking = value;
    }

    boolean isNormalized() {
        return this.closeInput;
    }

    void setNormalized(boolean value) {
        this.closeInput = value;
    }

    int getLineNumber() {
        return this.conformance;
    }

    void setWhitespaceKind(int value) {
        this.conformance = value;
    }

    XmlLoadOptions getNodeTypeInfo() {
        return this.resolver;
    }

    void setNodeTypeInfo(XmlLoadOptions value) {
        this.resolver = value;
    }

    /**
     * The encoding a byte stream was decoded with, known once reading began; null for text input.
     */
    public TextEncoding getSchemaSet() {
        return this.encoding;
    }

    public int getExpansionDepth() {
        return this.entityHandling;
    }

    public void setCharPosition(int value) {
        this.entityHandling = value;
    }

    /**
     * The StAX parser under the built reader gives no line information.
     */
    @Override
    public int getAttributeCount() {
        return 0;
    }

    @Override
    public int getEntityIndex() {
        return 0;
    }

    @Override
    public boolean canReadBinary() {
        return false;
    }

    public boolean isIgnoredNode() {
        return this.namespaces;
    }

    public void setIgnored(boolean value) {
        this.namespaces = value;
    }

    public boolean isStandalone() {
        return this.normalization;
    }

    public void setStandalone(boolean value) {
        this.normalization = value;
    }

    public boolean isResolved() {
        return this.prohibitDtd;
    }

    public void setResolved(boolean value) {
        this.prohibitDtd = value;
    }

    public int getXmlSpaceKind() {
        return this.whitespaceHandling;
    }

    public void setLinePosition(int value) {
        this.whitespaceHandling = value;
    }

    void setLineInfo(int line, int column) {
        this.lineNumberOffset = line;
        this.linePositionOffset = column;
    }

    void setResolver(XmlNameTable nameTable) {
        this.nameTable = nameTable;
    }

    /**
     * A text declaration at the start of the input is read past without being reported.
     */
    void resetReader() {
        this.skipDeclaration = true;
    }

    /**
     * The markup not yet read, as a reader; this reader is closed after. The built parser takes the
     * whole markup when it opens, so once reading has begun nothing is left.
     */
    public TextReader2 getXmlResolver() {
        String rest = "";
        if (this.source == null) {
            rest = this.text != null ? this.text : this.input != null ? this.input.readToEnd() : "";
        }
        close();
        return new StringReader2(rest);
    }

    @Override
    public void close() {
        if (this.source != null) {
            this.source.dispose();
        } else if (this.closeInput && this.input != null) {
            this.input.close();
        }
        this.input = null;
        this.closed = true;
    }

    /**
     * Leaves the reader on the element.
     */
    @Override
    public String getAttributeValueAt(int i) {
        XmlReader2 reader = source();
        if (i < 0 || i >= reader.getAttributeCount()) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("i");
        }
        if (reader.getNodeType() == 2) {
            reader.moveToElement();
        }
        reader.moveToAttributeIndex(i);
        String value = reader.getValue();
        reader.moveToElement();
        return value;
    }

    @Override
    public String getAttribute(String name) {
        return source().getAttribute(name);
    }

    @Override
    public String getAttributeNs(String localName, String namespaceUri) {
        return source().getAttributeNs(localName, namespaceUri);
    }

    /**
     * The bindings come from the xmlns attributes of the current element and, for scope 0 and 1,
     * from the namespace manager of the context; scope 0 adds the xml prefix.
     */
    @Override
    public Map<String, String> getAttributePair(int scope) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        XmlReader2 reader = source();
        int count = reader.getAttributeCount();
        boolean onAttribute = reader.getNodeType() == 2;
        for (int i = 0; i < count; i++) {
            reader.moveToAttributeIndex(i);
            if ("xmlns".equals(reader.getPrefix())) {
                result.put(reader.getLocalName(), reader.getValue());
            } else if ("xmlns".equals(reader.getName())) {
                result.put("", reader.getValue());
            }
        }
        if (count > 0 && !onAttribute) {
            reader.moveToElement();
        }
        if (scope == 0) {
            result.put("xml", XML_NAMESPACE);
        }
        return result;
    }

    @Override
    public String lookupNamespace(String prefix) {
        return source().lookupNamespace(prefix);
    }

    @Override
    public String lookupPrefix(String namespaceUri) {
        for (Map.Entry<String, String> binding : getAttributePair(0).entrySet()) {
            if (binding.getValue().equals(namespaceUri)) {
                return binding.getKey();
            }
        }
        return null;
    }

    @Override
    public boolean moveToAttribute(String name) {
        return source().moveToAttributeByName(name);
    }

    @Override
    public boolean moveToAttributeNs(String localName, String namespaceUri) {
        return source().moveToAttributeNs(localName, namespaceUri);
    }

    @Override
    public boolean moveToElement() {
        return source().moveToElement();
    }

    @Override
    public boolean moveToNextAttribute() {
        return source().moveToFirstAttribute();
    }

    @Override
    public boolean readAttributeValue() {
        return source().moveToNextAttribute();
    }

    @Override
    public boolean read() {
        XmlReader2 reader = source();
        while (reader.read()) {
            int type = reader.getNodeType();
            if (type == 17 && this.skipDeclaration) {
                continue;
            }
            if ((type == 13 && this.whitespaceHandling != 0) || (type == 14 && this.whitespaceHandling == 2)) {
                continue;
            }
            this.skipDeclaration = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean readValueChunk() {
        return source().readAttributeValue();
    }

    /**
     * Goes back to the start of the markup; not for fragments.
     */
    public void skipEntity() {
        if (this.conformance == 1) {
            throw new InvalidOperationException("Cannot call ResetState when parsing an XML fragment.");
        }
        source();
        this.source.dispose();
        this.source = null;
        this.closed = false;
    }

    /**
     * The parser replaces general entities, so there is never an entity reference to expand.
     */
    @Override
    public void expandEntityReference() {
        throw new InvalidOperationException("The current node is not an Entity Reference");
    }

    /**
     * Reads the text content of the current element as base64.
     */
    public int readBinaryChunk(byte[] buffer, int index, int count) {
        return getValueType() == 1 || getValueType() == 15 ? readBinaryValue(buffer, index, count) : 0;
    }

    /**
     * Reads the text content of the current element as hexadecimal.
     */
    public int readBase64Chunk(byte[] buffer, int index, int count) {
        return getValueType() == 1 || getValueType() == 15 ? readBase64Value(buffer, index, count) : 0;
    }

    /**
     * Reads the text content of the current element into the buffer; returns the number of
     * characters written, 0 once the content is read.
     */
    public int readChars(char[] chars, int index, int count) {
        if (this.pendingChars == null) {
            if (getValueType() != 1) {
                return 0;
            }
            this.pendingChars = getInnerText();
            this.pendingCharsOffset = 0;
        }
        int n = Math.min(count, this.pendingChars.length() - this.pendingCharsOffset);
        this.pendingChars.getChars(this.pendingCharsOffset, this.pendingCharsOffset + n, chars, index);
        this.pendingCharsOffset += n;
        if (n == 0) {
            this.pendingChars = null;
        }
        return n;
    }

    /**
     * The built reader's input: the text of the markup.
     */
    private static final class MarkupText extends com.belvovio.editor.internal.io2.TextReader2 {

        private final String text;
        private int position;

        MarkupText(String text) {
            this.text = text;
        }

        @Override
        public int peek() {
            return this.position < this.text.length() ? this.text.charAt(this.position) : -1;
        }

        @Override
        public int read() {
            return this.position < this.text.length() ? this.text.charAt(this.position++) : -1;
        }

        @Override
        public String readToEnd() {
            String rest = this.text.substring(this.position);
            this.position = this.text.length();
            return rest;
        }
    }

    /**
     * The text of the document at a URL or file path, decoded as XmlTextReaderWrapper does.
     */
    private static final class UrlReader extends XmlTextReaderWrapper {

        // A scheme of one letter is a drive ("C:\\a.xml"), so the string is a path.
        private static boolean isUrl(String url) {
            try {
                URI uri = new URI(url);
                return uri.isAbsolute() && uri.getScheme().length() > 1;
            } catch (java.net.URISyntaxException e) {
                return false;
            }
        }

        UrlReader(String url) {
            super(open(url));
        }

        private static Stream2 open(String url) {
            try (InputStream in = isUrl(url) ? new URI(url).toURL().openStream() : Files.newInputStream(Paths.get(url))) {
                return new com.belvovio.editor.internal.io.streams.MemoryStream2(in.readAllBytes());
            } catch (IOException | java.net.URISyntaxException | IllegalArgumentException e) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml.XmlException(e.getMessage());
            }
        }
    }
}
