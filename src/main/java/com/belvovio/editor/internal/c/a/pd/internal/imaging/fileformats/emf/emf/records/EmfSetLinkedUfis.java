/*
 * Carries an array of universal font ids for a state record; the array is null until setUfis is
 * called and is never checked or copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfUniversalFontId;

/**
 * EMR_SETLINKEDUFIS record type
 */
public final class EmfSetLinkedUfis extends EmfStateRecordType {
    private EmfUniversalFontId[] ufis;

    public EmfSetLinkedUfis(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfUniversalFontId[] getUfis() {
        return ufis;
    }

    /**
     * Keeps the caller's array itself, so edits to its elements after this call change what
     * getUfis returns.
     */
    public void setUfis(EmfUniversalFontId[] value) {
        ufis = value;
    }
}
