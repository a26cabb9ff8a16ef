package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETMAPMODE record type. EMF record to establish the mapping mode.
 */
public final class EmfSetMapMode extends EmfRecord {
    /**
     * Unlike the other set records here, this extends EmfRecord directly, not EmfStateRecordType.
     */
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
