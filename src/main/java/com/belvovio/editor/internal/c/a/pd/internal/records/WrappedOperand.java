package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * An object record whose payload is kept unread; only its header is copied.
 */
public class WrappedOperand extends PdfObject {
    public WrappedOperand(PdfObject header) {
        super(header);
    }
}
