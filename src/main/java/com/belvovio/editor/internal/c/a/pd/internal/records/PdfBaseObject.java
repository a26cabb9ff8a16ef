/*
 * Abstract PdfObject subtype with only a protected copy constructor; HeaderObject builds on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public abstract class PdfBaseObject extends PdfObject {
    protected PdfBaseObject(PdfObject o) {
        super(o);
    }
}
