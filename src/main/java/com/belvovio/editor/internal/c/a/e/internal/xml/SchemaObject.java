package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * Base of the items of a schema: where in which source the item was read.
 */
public abstract class SchemaObject {

    private int lineNumber;
    private int linePosition;
    private String sourceUri;

    public int getLineNumber() {
        return this.lineNumber;
    }

    public void setLineNumber(int value) {
        this.lineNumber = value;
    }

    public int getLinePosition() {
        return this.linePosition;
    }

    public void setLinePosition(int value) {
        this.linePosition = value;
    }

    public String getSourceUri() {
        return this.sourceUri;
    }

    public void setSourceUri(String value) {
        this.sourceUri = value;
    }
}
