/*
 * Stores one integer flags value for a state record, passed through unchanged by its getter and
 * setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETMAPPERFLAGS record type
 */
public final class EmfSetMapperFlags extends EmfStateRecordType {
    private int flags;

    public EmfSetMapperFlags(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
