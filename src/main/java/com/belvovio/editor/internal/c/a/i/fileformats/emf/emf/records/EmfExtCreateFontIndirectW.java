package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;

/**
 * EMR_EXTCREATEFONTINDIRECTW: creates a logical font; the index in the object table it is stored
 * at and the font (a LogFont, or a LogFontExDv when the record is larger).
 */
public final class EmfExtCreateFontIndirectW extends EmfObjectCreationRecordType {
    private int ihFonts;
    private EmfLogFont elw;

    public EmfExtCreateFontIndirectW(EmfRecord record) {
        super(record);
    }

    public int getIhFonts() {
        return ihFonts;
    }

    public void setIhFonts(int value) {
        ihFonts = value;
    }

    public EmfLogFont getElw() {
        return elw;
    }

    public void setElw(EmfLogFont value) {
        elw = value;
    }
}
