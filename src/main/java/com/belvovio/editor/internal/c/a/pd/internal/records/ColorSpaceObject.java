package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * An object record whose payload is kept unread; only its header is copied.
 */
public class ColorSpaceObject extends PdfObject {
    public ColorSpaceObject(PdfObject header) {
        super(header);
    }
}
