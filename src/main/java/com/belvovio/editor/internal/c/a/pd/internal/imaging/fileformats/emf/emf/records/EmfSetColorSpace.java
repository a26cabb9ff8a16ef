/*
 * Keeps one integer, read and written through a plain getter and setter, for an
 * object-manipulation record built from a parent record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETCOLORSPACE record type
 */
public final class EmfSetColorSpace extends EmfObjectManipulationRecordType {
    private int ihCS;

    public EmfSetColorSpace(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getIhCS() {
        return ihCS;
    }

    public void setIhCS(int value) {
        ihCS = value;
    }
}
