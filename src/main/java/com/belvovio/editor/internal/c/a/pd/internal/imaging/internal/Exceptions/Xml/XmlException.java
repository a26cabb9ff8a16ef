package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlNodeCapabilities;

/**
 * The exception that is thrown for malformed XML. With line information the message ends with the
 * source URI, the line and the position of the error.
 */
public class XmlException extends Exception {

    private final int lineNumber;
    private final int linePosition;
    private final String sourceUri;

    public XmlException(String message) {
        super(message);
        this.lineNumber = 0;
        this.linePosition = 0;
        this.sourceUri = null;
    }

    /**
     * Takes the line and position from the reader, when it keeps line information.
     */
    public XmlException(XmlNodeCapabilities lineInfo, String sourceUri, String message) {
        super(message);
        boolean hasLineInfo = lineInfo != null && lineInfo.canReadBinary();
        this.lineNumber = hasLineInfo ? lineInfo.getAttributeCount() : 0;
        this.linePosition = hasLineInfo ? lineInfo.getEntityIndex() : 0;
        this.sourceUri = sourceUri;
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    public int getLinePosition() {
        return this.linePosition;
    }

    public String getSourceUri() {
        return this.sourceUri;
    }

    @Override
    public String getMessage() {
        if (this.lineNumber == 0) {
            return super.getMessage();
        }
        return super.getMessage() + " " + (this.sourceUri != null ? this.sourceUri : "") + " Line " + this.lineNumber + ", position " + this.linePosition + ".";
    }
}
