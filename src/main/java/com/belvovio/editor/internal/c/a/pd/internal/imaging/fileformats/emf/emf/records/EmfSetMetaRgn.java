/*
 * Adds no fields; it only passes the parent record on to the clipping record base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETMETARGN record type
 */
public final class EmfSetMetaRgn extends EmfClippingRecordType {
    public EmfSetMetaRgn(EmfRecord parentRecord) {
        super(parentRecord);
    }
}
