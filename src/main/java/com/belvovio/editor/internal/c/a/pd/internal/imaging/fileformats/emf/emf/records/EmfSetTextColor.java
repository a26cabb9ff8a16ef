/*
 * Keeps one 32-bit ARGB text color for a state record, with a no-argument constructor that sets a
 * fixed record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETTEXTCOLOR record type
 */
public final class EmfSetTextColor extends EmfStateRecordType {
    private int argb32Color;

    public EmfSetTextColor(EmfRecord parentRecord) {
        super(parentRecord);
    }

    /**
     * Passes 24 as the record type to the base; the color stays 0 until setArgb32Color runs.
     */
    public EmfSetTextColor() {
        super(24);
    }

    public int getArgb32Color() {
        return argb32Color;
    }

    public void setArgb32Color(int value) {
        argb32Color = value;
    }
}
