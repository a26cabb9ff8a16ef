package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * EMR_SETMAPMODE record type. EMF record to establish the mapping mode.
 */
public final class EmfSetMapMode extends EmfRecord {
    private int mapMode;

    public EmfSetMapMode(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getMapMode() {
        return mapMode;
    }

    public void setMapMode(int value) {
        mapMode = value;
    }
}
