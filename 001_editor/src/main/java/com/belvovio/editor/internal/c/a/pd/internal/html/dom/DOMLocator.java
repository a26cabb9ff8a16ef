package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Represents a location describing where an error occurred.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "DOMLocator")
public class DOMLocator {

    /**
     * The fields are set only in the constructor. Byte and UTF-16 offsets are kept apart because
     * they differ for non-ASCII text. For example, "é" is two bytes in UTF-8 but one UTF-16 unit,
     * so an error after it has byte offset 2 and UTF-16 offset 1.
     */
    private long lineNumber;
    private long columnNumber;
    private long byteOffset;
    private long utf16Offset;
    private Node relatedNode;
    private String uri;


    /**
     * Initializes a new instance of the DOMLocator class.
     *
     * @param lineNumber   The line number where the error occurred.
     * @param columnNumber The column number where the error occurred.
     * @param byteOffset   The location in bytes.
     * @param utf16Offset  The location in UTF-16 units.
     * @param relatedNode  The node related to the error.
     * @param uri          The URI where the error occurred.
     */
    public DOMLocator(long lineNumber, long columnNumber, long byteOffset, long utf16Offset, Node relatedNode, String uri) {
        // Values are stored unchecked, so negative positions or a null node or URI pass through
        // unchanged.
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
        this.byteOffset = byteOffset;
        this.utf16Offset = utf16Offset;
        this.relatedNode = relatedNode;
        this.uri = uri;
    }

    /**
     * Gets the line number where the error occurred.
     */
    @DOMNameAttribute(name = "lineNumber")
    public long getLineNumber() {
        return lineNumber;
    }

    /**
     * Gets the column number where the error occurred.
     */
    @DOMNameAttribute(name = "columnNumber")
    public long getColumnNumber() {
        return columnNumber;
    }

    /**
     * Gets the position in bytes where the error occurred.
     */
    @DOMNameAttribute(name = "byteOffset")
    public long getByteOffset() {
        return byteOffset;
    }

    /**
     * Gets the position in UTF-16 units where the error occurred.
     */
    @DOMNameAttribute(name = "utf16Offset")
    public long getUtf16Offset() {
        return utf16Offset;
    }

    /**
     * Gets the node related to the error.
     */
    @DOMNameAttribute(name = "relatedNode")
    public Node getRelatedNode() {
        return relatedNode;
    }

    /**
     * Gets the URI where the error occurred.
     */
    @DOMNameAttribute(name = "uri")
    public String getUri() {
        return uri;
    }
}
