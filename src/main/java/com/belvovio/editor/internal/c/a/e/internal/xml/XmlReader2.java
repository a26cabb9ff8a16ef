/*
 * Abstract pull reader over XML nodes, with factory methods and navigation helpers. create copies
 * the caller's settings, builds a parser context when none is given, constructs an
 * XmlTextReaderImpl, applies the settings to it, and wraps it in XmlFilteringReader when
 * whitespace, comments or processing instructions are to be ignored. moveToContent, readString,
 * readElementString, readInnerXml and skip are built only from the abstract read, node-type, state
 * and move methods, so a subclass gets them by implementing those; they act only in read state 1.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public abstract class XmlReader2 implements IDisposable {

    private XmlReaderSession readerState;
    /**
     * Only configure and wrap set it; a reader not made through create reports null settings.
     */
    private XmlReaderSettings2 settings;

    protected XmlReader2() {
    }

    public abstract int getDepth();

    public abstract String getName();

    XmlReaderSession getReaderState() {
        return this.readerState;
    }

    public boolean canReadValueChunk() {
        return false;
    }

    public abstract int getPosition();

    public abstract boolean isEof();

    public boolean hasAttributes() {
        return getDepth() > 0;
    }

    public abstract boolean isEmptyElement();

    public boolean hasValue() {
        return false;
    }

    public String getAttribute(String name) {
        return getAttributeByName(name);
    }

    public String getAttributeNs(String localName, String namespaceUri) {
        return getAttributeByNs(localName, namespaceUri);
    }

    public abstract String getLocalName();

    public abstract String getNamespaceUri();

    public String getQualifiedName() {
        return getPrefix().length() > 0 ? StringHelper.concat(new String[]{getPrefix(), ":", getLocalName()}) : getLocalName();
    }

    public abstract String getValue();

    public abstract XmlNameTable getNameTable();

    public abstract int getNodeType();

    public abstract String getPrefix();

    public abstract int getReadState();

    public XmlSchemaInfo getSchemaInfo() {
        return null;
    }

    public XmlReaderSettings2 getSettings() {
        return this.settings;
    }

    public abstract String getBaseUri();

    public int getAttributeCount() {
        return 0;
    }

    public abstract void finish();

    private static XmlNameTable resolveNameTable(XmlReaderSettings2 settings) {
        XmlNameTable nameTable = settings.getNameTable();
        return nameTable == null ? new NameTableImpl() : nameTable;
    }

    private static XmlParserContext createParserContext(XmlReaderSettings2 settings, String baseUri) {
        // Without a table in the settings a new NameTableImpl is made and shared by the context
        // and its namespace manager; of the context's other inputs only the base URI is set.
        XmlNameTable nameTable = resolveNameTable(settings);
        return new XmlParserContext(nameTable, new NamespaceContext2(nameTable), null, null, null, null, baseUri, null, 0, null);
    }

    private static int conformanceLevelOf(XmlReaderSettings2 settings) {
        return (settings != null ? settings.getConformanceLevel() : 0) == 1 ? 1 : 9;
    }

    public static XmlReader2 create(TextReader2 reader) {
        return create(reader, null);
    }

    public static XmlReader2 create(TextReader2 reader, XmlReaderSettings2 settings) {
        return create(reader, settings, StringHelper.EMPTY);
    }

    public static XmlReader2 create(TextReader2 reader, XmlReaderSettings2 settings, String baseUri) {
        // The caller's object is copied first, so changes made on the way, such as the conformance
        // level written in wrap, stay on the copy.
        XmlReaderSettings2 copySettings = copySettings(settings);
        return create(reader, copySettings, createParserContext(copySettings, baseUri));
    }

    public static XmlReader2 create(TextReader2 reader, XmlReaderSettings2 settings, XmlParserContext parserContext) {
        XmlReaderSettings2 copySettings = copySettings(settings);
        if (parserContext == null) {
            parserContext = createParserContext(copySettings, StringHelper.EMPTY);
        }
        return configure(new XmlTextReaderImpl(parserContext.getBaseUri(), reader, conformanceLevelOf(copySettings), parserContext), copySettings);
    }

    static XmlReaderSettings2 copySettings(XmlReaderSettings2 settings) {
        return settings == null ? new XmlReaderSettings2() : settings.copy();
    }

    private static XmlReader2 configure(XmlTextReaderImpl reader, XmlReaderSettings2 settings) {
        // Normalization is only switched on and character checking only switched off here, so
        // otherwise the reader keeps its own setting; the name table is replaced only when the
        // settings carry one.
        reader.setDtdProcessing(settings.getDtdProcessing());
        reader.setFactoryCreated(true);
        reader.setHandlingMode(1);
        if (settings.isNormalized()) {
            reader.setNormalization(true);
        }
        if (!settings.isCheckCharacters()) {
            reader.setCheckCharacters(false);
        }
        reader.setProhibitDtd(settings.isProhibitDtd());
        reader.setXmlResolver(settings.getXmlResolver());
        reader.setConformanceLevel(settings.getConformanceLevel());
        reader.setLineInfoOffset(settings.getLineNumberOffset(), settings.getLinePositionOffset());
        if (settings.getNameTable() != null) {
            reader.setNameTable(settings.getNameTable());
        }
        // Settings go onto whatever wrap returns, the impl itself or the filter around it.
        XmlReader2 wrap = wrap(reader, settings);
        wrap.settings = settings;
        return wrap;
    }

    private static XmlReader2 wrap(XmlReader2 reader, XmlReaderSettings2 settings) {
        // The effective level is the impl's own; for another reader it is that reader's settings
        // level, or the given settings' level when it has none.
        int i = 0;
        if (reader instanceof XmlTextReaderImpl) {
            i = ((XmlTextReaderImpl) reader).getConformanceLevel();
        } else {
            XmlReaderSettings2 readerSettings = reader.getSettings();
            i = readerSettings != null ? readerSettings.getConformanceLevel() : settings.getConformanceLevel();
        }
        // A settings level of 0 accepts the reader's level; any other must match it or
        // InvalidOperationException is thrown. Example: settings 2 over a reader at 9 throws;
        // settings 0 over 9 passes and the settings become 9.
        if (settings.getConformanceLevel() != 0 && i != settings.getConformanceLevel()) {
            throw new InvalidOperationException(StringHelper.format("ConformanceLevel cannot be overwritten by a wrapping XmlReader. The source reader has {0}, while {1} is specified.", new Object[]{
                            Integer.valueOf(i), Integer.valueOf(settings.getConformanceLevel())}));
        }
        settings.setConformanceLevel(i);
        reader = passThrough(reader, settings);
        // With none of the three ignore flags set, no filter is added.
        if (!settings.isIgnoreWhitespace() && !settings.isIgnoreComments() && !settings.isIgnorePi()) {
            reader.settings = settings;
            return reader;
        }
        return new XmlFilteringReader(reader, settings);
    }

    private static XmlReader2 passThrough(XmlReader2 reader, XmlReaderSettings2 settings) {
        return reader;
    }

    @Override
    public void dispose() {
        // Disposing finishes the reader unless its read state is already 4.
        close(false);
    }

	protected void close(boolean disposing) {
        if (getReadState() != 4) {
            finish();
        }
    }

    public abstract String getAttributeByName(String name);
    
    public abstract String getAttributeByNs(String localName, String namespaceUri);
    
    public abstract String lookupNamespace(String prefix);
    
    /**
     * Reaches the attribute by stepping: index 2 means moveToFirstAttribute then two
     * moveToNextAttribute calls.
     */
    public void moveToAttributeIndex(int index) {
        if (index >= getDepth()) {
            throw new ArgumentOutOfRangeException();
        }
        moveToFirstAttribute();
        for (int i = 0; i < index; i++) {
            moveToNextAttribute();
        }
    }

    public abstract boolean moveToAttributeByName(String name);
    
    public abstract boolean moveToAttributeNs(String localName, String namespaceUri);
    
    public abstract boolean moveToElement();
    
    public abstract boolean moveToFirstAttribute();
    
    public abstract boolean moveToNextAttribute();
    
    public abstract boolean read();
    
    public abstract boolean readAttributeValue();
    
    public String readInnerXml() {
        // Outside read state 1, or on an end element (15), nothing is read and empty is returned.
        if (getReadState() != 1 || getNodeType() == 15) {
            return StringHelper.EMPTY;
        }
        switch (getNodeType()) {
            case 1:
            case 2:
                // Elements and attributes are serialized by XmlNodeWriter from the current node;
                // any other node is skipped and gives empty.
                StringWriter2 stringBuf = new StringWriter2();
                new XmlNodeWriter(stringBuf).writeNode(this, false);
                return stringBuf.toString();
            default:
                skip();
                return StringHelper.EMPTY;
        }
    }

    public abstract void readEnd();

    /**
     * Skips to the next content node (element, end element, text, CDATA, entity reference or end
     * entity: types 1, 15, 3, 4, 5, 16); on an attribute, returns to its element. Returns the node
     * type reached.
     */
    public int moveToContent() {
        do {
            switch (getNodeType()) {
                case 2:
                    moveToElement();
                    return getNodeType();
                case 1:
                case 15:
                case 4:
                case 3:
                case 5:
                case 16:
                    return getNodeType();
                default:
                    break;
            }
        } while (read());
        // When read() fails before a content node, the type of the node where reading stopped is
        // returned.
        return getNodeType();
    }

    /**
     * Reads a text-only element and returns its text, moving past its end tag.
     */
    public String readElementString() {
        String result = StringHelper.EMPTY;
        // moveToContent may first read past non-content nodes; anything other than an element then
        // throws.
        if (moveToContent() != 1) {
            throw new InvalidOperationException("The current node is not an element.");
        }
        // Example: <a>x</a> reads past the start tag, collects "x", checks the end tag and moves
        // past it; <a/> just moves past the element and gives empty.
        if (!isEmptyElement()) {
            read();
            result = readString();
            if (getNodeType() != 15) {
                throw new InvalidOperationException("Unexpected node type in a text-only element.");
            }
            read();
        } else {
            read();
        }
        return result;
    }

    /**
     * Reads the text content of the current element or text node: on an element, moves past the
     * start tag (an empty element gives empty); then joins the values of the text, CDATA and
     * whitespace nodes (types 3, 4, 13, 14) that follow, stopping on the first other node.
     */
    public String readString() {
        if (getReadState() != 1) {
            return StringHelper.EMPTY;
        }
        moveToElement();
        if (getNodeType() == 1) {
            if (isEmptyElement()) {
                return StringHelper.EMPTY;
            }
            // A start tag with nothing after it throws InvalidOperationException; an end tag right
            // after it gives empty.
            if (!read()) {
                throw new InvalidOperationException("Operation is not valid due to the current state of the object.");
            }
            if (getNodeType() == 15) {
                return StringHelper.EMPTY;
            }
        }
        StringBuilder result = new StringBuilder();
        // Stops on the first non-text node, which stays current, or when read() fails.
        while (getNodeType() == 3 || getNodeType() == 4 || getNodeType() == 13 || getNodeType() == 14) {
            result.append(getValue());
            if (!read()) {
                break;
            }
        }
        return result.toString();
    }

    public void skip() {
        // Nothing happens outside read state 1; an attribute is first left for its element.
        if (getReadState() == 1) {
            moveToElement();
            if (getNodeType() != 1 || isEmptyElement()) {
                read();
                return;
            }
            // Reads on while read() succeeds and getPosition() stays above the start value; if
            // that stops on an end element (15), one more read moves past it.
            int startPosition = getPosition();
            do {
            } while (read() && startPosition < getPosition());
            if (getNodeType() == 15) {
                read();
            }
        }
    }

}
