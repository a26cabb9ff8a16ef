package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReaderSettings2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * A forward-only reader of XML nodes. Node types and read states are the XmlNodeType and ReadState
 * numbers (element 1, attribute 2, text 3, CDATA 4, entity reference 5, processing instruction 7,
 * comment 8, document type 10, whitespace 13, significant whitespace 14, end element 15, end
 * entity 16, XML declaration 17; read states initial 0, interactive 1, error 2, end of file 3,
 * closed 4). In this family getNodeType is the attribute count, getValueType the node type,
 * getExpansionState the read state, getEntityName the qualified name, getValue the local name,
 * getBaseUri the namespace URI, getNamespaceUri the node's value, getName the base URI,
 * isEmptyElement the end of input and isAttributeValue the empty element
 * ({@code <a/>}). moveToNextAttribute moves to the first attribute, readAttributeValue to the next
 * one, and readValueChunk reads an attribute value as text nodes.
 */
public abstract class XmlNodeBase {

    // Content read as binary (base64 or hex) and not yet returned; see readBinary.
    private byte[] pendingBinary;
    private int pendingOffset;

    protected XmlNodeBase() {
    }

    public abstract int getNodeType();

    public abstract String getName();

    public boolean hasTypedValue() {
        return false;
    }

    public boolean isNamespaceDeclaration() {
        return false;
    }

    public boolean isSpecified() {
        return false;
    }

    public abstract int getDepth();

    public abstract boolean isEmptyElement();

    /**
     * Attributes, text, CDATA, processing instructions, comments, document types, whitespace and
     * XML declarations carry a value.
     */
    public boolean hasValue() {
        switch (getValueType()) {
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

    /**
     * Whether the current attribute was filled in from a DTD default rather than written.
     */
    public boolean isWhitespace() {
        return false;
    }

    public abstract boolean isAttributeValue();

    public abstract String getValue();

    public abstract String getEntityName();

    public abstract String getBaseUri();

    public abstract XmlNameTable getNamespaceScope();

    public abstract int getValueType();

    public abstract String getPrefix();

    public char getQuoteChar() {
        return '"';
    }

    public abstract int getExpansionState();

    /**
     * The settings the reader was created with; null for a reader made by its constructor.
     */
    public XmlReaderSettings2 getSchemaInfo() {
        return null;
    }

    public abstract String getNamespaceUri();

    public String getXmlLang() {
        return "";
    }

    /**
     * The xml:space scope: 0 none, 1 default, 2 preserve.
     */
    public int getLinePosition() {
        return 0;
    }

    public boolean hasAttributes() {
        return getNodeType() > 0;
    }

    public abstract void close();

    public abstract String getAttributeValueAt(int i);

    public abstract String getAttribute(String name);

    public abstract String getAttributeNs(String localName, String namespaceUri);

    public abstract String lookupNamespace(String prefix);

    /**
     * Moves to the attribute with the index i of the current element.
     */
    public void setOrdinal(int i) {
        if (i < 0 || i >= getNodeType()) {
            throw new ArgumentOutOfRangeException("i");
        }
        moveToElement();
        moveToNextAttribute();
        for (int n = 0; n < i; n++) {
            readAttributeValue();
        }
    }

    public abstract boolean moveToAttribute(String name);

    public abstract boolean moveToAttributeNs(String localName, String namespaceUri);

    public abstract boolean moveToElement();

    public abstract boolean moveToNextAttribute();

    public abstract boolean readAttributeValue();

    public abstract boolean read();

    public abstract boolean readValueChunk();

    public abstract void expandEntityReference();

    /**
     * Skips to the next content node (element, text, CDATA, entity reference, end element or end
     * entity); on an attribute, returns to its element. Returns the node type reached.
     */
    public int initialize() {
        do {
            switch (getValueType()) {
                case 2:
                    moveToElement();
                    return getValueType();
                case 1:
                case 3:
                case 4:
                case 5:
                case 15:
                case 16:
                    return getValueType();
                default:
                    break;
            }
        } while (read());
        return getValueType();
    }

    /**
     * Whether the next content node is an element of the given qualified name.
     */
    public boolean isElementNamed(String name) {
        return initialize() == 1 && name.equals(getEntityName());
    }

    /**
     * Reads the text of the current element or text node: on an element, moves past the start tag;
     * then joins the values of the text, CDATA and whitespace nodes that follow.
     */
    public String getInnerText() {
        if (getExpansionState() != 1) {
            return "";
        }
        moveToElement();
        if (getValueType() == 1) {
            if (isAttributeValue()) {
                return "";
            }
            if (!read()) {
                throw new InvalidOperationException("Operation is not valid due to the current state of the object.");
            }
            if (getValueType() == 15) {
                return "";
            }
        }
        StringBuilder result = new StringBuilder();
        while (isTextual(getValueType())) {
            result.append(getNamespaceUri());
            if (!read()) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Reads a text-only element and returns its text, moving past its end tag.
     */
    public String readElementContent() {
        String result = "";
        if (initialize() != 1) {
            throw new InvalidOperationException("The current node is not an element.");
        }
        if (!isAttributeValue()) {
            read();
            result = getInnerText();
            if (getValueType() != 15) {
                throw new InvalidOperationException("Unexpected node type in a text-only element.");
            }
        }
        read();
        return result;
    }

    /**
     * Skips the current node with its children; on an attribute, skips its element.
     */
    public void finish() {
        if (getExpansionState() != 1) {
            return;
        }
        moveToElement();
        if (getValueType() != 1 || isAttributeValue()) {
            read();
            return;
        }
        int depth = getDepth();
        while (read() && depth < getDepth()) {
        }
        if (getValueType() == 15) {
            read();
        }
    }

    /**
     * Reads the text content at the current node as base64 into the buffer; returns the number of
     * bytes written, 0 at the end of the content.
     */
    public int readBinaryValue(byte[] buffer, int index, int count) {
        return readBinary(buffer, index, count, false, false);
    }

    /**
     * Reads the text content at the current node as hexadecimal into the buffer.
     */
    public int readBase64Value(byte[] buffer, int index, int count) {
        return readBinary(buffer, index, count, true, false);
    }

    /**
     * Reads the text content of the current element as base64 into the buffer.
     */
    public int readHexValue(byte[] buffer, int index, int count) {
        return readBinary(buffer, index, count, false, true);
    }

    /**
     * Reads the text content of the current element as hexadecimal into the buffer.
     */
    public int readBinaryBlock(byte[] buffer, int index, int count) {
        return readBinary(buffer, index, count, true, true);
    }

    /**
     * The first call reads and decodes all the content; later calls hand out the rest of it.
     */
    private int readBinary(byte[] buffer, int index, int count, boolean hex, boolean element) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer");
        }
        if (count < 0 || index < 0 || index + count > buffer.length) {
            throw new ArgumentOutOfRangeException("count");
        }
        if (this.pendingBinary == null) {
            if (element && getValueType() != 1) {
                throw new InvalidOperationException("The current node is not an element.");
            }
            this.pendingBinary = decode(element ? readElementContent() : readContent(), hex);
            this.pendingOffset = 0;
        }
        int n = Math.min(count, this.pendingBinary.length - this.pendingOffset);
        System.arraycopy(this.pendingBinary, this.pendingOffset, buffer, index, n);
        this.pendingOffset += n;
        if (n == 0) {
            this.pendingBinary = null;
        }
        return n;
    }

    private String readContent() {
        if (getValueType() == 2) {
            String value = getNamespaceUri();
            moveToElement();
            return value;
        }
        StringBuilder result = new StringBuilder();
        while (isTextual(getValueType())) {
            result.append(getNamespaceUri());
            if (!read()) {
                break;
            }
        }
        return result.toString();
    }

    private static byte[] decode(String text, boolean hex) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                digits.append(c);
            }
        }
        if (!hex) {
            return Base64.getDecoder().decode(digits.toString());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            bytes.write(Integer.parseInt(digits.substring(i, i + 2), 16));
        }
        return bytes.toByteArray();
    }

    /**
     * A reader over the current element and its content. Its first read gives the element; it
     * ends on the element's end tag (or at once after an empty element), where this reader then
     * stands. Closing it reads this reader to that end.
     */
    public XmlNodeBase getChildReader() {
        return new SubtreeReader(this);
    }

    private static final class SubtreeReader extends XmlNodeBase {

        private final XmlNodeBase parent;
        private final int startDepth;
        // read state: 0 initial, 1 interactive, 3 end of file, 4 closed
        private int state;

        SubtreeReader(XmlNodeBase parent) {
            this.parent = parent;
            this.startDepth = parent.getDepth();
        }

        private boolean inside() {
            return this.state == 1;
        }

        @Override
        public int getNodeType() {
            return inside() ? this.parent.getNodeType() : 0;
        }

        @Override
        public String getName() {
            return this.parent.getName();
        }

        @Override
        public int getDepth() {
            return inside() ? this.parent.getDepth() - this.startDepth : 0;
        }

        @Override
        public boolean isEmptyElement() {
            return this.state == 3;
        }

        @Override
        public boolean isAttributeValue() {
            return inside() && this.parent.isAttributeValue();
        }

        @Override
        public String getValue() {
            return inside() ? this.parent.getValue() : "";
        }

        @Override
        public String getEntityName() {
            return inside() ? this.parent.getEntityName() : "";
        }

        @Override
        public String getBaseUri() {
            return inside() ? this.parent.getBaseUri() : "";
        }

        @Override
        public XmlNameTable getNamespaceScope() {
            return this.parent.getNamespaceScope();
        }

        @Override
        public int getValueType() {
            return inside() ? this.parent.getValueType() : 0;
        }

        @Override
        public String getPrefix() {
            return inside() ? this.parent.getPrefix() : "";
        }

        @Override
        public int getExpansionState() {
            return this.state;
        }

        @Override
        public String getNamespaceUri() {
            return inside() ? this.parent.getNamespaceUri() : "";
        }

        @Override
        public void close() {
            while (this.state < 3 && read()) {
            }
            this.state = 4;
        }

        @Override
        public String getAttributeValueAt(int i) {
            if (!inside()) {
                throw new ArgumentOutOfRangeException("i");
            }
            return this.parent.getAttributeValueAt(i);
        }

        @Override
        public String getAttribute(String name) {
            return inside() ? this.parent.getAttribute(name) : null;
        }

        @Override
        public String getAttributeNs(String localName, String namespaceUri) {
            return inside() ? this.parent.getAttributeNs(localName, namespaceUri) : null;
        }

        @Override
        public String lookupNamespace(String prefix) {
            return inside() ? this.parent.lookupNamespace(prefix) : null;
        }

        @Override
        public boolean moveToAttribute(String name) {
            return inside() && this.parent.moveToAttribute(name);
        }

        @Override
        public boolean moveToAttributeNs(String localName, String namespaceUri) {
            return inside() && this.parent.moveToAttributeNs(localName, namespaceUri);
        }

        @Override
        public boolean moveToElement() {
            return inside() && this.parent.moveToElement();
        }

        @Override
        public boolean moveToNextAttribute() {
            return inside() && this.parent.moveToNextAttribute();
        }

        @Override
        public boolean readAttributeValue() {
            return inside() && this.parent.readAttributeValue();
        }

        @Override
        public boolean read() {
            switch (this.state) {
                case 0:
                    this.parent.moveToElement();
                    if (this.parent.getValueType() != 1) {
                        this.state = 3;
                        return false;
                    }
                    this.state = 1;
                    return true;
                case 1:
                    this.parent.moveToElement();
                    if (this.parent.getDepth() == this.startDepth
                            && (this.parent.getValueType() == 15 || (this.parent.getValueType() == 1 && this.parent.isAttributeValue()))) {
                        this.state = 3;
                        return false;
                    }
                    if (!this.parent.read()) {
                        this.state = 3;
                        return false;
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean readValueChunk() {
            return inside() && this.parent.readValueChunk();
        }

        @Override
        public void expandEntityReference() {
            this.parent.expandEntityReference();
        }
    }

    static boolean isTextual(int nodeType) {
        return nodeType == 3 || nodeType == 4 || nodeType == 13 || nodeType == 14;
    }
}
