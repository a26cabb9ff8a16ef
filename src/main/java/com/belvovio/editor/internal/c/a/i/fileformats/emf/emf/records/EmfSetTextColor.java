package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * EMR_SETTEXTCOLOR: the text colour of the playback context, as a 32-bit ARGB value.
 */
public final class EmfSetTextColor extends EmfStateRecordType {
    private int argb32Color;

    public EmfSetTextColor(EmfRecord record) {
        super(record);
    }

    public int getArgb32Color() {
        return argb32Color;
    }

    public void setArgb32Color(int value) {
        argb32Color = value;
    }
}
