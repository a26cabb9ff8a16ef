package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * Base of the object records that keep option bits in the header's flags word.
 */
public abstract class FlagRecord extends PdfObject {
    protected FlagRecord(PdfObject header) {
        super(header);
    }
}
