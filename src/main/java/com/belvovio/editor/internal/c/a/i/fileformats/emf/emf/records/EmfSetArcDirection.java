package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Describes a set arc direction record
 */
public final class EmfSetArcDirection extends EmfStateRecordType {
    private int arcDirection;

    public EmfSetArcDirection(EmfRecord emfObject) {
        super(emfObject);
    }

    /**
     * Gets the arc direction
     */
    public int getArcDirection() {
        return arcDirection;
    }

    /**
     * Sets the arc direction
     */
    public void setArcDirection(int value) {
        arcDirection = value;
    }
}
