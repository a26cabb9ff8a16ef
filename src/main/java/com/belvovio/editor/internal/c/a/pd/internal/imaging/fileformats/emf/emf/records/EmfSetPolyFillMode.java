/*
 * Keeps one integer polygon fill mode for a state record, with a no-argument constructor that sets
 * a fixed record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * EMR_SETPOLYFILLMODE record type.
 */
public final class EmfSetPolyFillMode extends EmfStateRecordType {
    private int polygonFillMode;

    public EmfSetPolyFillMode(EmfRecord parentRecord) {
        super(parentRecord);
    }

    /**
     * Passes 19 as the record type to the base, for records built without a parent.
     */
    public EmfSetPolyFillMode() {
        super(19);
    }

    public int getPolygonFillMode() {
        return polygonFillMode;
    }

    public void setPolygonFillMode(int value) {
        polygonFillMode = value;
    }
}
