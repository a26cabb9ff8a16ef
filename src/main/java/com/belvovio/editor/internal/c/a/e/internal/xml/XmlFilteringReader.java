/*
 * Filters a wrapped reader. read pulls nodes from it and skips the types the settings flag. Every
 * other member hands the call straight to the wrapped reader, so names, values, depth and
 * attributes always describe that reader's current node. readEnd checks the node type that
 * moveToContent returns, then advances through this class's own read, so the filter also applies
 * to the step past the end node.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;

/**
 * Reads through another reader, passing over the whitespace (types 13 and 14), comments (8) and
 * processing instructions (7) that the settings say to ignore.
 */
class XmlFilteringReader extends XmlReader2 {

    private final XmlReader2 reader;
    private final boolean ignoreWhitespace;
    private final boolean ignoreComments;
    private final boolean ignorePi;

    /**
     * The three flags are copied once here, so a later change to the settings object does not
     * affect this reader.
     */
    XmlFilteringReader(XmlReader2 reader, XmlReaderSettings2 settings) {
        this.reader = reader;
        this.ignoreWhitespace = settings.isIgnoreWhitespace();
        this.ignoreComments = settings.isIgnoreComments();
        this.ignorePi = settings.isIgnorePi();
    }

    @Override
    public boolean read() {
        // The loop pulls nodes until it finds one that is not ignored. If the wrapped reader runs
        // out first, the result is false, even when the last nodes were only skipped ones. For
        // example, with ignoreComments on, a comment followed by an element takes two inner reads:
        // type 8 continues the loop and the element returns true.
        while (this.reader.read()) {
            switch (this.reader.getNodeType()) {
                case 13:
                case 14:
                    // One flag covers both whitespace types, so they are always kept or skipped
                    // together.
                    if (this.ignoreWhitespace) {
                        continue;
                    }
                    return true;
                case 8:
                    if (this.ignoreComments) {
                        continue;
                    }
                    return true;
                case 7:
                    if (this.ignorePi) {
                        continue;
                    }
                    return true;
                // Elements, text, end tags and any other type return at once, whatever the flags
                // say.
                default:
                    return true;
            }
        }
        return false;
    }

    @Override
    public int getDepth() {
        return this.reader.getDepth();
    }

    @Override
    public int getAttributeCount() {
        return this.reader.getAttributeCount();
    }

    @Override
    public String getName() {
        return this.reader.getName();
    }

    @Override
    public int getPosition() {
        return this.reader.getPosition();
    }

    @Override
    public boolean isEof() {
        return this.reader.isEof();
    }

    @Override
    public boolean isEmptyElement() {
        return this.reader.isEmptyElement();
    }

    @Override
    public boolean hasValue() {
        return this.reader.hasValue();
    }

    @Override
    public String getLocalName() {
        return this.reader.getLocalName();
    }

    @Override
    public String getNamespaceUri() {
        return this.reader.getNamespaceUri();
    }

    @Override
    public String getValue() {
        return this.reader.getValue();
    }

    @Override
    public XmlNameTable getNameTable() {
        return this.reader.getNameTable();
    }

    /**
     * Right after read returns true, this is never a type the flags ignore, because those nodes
     * were passed over.
     */
    @Override
    public int getNodeType() {
        return this.reader.getNodeType();
    }

    @Override
    public String getPrefix() {
        return this.reader.getPrefix();
    }

    @Override
    public int getReadState() {
        return this.reader.getReadState();
    }

    @Override
    public String getBaseUri() {
        return this.reader.getBaseUri();
    }

    @Override
    public void finish() {
        this.reader.finish();
    }

    @Override
    public String getAttributeByName(String name) {
        return this.reader.getAttributeByName(name);
    }

    @Override
    public String getAttributeByNs(String localName, String namespaceUri) {
        return this.reader.getAttributeByNs(localName, namespaceUri);
    }

    @Override
    public String lookupNamespace(String prefix) {
        return this.reader.lookupNamespace(prefix);
    }

    @Override
    public boolean moveToAttributeByName(String name) {
        return this.reader.moveToAttributeByName(name);
    }

    @Override
    public boolean moveToAttributeNs(String localName, String namespaceUri) {
        return this.reader.moveToAttributeNs(localName, namespaceUri);
    }

    @Override
    public boolean moveToElement() {
        return this.reader.moveToElement();
    }

    @Override
    public boolean moveToFirstAttribute() {
        return this.reader.moveToFirstAttribute();
    }

    @Override
    public boolean moveToNextAttribute() {
        return this.reader.moveToNextAttribute();
    }

    @Override
    public boolean readAttributeValue() {
        return this.reader.readAttributeValue();
    }

    @Override
    public void readEnd() {
        // The type that moveToContent returns must be 15. If it is not, the XmlException names the
        // node the reader is on.
        if (moveToContent() != 15) {
            throw new XmlException("'" + getName() + "' is an invalid XmlNodeType.");
        }
        // This calls the filtering read, not the wrapped reader's, so ignored nodes that follow
        // the end tag are skipped too.
        read();
    }
}
