package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfUniversalFontId;

/**
 * EMR_SETLINKEDUFIS: sets the universal font identifiers of the fonts linked to the current font.
 */
public final class EmfSetLinkedUfis extends EmfStateRecordType {
    private EmfUniversalFontId[] ufis;

    public EmfSetLinkedUfis(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfUniversalFontId[] getUfis() {
        return ufis;
    }

    public void setUfis(EmfUniversalFontId[] value) {
        ufis = value;
    }
}
