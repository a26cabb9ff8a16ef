/*
 * Wraps a single short value, defaulting to 0, with direct get and set.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ShortValueHolder extends PdfValueBase {
    private short value;

    public short getValue() {
        return value;
    }

    public void setValue(short value_) {
        value = value_;
    }
}
